/*
 * Maps each value from an upstream flow into the value a downstream collector receives, with one
 * fixed mapping chosen per instance by caseIndex. Most cases read one DataStore Preferences key
 * and emit its raw value, a default, a Base64-decoded string or a SuccessResult wrapper. Other
 * cases rewrite ViewState results, KYC status rows, referral states, deeplinks or nullable values.
 * Every case first casts the incoming value to the type it expects, so an instance must only be
 * attached to a flow of that type, or emit throws ClassCastException. Each emit forwards at most
 * one value, and case 12 also changes the article it receives.
 */
package app.preferences

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import app.kyc.KycStatus
import app.login.data.LoginPreferenceKeys
import app.media.model.ArticleDetail
import article.ArticleStatus
import app.preferences.PushPreferenceKeys.FCM_TOKEN
import app.preferences.PushPreferenceKeys.NOTIFICATION_SHOW_COUNT
import app.preferences.PushPreferenceKeys.TOKEN_REGISTERED
import app.preferences.PreferenceKeys.CHANNEL_ID
import app.preferences.PreferenceKeys.PROFILE_TELEMETRY_TRIGGERED
import app.preferences.StoragePreferenceKeys.BUCKET_NAME
import app.preferences.StoragePreferenceKeys.POOL_ID
import app.preferences.StoragePreferenceKeys.URL_PREFIX
import app.preferences.TimestampPreferenceKeys.LAST_FETCH_SUCCESS_TIME
import app.preferences.TimestampPreferenceKeys.LAST_VISIT_TIME
import app.session.SessionPreferenceKeys
import app.wallet.mapping.json
import app.wallet.mapping.toHistoryList
import com.valbeto.libraries.appcoredatabase.wallet.PayoutHistoryEntity
import com.valbeto.features.wallet.data.model.WalletFeedItem
import com.valbeto.libraries.appcoredatabase.stringkeyvalue.StringKeyValuePair
import com.valbeto.libraries.appcoredatabase.wallet.WalletFeedEntity
import com.valbeto.libraries.core.network.NetworkStateData
import kotlinx.coroutines.flow.FlowCollector
import network.DataNotFoundException
import network.ErrorResult
import network.ExceptionResult
import network.KycLoading
import network.ReferralUiState
import network.ResultIdle
import network.ResultLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState
import java.nio.charset.StandardCharsets

