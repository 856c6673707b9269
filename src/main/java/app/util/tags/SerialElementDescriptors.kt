/*
 * Builder callback that leaves the SerialDescriptorBuilder unchanged and returns Unit.
 */
package app.util.tags

internal object SerialElementDescriptors :
    Function1<SerialDescriptorBuilder, Unit> {
    override fun invoke(builder: SerialDescriptorBuilder) = Unit
}
