package app.pool2;

/** Resets an instance. */
public interface Resetter {
  /**
   * Reset an instance when it is released from the pool.
   *
   */
  void reset(Object o);
}
