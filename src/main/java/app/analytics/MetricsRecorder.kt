package app.analytics

/** Records the metrics of the component set that hands it out. */
abstract class MetricsRecorder
