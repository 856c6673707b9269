package app.createpost.ui

import com.valbeto.features.post.ui.CreatePostFragment

class CreatePostActionLambda(
    private val fragment: CreatePostFragment,
    private val actionKind: Int,
) : Function0<Unit> {

    override fun invoke() {
        // actionKind 0 leaves the screen; any other value triggers the save button as if
        // tapped.
        when(actionKind){
            0 -> fragment.viewModel.onExit()
            else -> fragment.binding.submitButton.performClick()
        }
    }
}
