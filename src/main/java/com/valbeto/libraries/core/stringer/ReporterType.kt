package com.valbeto.libraries.core.stringer

/** Whether the signed-in reporter is already known to this install (usecase.GetReporterTypeUseCase). */
enum class ReporterType { EXISTING, NEW }
