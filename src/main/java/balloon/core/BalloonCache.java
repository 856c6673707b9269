/*
 * Holds one shared DefaultBalloonFactory and a cache slot for a BalloonCache instance.
 */
package balloon.core;

public final class BalloonCache {

    public static final DefaultBalloonFactory defaultBuilder = new DefaultBalloonFactory();

    /**
     * Volatile, so a write to this slot on one thread is seen by reads on other threads.
     */
    public static volatile BalloonCache cachedInstance;
}
