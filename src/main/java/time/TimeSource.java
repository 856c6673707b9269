package time;

/** A clock the transport code is given (wall or monotonic); the backends read it. */
public interface TimeSource {
}
