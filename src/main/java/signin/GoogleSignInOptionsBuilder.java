/*
 * Collects GoogleSignInOptions settings in public fields and turns them into an options object in
 * build. build first adjusts the scope set and then copies it into a list for the constructor.
 * scopes must be set before build is called.
 */
package signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class GoogleSignInOptionsBuilder {
    public String hostedDomain;
    public HashMap extensions;
    public String serverClientId;
    public boolean forceCodeForRefreshToken;
    public boolean serverAuthRequested;
    public boolean idTokenRequested;
    public HashSet scopes;
    public Account account;
    public String logSessionId;

    public final GoogleSignInOptions build() {
        Scope scope = GoogleSignInOptions.J;
        HashSet hashSet = this.scopes;
        if (hashSet.contains(scope)) {
            Scope scope2 = GoogleSignInOptions.I;
            if (hashSet.contains(scope2)) {
                hashSet.remove(scope2);
            }
        }
        // H is added to the builder's own set, so it appears in the list built below. Because the
        // builder itself is changed, a later build sees the altered set.
        if (this.forceCodeForRefreshToken && (this.account == null || !hashSet.isEmpty())) {
            this.scopes.add(GoogleSignInOptions.H);
        }
        // The first int, 3, is read back as field id 1 by SignInParcelCreator. The scope list is a
        // copy of the set, so its order follows HashSet iteration.
        return new GoogleSignInOptions(3, new ArrayList(hashSet), this.account, this.forceCodeForRefreshToken, this.serverAuthRequested, this.idTokenRequested, this.serverClientId, this.hostedDomain, this.extensions, this.logSessionId);
    }
}
