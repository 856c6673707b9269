package app.pool2;

/** Marks objects with a release guard. */
public interface Poolable {

  /** Returns the {@link ReleaseGuard} for this instance. */
  ReleaseGuard getReleaseGuard();
}
