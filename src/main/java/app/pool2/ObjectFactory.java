package app.pool2;

/** Creates instances of a class. */
public interface ObjectFactory {
  /** Creates a new instance for the pool. */
  Object create();
}
