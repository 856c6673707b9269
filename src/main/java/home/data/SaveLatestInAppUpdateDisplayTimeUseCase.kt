package home.data

/** The update flow's name for the use case that stores the prompt's display time. */
typealias SaveLatestInAppUpdateDisplayTimeUseCase = app.home.data.HomeLocalSettingsStore
