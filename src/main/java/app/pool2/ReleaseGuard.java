package app.pool2;

/** Allows tracking of release state for an instance. */
public final class ReleaseGuard {
    /**
     * Volatile, so a release made on one thread is seen by throwIfReleased on another.
     */
    public volatile boolean released;

  /**
   * Throws {@link IllegalStateException} if the {@link Poolable} instance this guard is associated
   * with has already been released to the pool.
   */
  public final void throwIfReleased() {
    if (released) {
      throw new IllegalStateException("Already released");
    }
  }
}
