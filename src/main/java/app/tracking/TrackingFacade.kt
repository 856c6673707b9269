package app.tracking

/**
 * Single process-wide entry point, so every caller shares one TrackingImpl and its initialised
 * clients.
 */
object TrackingFacade {

  private val impl = TrackingImpl()

  /**
   * trackRequestOption decides which destinations receive the event.
   */
  fun track(eventName: String, properties: Map<String, Any>, superProperties: Map<String, Any>?, incrementProperties: Map<String, Any>?, setProperties: Map<String, Any?>?, setOnceProperties: Map<String, Any?>?, distinctId: String? = null, trackRequestOption: TrackRequestOption) {
   impl.trackEvent(eventName, properties, superProperties, incrementProperties, setProperties, setOnceProperties, distinctId, trackRequestOption)
  }
}
