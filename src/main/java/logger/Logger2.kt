package logger

/** The screens' name for the priority-only log entries. */
typealias Logger2 = logging.Logger2
