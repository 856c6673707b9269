package app.usecase

// The flow use cases' name for SuspendUseCase, which runs their createFlow (execute, asFlow).
typealias FlowUseCase<P, R> = SuspendUseCase<P, R>
