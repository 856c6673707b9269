package notification.ui

/**
 * A stateless provider that returns Unit immediately.
 */
internal object EmptyUnitProvider : () -> Unit {
    /**
     * Ignores all state, so one shared instance serves every adapter that needs a no-op provider.
     */
    override fun invoke() = Unit
}
