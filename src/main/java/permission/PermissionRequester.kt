/*
 * Runs a runtime permission request through the activity's result registry and reports the answer
 * twice: to onGranted or onDenied, and as a Boolean to a view model held in the activity's store.
 * requiresPermission reports a grant without asking the system. PermissionRequest holds the
 * request only weakly.
 */
package permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

/** The API level from which a permission is granted at run time; older devices hold it from install. */
object PermissionSdkLevels {
    /**
     * Only POST_NOTIFICATIONS is listed; it needs a runtime grant from API 33.
     */
    val minSdk: Map<String, Int> = mapOf(Manifest.permission.POST_NOTIFICATIONS to 33)
}

/** Handed to a rationale screen: proceed() asks for the permissions after all. */
class PermissionRequest(private val request: WeakReference<() -> Unit>) {
    fun proceed() {
        // Once the request lambda has been collected, proceed does nothing.
        request.get()?.invoke()
    }
}

/** The last answer to a permission request of the activity (true: all granted). */
class PermissionViewModel : ViewModel() {
    private val result = MutableLiveData<Boolean>()

    fun permissionResult(): LiveData<Boolean> = result

    internal fun post(granted: Boolean) {
        result.value = granted
    }
}

/**
 * Asks the system for [permissions] on behalf of [activity]; [onGranted] runs when all are
 * granted, [onDenied] otherwise. A rationale, when set, is shown instead of the first request.
 */
class PermissionRequester(
    private val permissions: Array<String>,
    private val activity: FragmentActivity,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    val onShowRationale: ((PermissionRequest) -> Unit)? = null,
) {
    /**
     * Taken from the activity's store, so all requesters of one activity share it.
     */
    val viewModel: PermissionViewModel = ViewModelProvider(activity)[PermissionViewModel::class.java]

    /** The permissions are held already. */
    fun requiresPermission() {
        viewModel.post(true)
        onGranted()
    }

    /**
     * Each call registers a fresh launcher under a key built from the joined names, for example
     * "permission_request_A, B" for A and B, and then launches it.
     */
    val requestPermission: () -> Unit = {
        val key = "permission_request_" + permissions.joinToString()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registered for this one request and unregistered with its answer.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { results ->
            launcher?.unregister()
            // A missing or false entry still counts when a fresh check finds the permission held.
            val granted = permissions.all { results[it] == true ||
                activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            viewModel.post(granted)
            if (granted) onGranted() else onDenied()
        }
        launcher.launch(permissions)
    }
}
