/*
 * Binder interface with two callbacks, each receiving a Bundle.
 */
package playcore.appupdate;

import android.os.Bundle;
import android.os.IInterface;

public interface AppUpdateCallback extends IInterface {
    void onStatus(Bundle bundle);
    void onError(Bundle bundle);
}
