package branch.event

import android.content.Context
import branch.TrackingTarget
import org.json.JSONObject

/**
 * One event for Branch's request queue: its path (standard or custom), name, and the custom
 * data in customData. topLevel, standardData and contentItems are carried as given.
 */
class TrackEventRequest(
    val context: Context?,
    val target: TrackingTarget,
    val eventName: String,
    val topLevel: HashMap<String, Any?>,
    val standardData: JSONObject,
    val customData: JSONObject,
    val contentItems: List<Any?>
)
