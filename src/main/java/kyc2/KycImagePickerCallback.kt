/*
 * One callback class serves several async interfaces, and each method casts target to the type it
 * needs, so an instance must be built with the target that matches the method that will be called.
 * The activity-result path routes a picked image to the fragment's preview slot for the pending
 * document type and then clears that pending type. The task-continuation path unwraps a completed
 * task's result bundle into a token string or throws IOException. kind matters only in c, where it
 * picks the completion action.
 */
package kyc2

import H0.K_2
import X.r0_2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import bb.a_2
import com.valbeto.features.kyc.ui.KycFragment
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import document.DocType
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import t8.B_2
import t8.w_2
import t8.z_2

/**
 * Shared callback; [kind] selects the completion action and [target] holds the captured object.
 */
class KycImagePickerCallback(
    val target: Any?,
    val kind: Int
) : ActivityResultCallback<Uri?>, K6.e<Any?>, K6.a_2<Any?, Any?>, K6.c<Any?>, K6.g_2<Any?, Any?> {

    override fun c(task: Task<Any?>) {
        when (kind) {
            // Kinds 3 and 4 cast target to Intent and B_2; any other kind expects a
            // ScheduledFuture, which is cancelled without interrupting a running task.
            3 -> z_2.b(target as Intent)
            4 -> (target as B_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun d(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as w_2
        // Both checks must pass; g is read under the subscriber's lock, and e(0L) runs only when g
        // is false.
        if (messaging.e.k() && subscriber.h.a() != null) {
            val scheduled = synchronized(subscriber) {
                subscriber.g
            }
            if (!scheduled) {
                subscriber.e(0L)
            }
        }
    }

    /**
     * Reads the token out of the finished task's result bundle.
     */
    @Throws(IOException::class)
    override fun j(task: Task<Any?>): Any? {
        val completed = task as K6.o_2<*>
        // Under the task's lock: not complete fails, cancelled throws CancellationException, an
        // IOException failure is rethrown as is, any other failure is wrapped in K6.f_2, and only
        // otherwise is the result returned.
        val result = synchronized(completed.a) {
            m6.B_2.j(completed.c_2, "Task is not yet complete")
            if (completed.d) {
                throw CancellationException("Task is already canceled.")
            }
            if (IOException::class.java.isInstance(completed.f)) {
                throw IOException::class.java.cast(completed.f)
            }
            val failure = completed.f
            if (failure != null) {
                throw K6.f_2(failure)
            }
            completed.e
        }
        val bundle = result as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // Lookup order is registration_id, then unregistered; the first non-null value is returned
        // as the token.
        var token = bundle.getString("registration_id")
        if (token == null) {
            token = bundle.getString("unregistered")
            if (token == null) {
                val error = bundle.getString("error")
                // The error key is consulted only when both keys are absent: RST becomes
                // INSTANCE_ID_RESET, any other error string becomes the message, and a missing
                // error logs the bundle and reports SERVICE_NOT_AVAILABLE.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    /**
     * Receives the picked image [Uri], or null when no image was picked.
     */
    override fun onActivityResult(uri: Uri?) {
        val fragment = target as KycFragment
        if (uri != null) {
            if (a_2.b.size > 0) {
                a_2.a.x("ImagePicker")
                uri.toString()
                r0_2.s(2)
            }
            val docType = fragment.pendingUploadTarget
            // Only PAN card, press ID card and cancelled cheque have a preview slot; any other or
            // null type leaves the UI unchanged. binding must be non-null here or this throws.
            when (docType) {
                DocType.PAN_CARD -> fragment.showUploadedImage(uri, docType, fragment.binding!!.layoutIdPanCard)
                DocType.PRESS_ID_CARD -> fragment.showUploadedImage(uri, docType, fragment.binding!!.layoutIdPressCard)
                DocType.CANCELLED_CHECK -> fragment.showUploadedImage(uri, docType, fragment.binding!!.layoutCancelledCheque)
                else -> {}
            }
        } else {
            if (a_2.b.size > 0) {
                a_2.a.x("ImagePicker")
                r0_2.s(2)
            }
        }
        // Cleared on every result, picked or cancelled, so a later result is not matched to a
        // stale document type.
        fragment.pendingUploadTarget = null
    }

    /**
     * Casts target to y8.g_2 and passes it to K_2.i; result is ignored.
     */
    override fun t(result: Any?): K6.o_2<Any?> = K_2.i(target as y8.g_2)
}
