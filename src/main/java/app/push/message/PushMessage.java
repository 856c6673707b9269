/*
 * Records one push message: its identifiers, display text, link, topic, priority, sender and
 * collapse key, plus its type, target OS and event values. All fields are final and set once by
 * the constructor.
 */
package app.push.message;

public final class PushMessage {
    public static final int DEFAULT_FLAGS = 0;

    // Touches the default enum constants so their classes are initialized with this one.
    static {
        MessageType defaultType = MessageType.UNKNOWN;
        OsType defaultOs = OsType.UNKNOWN_OS;
        MessageEvent defaultEvent = MessageEvent.UNKNOWN_EVENT;
    }

    public final long timestampMillis;
    public final String messageId;
    public final String title;
    public final MessageType type;
    public final OsType os;
    public final String body;
    public final String link;
    public final int priority;
    public final String topic;
    public final MessageEvent event;
    public final String collapseKey;
    public final String sender;

    /**
     * Stores each of the twelve arguments as given, with no null or range checks. A null type, os
     * or event therefore stays null, and any int is accepted as priority.
     */
    public PushMessage(
            long timestampMillis,
            String messageId,
            String title,
            MessageType type,
            OsType os,
            String body,
            String link,
            int priority,
            String topic,
            MessageEvent event,
            String collapseKey,
            String sender) {
        this.timestampMillis = timestampMillis;
        this.messageId = messageId;
        this.title = title;
        this.type = type;
        this.os = os;
        this.body = body;
        this.link = link;
        this.priority = priority;
        this.topic = topic;
        this.event = event;
        this.collapseKey = collapseKey;
        this.sender = sender;
    }
}
