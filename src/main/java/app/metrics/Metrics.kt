package app.metrics

// The meter a call's engine counters are recorded on is the served smithy telemetry's.
typealias Metrics = aws.smithy.kotlin.runtime.telemetry.metrics.Meter