// Shared collector for several flow mappings; caseIndex selects which mapping is applied.
class PreferenceFlowMapper(
  @JvmField val downstream: FlowCollector<Any?>,
  @JvmField val caseIndex: Int
) : FlowCollector<Any?> {

  /**
   * caseIndex is a val, so one instance applies the same branch on every call. A value of 29 or
   * more, or a negative one, falls into the final else branch. Exceptions from a cast or a decode
   * propagate out of emit to whoever collects the flow.
   */
  override suspend fun emit(value: Any?) {
    when (caseIndex) {
      0 -> {
        // An absent key gives SuccessResult(0L), so downstream always sees a success carrying a
        // timestamp, never a missing value.
        val preferences = value as Preferences
        val lastUpdateDisplayTime =
          preferences[InAppUpdatePreferenceKeys.LATEST_IN_APP_UPDATE_DISPLAY_TIME] ?: 0L
        downstream.emit(SuccessResult(data = lastUpdateDisplayTime))
      }
      // Cases 1 to 3 read Base64-encoded values
      1 -> {
        val preferences = value as Preferences
        val bucketName = preferences[BUCKET_NAME]?.let {
          // The stored text is Base64-decoded with DEFAULT flags and read as UTF-8. A missing key
          // gives an empty string, while text that is not valid Base64 makes Base64.decode throw
          // IllegalArgumentException out of emit.
          String(Base64.decode(it, Base64.DEFAULT), StandardCharsets.UTF_8)
        } ?: ""
        downstream.emit(bucketName)
      }
      2 -> {
        val preferences = value as Preferences
        // This is the same decode as the bucket name, so the same empty-string and exception rules
        // apply here and in case 3.
        val poolId = preferences[POOL_ID]?.let {
          String(Base64.decode(it, Base64.DEFAULT), StandardCharsets.UTF_8)
        } ?: ""
        downstream.emit(poolId)
      }
      3 -> {
        val preferences = value as Preferences
        val urlPrefix = preferences[URL_PREFIX]?.let {
          String(Base64.decode(it, Base64.DEFAULT), StandardCharsets.UTF_8)
        } ?: ""
        downstream.emit(urlPrefix)
      }
      4 -> {
        val preferences = value as Preferences
        // Unlike case 0, the timestamp is emitted bare rather than wrapped in SuccessResult, and a
        // missing key gives 0L.
        val lastFetchSuccessTime = preferences[LAST_FETCH_SUCCESS_TIME] ?: 0L
        downstream.emit(lastFetchSuccessTime)
      }
      5 -> {
        val preferences = value as Preferences
        val lastVisitTime = preferences[LAST_VISIT_TIME] ?: 0L
        downstream.emit(lastVisitTime)
      }
      6 -> {
        val preferences = value as Preferences
        // No default is applied, so null reaches downstream whenever no token has been stored.
        downstream.emit(preferences[FCM_TOKEN])
      }
      7 -> {
        val preferences = value as Preferences
        // A missing count reads as 0, and a missing flag in case 8 reads as false.
        val notificationShowCount = preferences[NOTIFICATION_SHOW_COUNT] ?: 0
        downstream.emit(notificationShowCount)
      }
      8 -> {
        val preferences = value as Preferences
        val tokenRegistered = preferences[TOKEN_REGISTERED] ?: false
        downstream.emit(tokenRegistered)
      }
      9 -> {
        val preferences = value as Preferences
        // A missing channel id is replaced by the fixed string shown, so downstream never receives
        // null here.
        val channelId = preferences[CHANNEL_ID] ?: "521"
        downstream.emit(channelId)
      }
      10 -> {
        val preferences = value as Preferences
        val telemetryTriggered = preferences[PROFILE_TELEMETRY_TRIGGERED] ?: false
        downstream.emit(telemetryTriggered)
      }
      // Passes on only success and exception results
      11 -> {
        val result = value as ViewState<Any?>
        // SuccessAndLoadingResult and KycLoading values are dropped, so downstream receives
        // nothing at all for those states rather than a substitute.
        if (result is SuccessResult<*> || result is ExceptionResult) {
          downstream.emit(value)
        }
      }
      12 -> {
        val result = value as ViewState<Any?>
        val transformed = when (result) {
          is SuccessResult<*> -> {
            // The article is changed in place and then wrapped in a new SuccessResult, so anyone
            // holding the upstream result sees the updated articleStatus and isLocked too.
            val mediaItem = result.data as ArticleDetail
            // ArticleStatus.valueOf throws IllegalArgumentException for any status code
            // that is not an enum constant name, so one unknown status fails the whole emission.
            mediaItem.articleStatus = ArticleStatus.valueOf(mediaItem.status.code)
            // Only DRAFT and NEED_MORE_INFO leave the article unlocked, while the six review,
            // accepted and rejected statuses lock it. The when lists constants without an else, so
            // adding a constant to ArticleStatus makes this expression fail to compile until it is
            // handled.
            mediaItem.isLocked = when (ArticleStatus.valueOf(mediaItem.status.code)) {
              ArticleStatus.REJECTED,
              ArticleStatus.UNDER_REVIEW,
              ArticleStatus.ACCEPTED,
              ArticleStatus.PUBLISH_UNDER_REVIEW,
              ArticleStatus.PUBLISH_NEED_REVIEW,
              ArticleStatus.PUBLISH_REVIEW_CLOSE -> true

              ArticleStatus.DRAFT,
              ArticleStatus.NEED_MORE_INFO -> false
            }
            SuccessResult(data = mediaItem)
          }

          is SuccessAndLoadingResult<*> -> {
            // This is the same in-place update as the SuccessResult branch, and the result is
            // rewrapped as SuccessAndLoadingResult so downstream still sees the loading form.
            val mediaItem = result.data as ArticleDetail
            mediaItem.articleStatus = ArticleStatus.valueOf(mediaItem.status.code)
            mediaItem.isLocked = when (ArticleStatus.valueOf(mediaItem.status.code)) {
              ArticleStatus.REJECTED,
              ArticleStatus.UNDER_REVIEW,
              ArticleStatus.ACCEPTED,
              ArticleStatus.PUBLISH_UNDER_REVIEW,
              ArticleStatus.PUBLISH_NEED_REVIEW,
              ArticleStatus.PUBLISH_REVIEW_CLOSE -> true

              ArticleStatus.DRAFT,
              ArticleStatus.NEED_MORE_INFO -> false
            }
            SuccessAndLoadingResult(data = mediaItem)
          }

          is ExceptionResult -> result
          // KycLoading and, above it, ExceptionResult pass through as the same objects. Only
          // results that carry an article are rewritten.
          KycLoading -> result
        }
        downstream.emit(transformed)
      }
      13 -> {
        // A null row and any value outside the five listed names both give NOT_REQUIRED. Matching
        // is exact, so for example "verified" in lower case also gives NOT_REQUIRED.
        val stringKeyValuePair = value as StringKeyValuePair?
        val status = if (stringKeyValuePair != null) {
          when (stringKeyValuePair.value) {
            "NOT_REQUIRED" -> KycStatus.NOT_REQUIRED
            "VERIFIED" -> KycStatus.VERIFIED
            "PENDING_VERIFICATION" -> KycStatus.PENDING_VERIFICATION
            "RESUBMIT_KYC" -> KycStatus.RESUBMIT_KYC
            "NOT_SUBMITTED" -> KycStatus.NOT_SUBMITTED
            else -> KycStatus.NOT_REQUIRED
          }
        } else {
          KycStatus.NOT_REQUIRED
        }
        // Whatever the row holds, downstream always receives a SuccessResult and never an error
        // state.
        downstream.emit(SuccessResult(data = status))
      }
      14 -> {
        val error = value as ReferralUiState
        // A DataNotFoundException error is shown as idle rather than as an error; every other
        // state, including other errors, passes through unchanged.
        val mapped = if (error is ErrorResult && error.throwable is DataNotFoundException) {
          ResultIdle
        } else {
          error
        }
        downstream.emit(mapped)
      }
      15 -> {
        val result = value as ViewState<Any?>
        val mapped = when (result) {
          is SuccessResult<*> -> {
            // Only the list size is kept; for example a three-item list gives resultCount 3 with
            // networkState ResultIdle.
            val size = (result.data as List<*>).size
            NetworkStateData(
              networkState = ResultIdle,
              resultCount = size
            )
          }

          is SuccessAndLoadingResult<*> -> {
            // error() throws IllegalStateException with this message, which propagates out of emit
            // instead of emitting any paging state.
            error("SuccessAndLoading state should not be there for Refresh")
          }

          is ExceptionResult -> {
            // The exception is carried inside ErrorResult as the networkState, and no resultCount
            // is passed here.
            NetworkStateData(networkState = ErrorResult(result.exception))
          }

          // KycLoading is the loading state in this when, and it maps to a loading paging status.
          KycLoading -> {
            NetworkStateData(networkState = ResultLoading)
          }
        }
        downstream.emit(mapped)
      }
      16 -> {
        // Any String is accepted, including an empty one, and is always wrapped as a success.
        val deeplink = value as String
        downstream.emit(SuccessResult(data = deeplink))
      }
      // Skips null values
      17 -> {
        if (value != null) {
          downstream.emit(value)
        }
      }
      18 -> {
        val preferences = value as Preferences
        // Cases 18 to 21 and 24 to 27 emit the stored value as it is, so null reaches downstream
        // for a missing key.
        downstream.emit(preferences[SessionPreferenceKeys.jwtToken])
      }
      19 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[SessionPreferenceKeys.userId])
      }
      20 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[SessionPreferenceKeys.username])
      }
      21 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[SessionPreferenceKeys.token])
      }
      22 -> {
        val result = value as ViewState<Any?>
        val transformed = when (result) {
          is SuccessResult<*> -> {
            // The cast is unchecked, so a list of another element type fails only inside toHistoryList.
            val history = (result.data as List<PayoutHistoryEntity>).toHistoryList()
            SuccessResult(data = history)
          }

          is SuccessAndLoadingResult<*> -> {
            // This mirrors the SuccessResult branch while keeping the SuccessAndLoadingResult
            // wrapper.
            val history = (result.data as List<PayoutHistoryEntity>).toHistoryList()
            SuccessAndLoadingResult(data = history)
          }

          is ExceptionResult -> result
          KycLoading -> result
        }
        downstream.emit(transformed)
      }
      23 -> {
        val result = value as ViewState<Any?>
        val transformed = when (result) {
          is SuccessResult<*> -> {
            // Each entity's walletFeedData is parsed on every emission.
            val list = (result.data as List<WalletFeedEntity>).map {
              // If any one entry fails to decode, the exception leaves emit and no list is emitted
              // for that upstream value.
              json.decodeFromString(
                WalletFeedItem.serializer(),
                it.walletFeedData
              )
            }
            SuccessResult(data = list)
          }

          is SuccessAndLoadingResult<*> -> {
            // This uses the same decoding as the branch above, with the list rewrapped as
            // SuccessAndLoadingResult.
            val list = (result.data as List<WalletFeedEntity>).map {
              json.decodeFromString(
                WalletFeedItem.serializer(),
                it.walletFeedData
              )
            }
            SuccessAndLoadingResult(data = list)
          }

          is ExceptionResult -> result
          KycLoading -> result
        }
        downstream.emit(transformed)
      }
      24 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[LoginPreferenceKeys.userCompleteProfile])
      }
      25 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[LoginPreferenceKeys.editorDesk])
      }
      26 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[LoginPreferenceKeys.userBusinessEmail])
      }
      27 -> {
        val preferences = value as Preferences
        downstream.emit(preferences[LoginPreferenceKeys.userEmail])
      }
      28 -> {
        val preferences = value as Preferences
        // A missing status becomes the literal NOT_AVAILABLE rather than null.
        val status = preferences[LoginPreferenceKeys.userStatus] ?: "NOT_AVAILABLE"
        downstream.emit(status)
      }
      else -> {
        // This branch is reached for every caseIndex not matched above, and a missing inactive
        // flag reads as false.
        val preferences = value as Preferences
        val userInactiveState = preferences[LoginPreferenceKeys.userInactiveState] ?: false
        downstream.emit(userInactiveState)
      }
    }
  }
}
