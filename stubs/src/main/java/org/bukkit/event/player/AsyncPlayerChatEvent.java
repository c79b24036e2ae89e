// Stand-in for the Bukkit API: a chat line, which listeners may rewrite before it is broadcast.
package org.bukkit.event.player;

/**
 * No cancel, format, recipients.
 */
public class AsyncPlayerChatEvent {
    private String message;

    public AsyncPlayerChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
