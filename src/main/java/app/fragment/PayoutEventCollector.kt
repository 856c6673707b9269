/*
 * Routes each value a flow emits to one state holder, picked by the branch number fixed at
 * construction, so one collector class serves payouts, payout history, the remote feed, the
 * wallet, article tags, the post editor, the AI preview screen, video compression, KYC status and
 * in-app updates. Branches cast the value and the target to their own types, so a mismatched
 * pairing throws ClassCastException on the first emission. Branches 1, 3 and 4 unwrap a ViewState
 * the same way: KycLoading becomes ResultLoading, success posts ResultIdle and then the data, and
 * ExceptionResult is wrapped in ErrorResult.
 */
package app.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import app.base.Event
import app.callbacks.PayoutHistoryViewModel
import app.createpost.ui.ArticleFormState
import app.createpost.ui.ArticleTagViewModel
import app.createpost.ui.PostEditorViewModel
import app.debug.DebugFlags
import appupdate.InAppUpdateViewModel
import compress.ui.VideoCompressViewModel
import app.flow.transform.FeedTransformState
import app.flow.transform.RemoteFeedDataSource
import app.kyc.KycStatus
import app.media.model.ArticleDetail
import app.media.model.CompressionDone
import app.media.model.CompressionProgress
import app.media.model.CompressionReset
import app.media.model.MediaEvent
import app.media.model.PickedImage
import app.media.model.PickedVideo
import app.navigation.setResult
import app.post.askai.AskAiState
import app.post.askai.ArticleSubmitSuccess
import app.post.askai.ErrorContent
import app.post.askai.Idle
import app.post.askai.LoadingState
import app.post.askai.SuccessContent
import app.profile.ProfileViewModel
import app.reporter.Logger2
import app.util.withSeparator
import wallet.feed.WalletViewModel
import auth.cognito.codec.getOrNull
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import kotlinx.coroutines.flow.FlowCollector
import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.NetworkException
import network.ResultIdle
import network.ResultLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState

/**
 * Shared flow collector; [branch] selects which target the emitted values are routed to.
 */
