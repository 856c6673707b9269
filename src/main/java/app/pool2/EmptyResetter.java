/*
 * reset does nothing, so released objects keep whatever state they had.
 */
package app.pool2;

/** The resetter of pools whose instances need no clean-up: release leaves them as they are. */
public final class EmptyResetter implements Resetter {

  @Override
  public final void reset(Object o) {
  }
}
