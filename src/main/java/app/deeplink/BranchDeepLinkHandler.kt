/*
 * Wraps Branch for deep links. Link checks and session starts go to BranchSdkManager, params come
 * from the Branch singleton, and link lookups go through fetchDeepLink once the key is set.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.branch.referral.Branch
import io.branch.referral.PrefHelper
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * DeepLinkActivity's use of Branch: BranchSdkManager's session and link checks, the params of the
 * latest session, and the params Branch's server gives for a link.
 */
class BranchDeepLinkHandler {

    /**
     * BranchSdkManager alone decides what counts as a Branch link.
     */
    fun isBranchLink(context: Context, uri: Uri): Boolean = BranchSdkManager.isBranchLink(context, uri)

    /** Starts a session for the intent's link and waits for its first params (started on the caller's thread, as Branch wants the main one). */
    suspend fun initBranchSession(
        context: Context,
        activityWRef: WeakReference<Activity>,
        intent: Intent?,
        ioDispatcher: CoroutineDispatcher,
    ): ReferringParamsResult = suspendCancellableCoroutine { continuation ->
        initSession(activityWRef, context, intent, false) { params ->
            // Branch may call back again (e.g. on a later re-init); only the first answer is this session's.
            if (continuation.isActive) continuation.resume(ReferringParamsResult(params, isBranchFirstCallback = true))
        }
    }

    /**
     * Reads the process-wide Branch instance, so it reflects whichever session last set params,
     * not necessarily one started here. A null is passed through.
     */
    fun getParams(context: Context): JSONObject? = Branch.getInstance(context).latestReferringParams

    suspend fun fetchDeeplinkParams(context: Context, ioDispatcher: CoroutineDispatcher, url: String): ReferringParamsResult {
        // The key Branch was started with (the app's setting) is the one its server expects.
        BranchSdkManager.branchKey = PrefHelper.getInstance(context).branchKey
        return fetchDeepLink(context, ioDispatcher, url)
    }

    companion object {
        /**
         * Static on the JVM so Java callers reach it directly. It forwards every argument
         * unchanged, including retry, which initBranchSession passes as false.
         */
        @JvmStatic
        fun initSession(
            activityWRef: WeakReference<Activity>,
            appContext: Context,
            intent: Intent?,
            retry: Boolean,
            branchInitCallback: BranchInitListener,
        ) = BranchSdkManager.initSession(activityWRef, appContext, intent, retry, branchInitCallback)
    }
}
