/*
 * Static helpers that send Mixpanel log lines to MPLog: plain messages at verbose priority,
 * exceptions at error priority along with the throwable.
 */
package logging;

import com.mixpanel.android.util.MPLog;

/**
 * The Mixpanel messages' log lines, through the Mixpanel client's own log (its level applies).
 */
public final class JsonFactory {
    private JsonFactory() {
    }

    public static void log(String tag, String message) {
        MPLog.v(tag, message);
    }

    public static void logException(Exception e, String tag, String message) {
        MPLog.e(tag, message, e);
    }
}
