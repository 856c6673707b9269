package app.pool2;

import java.util.List;

/** A {@link List} resetter that removes references to all items in the list. */
public final class ListResetter implements Resetter {

  /**
   * Clearing drops all item references, so a list sitting in the pool keeps none of its old
   * contents reachable.
   */
  @Override
  public final void reset(Object o) {
    ((List<?>) o).clear();
  }
}
