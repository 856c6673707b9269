/*
 * Checks Play services availability once for the client's context and stores the outcome in a
 * static field shared by every instance. Later calls return the stored value without checking
 * again. The field holds 1 until resolved, then 2, 3 or 4.
 */
package signin;

import android.content.Context;

import apis.ApiDefinition;

import availability.PlayServicesAvailability;

import googleapi.ApiClient;
import googleapi.ApiOptions;
import googleapi.ApiSettings;

import modules.ModuleVersions;

public final class PlayServicesClient extends ApiClient {
    // Resolved once and shared by all instances; 1 means not checked yet.
    public static int playServicesState = 1;

    public PlayServicesClient(Context context, ApiDefinition api, ApiOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }

    public final synchronized int resolvePlayServicesState() {
        int i;
        i = playServicesState;
        if (i == 1) {
            Context context = this.context;
            PlayServicesAvailability availability = PlayServicesAvailability.INSTANCE;
            int status = availability.checkAvailability(context, 12451000);
            // Status 0 gives state 4.
            if (status == 0) {
                playServicesState = 4;
                i = 4;
            } else if (availability.getResolutionIntent(context, null, status) == null && ModuleVersions.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") != 0) {
                playServicesState = 3;
                i = 3;
            } else {
                playServicesState = 2;
                i = 2;
            }
        }
        return i;
    }
}
