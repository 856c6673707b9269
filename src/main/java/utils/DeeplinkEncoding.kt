package utils

import app.encoding.DeeplinkEncoder
import com.valbeto.libraries.actions.data.DeepLinkableData

/** The dbapp:// link that opens this data's screen. */
fun DeepLinkableData<*>.encode(): String = DeeplinkEncoder.encode(this).uri.toString()
