package holders

/** Holds the link data a screen was opened with, for its graph. */
class DeeplinkDataHolder(val data: Any)
