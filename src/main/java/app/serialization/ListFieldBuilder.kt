/*
 * Declares the two element callbacks that a list field's writer receives.
 */
package app.serialization

/**
 * Receiver of a list field's elements: nested documents or plain string values.
 */
interface ListFieldBuilder {
    fun element(value: SdkSerializableLambda<*>)
    fun value(value: String)
}
