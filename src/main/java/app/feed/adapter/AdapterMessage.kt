package app.feed.adapter

/** What happened on a row (a click, an action); each adapter knows its own messages. */
interface AdapterMessage
