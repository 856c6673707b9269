package encoders

/** Turns an event into the bytes a transport sends; [kind] picks the event's encoder. */
class EventTransformer(private val owner: Any?, private val kind: Int)
