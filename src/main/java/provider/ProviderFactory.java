/*
 * Serves four bindings from one AppDependencies instance, chosen by index: the app context, a
 * newly built NewsFeedConfig, the screen info, or the FeedItemType values.
 */
package provider;

import android.content.Context;

import app.di2.AppDependencies;

import feeditem.FeedItemType;

import app.screen.ScreenInfo;

import app.common.CommonFunctions;

import com.valbeto.features.feed.data.NewsFeedConfig;

import providers.Supplier;

/**
 * One supplier serving several bindings, chosen by index. Any index other than 0, 1 or 2 yields
 * the FeedItemType values.
 */
public final class ProviderFactory implements Supplier {
    public final int index;
    public final AppDependencies module;

    public ProviderFactory(AppDependencies appDependencies, int index) {
        this.index = index;
        this.module = appDependencies;
    }

    @Override
    public final Object get() {
        AppDependencies appDependencies = this.module;
        switch (this.index) {
            case 0: {
                Context context = appDependencies.context;
                // Values taken from the module pass CommonFunctions.checkProvided before they are
                // returned. The NewsFeedConfig in case 1 is created fresh on each call and is the
                // only value not checked.
                CommonFunctions.checkProvided(context);
                return context;
            }
            case 1:
                return new NewsFeedConfig();
            case 2: {
                ScreenInfo screenInfo = appDependencies.dependency;
                CommonFunctions.checkProvided(screenInfo);
                return screenInfo;
            }
            default: {
                // Java's values() returns a new array on each call, so a caller changing it does
                // not affect the enum.
                FeedItemType[] feedTypes = FeedItemType.values();
                CommonFunctions.checkProvided(feedTypes);
                return feedTypes;
            }
        }
    }
}
