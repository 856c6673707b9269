package sessions

/** Called when a scheduled transport event is sent; [kind] says which sender. */
class ScheduleCallback(private val kind: Int)
