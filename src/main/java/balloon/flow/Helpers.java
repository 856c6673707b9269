/*
 * Offers static helpers that size a list, build one- or two-element ConfigSink lists, feed text to
 * a consumer before making a request handle, build and log error text, and report a binding.
 */
package balloon.flow;

import binding.ContentBinding;

import app.core.ConfigSink;

import app.serialization.ErrorMetadata;

import logging.Logger;

import reporting.ErrorReporter;

import request.RequestHandle;

import text.TextConsumer;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONException;

public abstract class Helpers {
    /**
     * Returns the list's size, so duplicates and null elements each count once per slot, and an
     * empty list gives 0.
     */
    public static int sizeOf(ArrayList arrayList) {
        new LinkedHashSet();
        return arrayList.size();
    }

    /**
     * Each call makes a new ConfigSink, so callers never share one list.
     */
    public static ConfigSink singletonList(ErrorMetadata errorMetadata) {
        ConfigSink configSink = new ConfigSink(14);
        configSink.addElement(errorMetadata);
        return configSink;
    }

    /**
     * Elements are added in argument order, so errorMetadata always comes before errorMetadata2.
     */
    public static ConfigSink pairList(ErrorMetadata errorMetadata, ErrorMetadata errorMetadata2) {
        ConfigSink configSink = new ConfigSink(14);
        configSink.addElement(errorMetadata);
        configSink.addElement(errorMetadata2);
        return configSink;
    }

    /**
     * The consumer gets the text before the handle exists, so an exception from consume means no
     * handle is returned.
     */
    public static RequestHandle createRequest(TextConsumer consumer, String str) {
        consumer.consume(str);
        return new RequestHandle();
    }

    /**
     * For example, "Failed: ", an IOException reading "x" and "." give "Failed:
     * java.io.IOException: x."; a null exc appears as "null", but a null str throws.
     */
    public static String buildMessage(Exception exc, String str, String str2) {
        return new StringBuilder(str).append(exc).append(str2).toString();
    }

    /**
     * Appends to the caller's builder in place, so sb keeps the message after the call, and a null
     * message is written as "null".
     */
    public static void logJsonError(JSONException exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        Logger.log(sb.toString());
    }

    public static void reportError(ContentBinding contentBinding) {
        // The getClass call throws NullPointerException if getInstance returns null, which stops
        // the report before it is made.
        ErrorReporter.getInstance().getClass();
        ErrorReporter.report(contentBinding);
    }
}
