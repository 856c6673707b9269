/*
 * Holds a Context and a ScreenInfo in public final fields, which AppProvider reads and hands out.
 */
package app.di2;

import app.screen.ScreenInfo;

import android.content.Context;

public final class AppDependencies {
    public final Context context;
    public final ScreenInfo dependency;

    public AppDependencies(Context context, ScreenInfo screenInfo) {
        this.context = context;
        this.dependency = screenInfo;
    }
}
