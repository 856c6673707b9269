/*
 * Holds an application context, its messages configuration and a continuation handler built around
 * the instance, and starts one background thread per construction. The static helpers log text
 * tagged with the calling thread's id.
 */
package app.mixpanel;

import logging.JsonFactory;

import android.content.Context;

import java.util.HashMap;

public final class MixpanelMessages
{

    public static final HashMap sInstances = new HashMap();
    public final Context context;
    public final MessagesConfig deviceInfo;
    public final NextIdContinuation handler;

    /**
     * Each new instance launches another background thread, so repeated construction multiplies
     * threads.
     */
    public MixpanelMessages(Context appContext)
    {
        context = appContext;
        deviceInfo = MessagesConfig.getInstance(appContext);
        handler = new NextIdContinuation(this);
        (new Thread(new workers.BackgroundTask())).start();
    }

    public static void logMessage(MixpanelMessages messages, String message)
    {
        // The thread id suffix lets log lines from concurrent threads be told apart.
        JsonFactory.log("MixpanelAPI.Messages", message + " (Thread " + Thread.currentThread().getId() + ")");
    }

    public static void logError(MixpanelMessages messages, String message, Exception e)
    {
        JsonFactory.logException(e, "MixpanelAPI.Messages", message + " (Thread " + Thread.currentThread().getId() + ")");
    }
}
