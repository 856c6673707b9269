/*
 * Runs one of many small deferred actions from a single Runnable type. The target object and an
 * integer kind are fixed at construction, and run() switches on kind to cast target to the type
 * that branch expects and call one action on it. Kinds 0 through 20 each have their own branch,
 * and any other value falls to the last branch. A target of the wrong type for its kind fails with
 * a ClassCastException only when run() executes, not when the runner is built.
 */
package app.dispatch

import app.binding.FragmentLoginBinding
import app.logging.Logger2
import app.scheduling.DelayedPoster
import app.posting.MainPoster
import android.util.Log
import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingRequestHelper
import androidx.room.InvalidationTracker
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathGetPresignedUrlOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathListOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathRemoveOperation
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation
import com.valbeto.features.feed.FeedFragment
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.TimeInputRefresher
import app.feed.ShowLoadingJob
import kotlinx.coroutines.launch
import app.debug.DebugFlags
import app.sheet.SideSheetSettler
import app.dropdown.DropdownDelegate
import app.dropdown.ExposedDropdownDelegate
import app.refresh.Refresher
import app.messaging.BindRequest
import app.tasks.QueuedTask

internal class TaskRunner(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> (target as DropdownDelegate).setPopupShowing(true)

            17 -> {
                val delegate = target as ExposedDropdownDelegate
                // Reads the popup's real visibility from the view, pushes it into the delegate,
                // then records it in lastPopupShowing, so the delegate agrees with the view.
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.setPopupShowing(popupShowing)
                delegate.lastPopupShowing = popupShowing
            }

            // Makes the text field inside the layout remeasure; editText!! throws a
            // NullPointerException if the layout holds no edit text.
            18 -> (target as TextInputLayout).editText!!.requestLayout()

            15 -> {
                val settler = target as SideSheetSettler
                // The flag is cleared before deciding. If continueSettling(true) reports more
                // motion, settleTo runs again with the same target; otherwise a sheet still in
                // state 2 is set straight to the target state.
                settler.settling = false
                val sheet = settler.sheet as SideSheetBehavior<*>
                val dragHelper = sheet.viewDragHelper
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settler.settleTo(settler.targetState)
                } else if (sheet.state == 2) { // settling
                    sheet.setStateInternal(settler.targetState)
                }
            }

            13 -> (target as TimeInputRefresher).refresh()

            // Kinds 7 through 12 each pass the target to the static executeOperation of its own
            // storage operation class.
            8 -> AWSS3StorageListOperation.executeOperation(target as AWSS3StorageListOperation)

            7 -> AWSS3StorageGetPresignedUrlOperation.executeOperation(target as AWSS3StorageGetPresignedUrlOperation)

            12 -> AWSS3StorageRemoveOperation.executeOperation(target as AWSS3StorageRemoveOperation)

            10 -> AWSS3StoragePathListOperation.executeOperation(target as AWSS3StoragePathListOperation)

            11 -> AWSS3StoragePathRemoveOperation.executeOperation(target as AWSS3StoragePathRemoveOperation)

            9 -> AWSS3StoragePathGetPresignedUrlOperation.executeOperation(target as AWSS3StoragePathGetPresignedUrlOperation)

            6 -> InvalidationTracker.runRefresh(target as InvalidationTracker)

            0 -> (target as CarouselLayoutManager).refreshKeylineState()

            4 -> Fragment.runPostponedStart(target as Fragment)

            3 -> DefaultSpecialEffectsController.hideViews(target as java.util.ArrayList<*>)

            2 -> Carousel.runUpdate(target as Carousel)

            5 -> PagingRequestHelper.RequestWrapper.runRetry(target as PagingRequestHelper.RequestWrapper)

            1 -> {
                val delayedPoster = target as DelayedPoster
                val task = QueuedTask(delayedPoster, 15)
                (delayedPoster.poster as MainPoster).post(task)
            }

            19 -> (target as Refresher).setRefreshing(false)

            14 -> {
                val viewModel = (target as FeedFragment).viewModel
                // Logging happens only when any debug flag is set, but the loading job is launched
                // either way, in viewModelScope, so it is tied to the view model's lifetime.
                if (DebugFlags.flags.size > 0) {
                    Logger2.log(3)
                }
                viewModel.viewModelScope.launch(block = ShowLoadingJob(viewModel, null))
            }

            20 -> {
                val binding = target as FragmentLoginBinding
                // Holds the lock on items while joining, so code locking the same list cannot
                // change it mid-loop. For example, items a and b with separator ';' store "a;b;",
                // and an empty list stores an empty string.
                synchronized(binding.items) {
                    val editor = binding.preferences.edit()
                    val key = binding.key
                    // every item is followed by the separator, including the last one
                    val builder = StringBuilder()
                    for (item in binding.items) {
                        builder.append(item)
                        builder.append(binding.separator)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }

            else -> {
                // The warning is logged, then the task is completed with null; trySetResult does
                // nothing if the task is already complete.
                val request = target as BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${request.intent.action} finishing.",
                )
                request.taskCompletionSource.trySetResult(null)
            }
        }
    }
}