class PayoutEventCollector(
    private val target: Any,
    private val branch: Int,
) : FlowCollector<Any?> {

    /**
     * Dispatches on branch, not on the value's runtime type; the value is cast only inside the
     * chosen branch.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                // The state is posted unchanged; PayoutViewModel maps payoutLiveData into
                // verifiedPayoutData and screenState, where KycLoading means loading,
                // ExceptionResult a failure and anything else a success.
                val state = value as ViewState<*>
                (target as PayoutViewModel).payoutLiveData.postValue(state)
            }
            // KycLoading maps to ResultLoading and SuccessResult to ResultIdle plus the items;
            // SuccessAndLoadingResult and all other states post nothing here.
            1 -> {
                val state = value as ViewState<*>
                val history = target as PayoutHistoryViewModel
                when (state) {
                    is KycLoading -> history.mutableMessage.postValue(ResultLoading)
                    is SuccessResult<*> -> {
                        history.mutableMessage.postValue(ResultIdle)
                        history.mutableItems.postValue(state.data)
                    }
                    is ExceptionResult -> history.mutableMessage.postValue(ErrorResult(state.exception))
                    else -> Unit
                }
            }
            2 -> {
                // The new state replaces the previous one through set; nothing else is notified
                // here.
                val latest = value as FeedTransformState
                (target as RemoteFeedDataSource).latestState.set(latest)
            }
            3 -> {
                val state = value as ViewState<*>
                val wallet = target as WalletViewModel
                // Unlike branch 1, SuccessAndLoadingResult also counts as success here: the status
                // goes idle and its data replaces the feed items.
                when (state) {
                    is KycLoading -> wallet.mutablePayoutUpdate.postValue(ResultLoading)
                    is SuccessResult<*> -> {
                        wallet.mutablePayoutUpdate.postValue(ResultIdle)
                        wallet.mutableFeedItems.postValue(state.data)
                    }
                    is SuccessAndLoadingResult<*> -> {
                        wallet.mutablePayoutUpdate.postValue(ResultIdle)
                        wallet.mutableFeedItems.postValue(state.data)
                    }
                    is ExceptionResult -> wallet.mutablePayoutUpdate.postValue(ErrorResult(state.exception))
                }
                // A log entry is written only when DebugFlags.isEnabled is set.
                if (DebugFlags.isEnabled) {
                    wallet.feedItems.value.toString()
                    Logger2.log(3)
                }
            }
            4 -> {
                val state = value as ViewState<*>
                val tagViewModel = target as ArticleTagViewModel
                // Status values go to tags and the success data goes to loading, so observers of
                // each must expect those contents.
                when (state) {
                    is KycLoading -> tagViewModel.tags.postValue(ResultLoading)
                    is SuccessResult<*> -> {
                        tagViewModel.tags.postValue(ResultIdle)
                        tagViewModel.loading.postValue(state.data)
                    }
                    is ExceptionResult -> {
                        tagViewModel.tags.postValue(ErrorResult(state.exception))
                        if (DebugFlags.isEnabled) {
                            Logger2.log(2)
                        }
                    }
                    else -> Unit
                }
            }
            5 -> {
                val state = value as ViewState<*>
                val w = target as PostEditorViewModel
                when (state) {
                    is SuccessResult<*> -> {
                        // The success data must be an ArticleDetail; any other type throws
                        // ClassCastException.
                        val a = state.data as ArticleDetail
                        w.isEditMode = a.isEditMode
                        w.articleStatus = a.articleStatus
                        // The whole form state is replaced, which clears any earlier serverError.
                        // Each counter reads word count over its limit: a 12-word headline gives
                        // "12 / 30", and a null field counts as an empty string.
                        w.uiState.value = ArticleFormState(
                            currentStep = Event(a),
                            headlineError = "${PostEditorViewModel.Companion.countWords(a.headline ?: "")} / 30",
                            subHeadlineError = "${PostEditorViewModel.Companion.countWords(a.subheadline ?: "")} / 10",
                            descriptionError = "${PostEditorViewModel.Companion.countWords(a.description ?: "")} / 350"
                        )
                        // navigationEvents is set only when the article has a slug.
                        a.slug?.let { w.navigationEvents.value = it }
                        // The pair's first element is true for a new article, the negation of the
                        // isEditMode assigned above, so it must follow that assignment.
                        w.uploadState.emit(
                            Pair(
                                !w.isEditMode,
                                a.articleStatus
                            )
                        )
                    }
                    is ExceptionResult -> {
                        // A NetworkException shows the result's own message; any other exception
                        // shows a fixed string resource.
                        w.uiState.value = ArticleFormState(
                            serverError = if (state.exception is NetworkException) {
                                Event(state.message)
                            } else {
                                Event(w.getString(2131951963))
                            }
                        )
                    }
                    else -> Unit
                }
            }
            6 -> {
                val b = value as AskAiState
                val w = target as AiPreviewArticleFragment
                when (b) {
                    is LoadingState -> {
                        // binding!! throws if the fragment's view is gone, so this collector must
                        // run only while the view exists.
                        val binding = w.binding!!
                        // The progress view follows isLoading, but all three buttons are disabled
                        // whenever a LoadingState arrives, even with isLoading false; only
                        // SuccessContent enables them again.
                        binding.llProgress.visibility = if (b.isLoading) View.VISIBLE else View.GONE
                        binding.primaryButton.isEnabled = false
                        binding.secondaryButton.isEnabled = false
                        binding.tertiaryButton.isEnabled = false
                    }
                    is ErrorContent -> {
                        val binding = w.binding!!
                        binding.llProgress.visibility = View.GONE
                        binding.llError.visibility = View.VISIBLE
                        binding.scrollviewContent.visibility = View.GONE
                    }
                    is SuccessContent -> {
                        val binding = w.binding!!
                        binding.llProgress.visibility = View.GONE
                        binding.llError.visibility = View.GONE
                        binding.scrollviewContent.visibility = View.VISIBLE
                        binding.primaryButton.isEnabled = true
                        binding.secondaryButton.isEnabled = true
                        binding.tertiaryButton.isEnabled = true
                        // The author line is reporterName passed through withSeparator(" | "),
                        // with location appended after it.
                        val authorText = b.reporterName.withSeparator(" | ").append(b.location).toString()
                        w.updatePreviewTexts(
                            b.headline,
                            b.subHeadline,
                            b.body,
                            authorText,
                            b.dateTime
                        )
                    }
                    is Idle -> Unit
                    is ArticleSubmitSuccess -> {
                        // The result is set before navigateUp, storing create_post_success under
                        // navigation_result_key for the destination returned to.
                        setResult(w, bundleOf("navigation_result_key" to "create_post_success"))
                        w.findNavController().navigateUp()
                    }
                }
            }
            7 -> {
                // A null from getOrNull ends this branch without any update.
                val h = (value as ViewState<*>).getOrNull() as MediaEvent?
                if (h != null) {
                    val w = target as VideoCompressViewModel
                    if (DebugFlags.isEnabled) {
                        h.toString()
                        Logger2.log(2)
                    }
                    System.currentTimeMillis()
                    // uiState.value!! below requires that the compressor's state was set before
                    // any event arrives; copy keeps every other field.
                    when (h) {
                        is CompressionProgress -> w.uiState.postValue(
                            w.uiState.value!!.copy(progress = Event(h.percent))
                        )
                        is CompressionReset -> w.uiState.postValue(
                            w.uiState.value!!.copy(progress = Event(0))
                        )
                        is CompressionDone -> {
                            // The output uri is recorded and announced through compressEvent, then
                            // loadNextVideo continues with the next item.
                            w.compressedPaths.add(h.uri)
                            System.currentTimeMillis()
                            if (DebugFlags.isEnabled) {
                                Logger2.log(2)
                            }
                            w.uiState.postValue(
                                w.uiState.value!!.copy(compressEvent = Event(h.uri))
                            )
                            w.loadNextVideo()
                        }
                        is PickedImage -> {
                            // Picked images and videos join compressedPaths as they are, with no
                            // uiState update, before moving on.
                            w.compressedPaths.add(h.uri)
                            w.loadNextVideo()
                        }
                        is PickedVideo -> {
                            w.compressedPaths.add(h.uri)
                            w.loadNextVideo()
                        }
                    }
                }
            }
            8 -> {
                // Only a non-null status is posted; a null from getOrNull leaves kycStatusLiveData
                // unchanged.
                val kycStatus = (value as ViewState<*>).getOrNull() as KycStatus?
                if (kycStatus != null) {
                    (target as ProfileViewModel).kycStatusLiveData.postValue(kycStatus)
                }
            }
            else -> {
                // Any branch number not matched above, negative ones included, lands here; the
                // Event may wrap null because getOrNull's result is passed as is.
                val state = value as ViewState<*>
                (target as InAppUpdateViewModel).mutableStatus.value = Event(state.getOrNull())
            }
        }
    }
}
