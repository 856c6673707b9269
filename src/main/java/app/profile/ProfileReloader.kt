package app.profile

/** Loads the profile again, each of its states going to the screen as on the first load. */
class ProfileReloader(
    private val viewModel: ProfileViewModel,
) {
    suspend fun reload() {
        viewModel.fetchProfileUseCase.asFlow(Unit).collect {
            HomeDataEmitter(viewModel, it).emit()
        }
    }
}
