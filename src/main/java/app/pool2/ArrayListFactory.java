package app.pool2;

import java.util.ArrayList;

/** A factory that creates empty {@link ArrayList}s. */
public final class ArrayListFactory implements ObjectFactory {

  @Override
  public final Object create() {

    // Each call returns a new list, so two pool slots never share one instance.
    return new ArrayList<>();
  }
}
