/*
 * Runnable that probes DNS for the analytics host; run it on a worker thread, since the lookup
 * blocks.
 */
package workers;

import java.net.InetAddress;

/**
 * Checks, off the main thread, whether Mixpanel's host is blocked on this device (resolved to
 * this device, as ad blockers do); sending is pointless then.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Static and volatile so that any thread reads the last answer; a failed lookup leaves it
     * unchanged.
     */
    public static volatile boolean blocked;

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName("api.mixpanel.com");
            blocked = address.isLoopbackAddress() || address.isAnyLocalAddress();
        } catch (Exception e) {
            // Unresolvable (offline): not known to be blocked.
        }
    }
}
