package eventproperties

import com.valbeto.notification.model.NotificationInfo
import eventparams.buildEventParams

/** The notification's event properties; see [buildEventParams]. */
fun eventPropertiesOf(info: NotificationInfo): MutableMap<String, Any> = buildEventParams(info)
