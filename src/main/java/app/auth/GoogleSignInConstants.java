/*
 * Builds one shared ApiSpec at class load, from a LocaleConfig and ConnectionCallbacks, labelled
 * by the string below.
 */
package app.auth;

import app.api.ApiSpec;
import app.api.ConnectionCallbacks;
import app.locale.LocaleConfig;

public abstract class GoogleSignInConstants {

    public static final ApiSpec SIGN_IN_API;

    static {
        LocaleConfig builder = new LocaleConfig(24);
        ConnectionCallbacks callbacks = new ConnectionCallbacks(3);
        SIGN_IN_API = new ApiSpec("Auth.GOOGLE_SIGN_IN_API", callbacks, builder);
    }
}
