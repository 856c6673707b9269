/*
 * Pool that hands out recycled instances and makes new ones on demand: acquire takes from the
 * backing pool or, when that is empty, calls the factory, and release runs the resetter and offers
 * the instance back. For Poolable instances the ReleaseGuard flag is cleared on acquire and set on
 * release, so throwIfReleased detects use after release.
 */
package app.pool2;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * A factory pool using an instance of {@link Pools.Pool} to actually store the instances.
 *
**/
public final class FactoryPool implements Pools.Pool {
  public final ObjectFactory factory;
  public final Pools.Pool pool;
  public final Resetter resetter;

  /** Constructs a factory pool with the given pool. */
  public FactoryPool(Pools.SynchronizedPool syncPool, ObjectFactory factory, Resetter resetter) {
    this.pool = syncPool;
    this.factory = factory;
    this.resetter = resetter;
  }

  @Override
  public final Object acquire() {
    Object result = pool.acquire();
    if (result == null) {
      result = factory.create();
      if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
        Log.v("FactoryPools", "Created new " + result.getClass());
      }
    }
    if (result instanceof Poolable) {
      ((Poolable) result).getReleaseGuard().released = false;
    }
    return result;
  }

  @Override
  public final boolean release(Object instance) {
    if (instance instanceof Poolable) {
      ((Poolable) instance).getReleaseGuard().released = true;
    }
    resetter.reset(instance);
    // Returns false when the backing pool is full, and the instance is then dropped.
    return pool.release(instance);
  }
}
