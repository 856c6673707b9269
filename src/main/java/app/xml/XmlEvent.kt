/*
 * Models XML events as subclasses with fixed numeric types: document start 0, document end 1,
 * element start 2, element end 3 and a single character 4. The internal constructors keep creation
 * inside this module, and toString renders each event as markup-like text.
 */
package app.xml

abstract class XmlEvent internal constructor() {
    abstract val eventType: Int

    class StartElement internal constructor(
        val targetApk: XmlName
    ) : XmlEvent() {
        override val eventType: Int
            get() = 2
    }

    class EndElement internal constructor(
        val targetActivity: XmlName
    ) : XmlEvent() {
        override val eventType: Int
            get() = 3
    }

    class Characters internal constructor(
        val codes: Char
    ) : XmlEvent() {
        override val eventType: Int
            get() = 4
    }

    object StartDocument : XmlEvent() {
        override val eventType: Int
            get() = 0
    }

    object EndDocument : XmlEvent() {
        override val eventType: Int
            get() = 1
    }

    /**
     * Elements print in angle brackets using targetApk or targetActivity, and characters print as
     * the char itself. Any other subclass falls to else and throws.
     */
    override fun toString() = when (this) {
        is StartElement -> "<$targetApk>"
        is EndElement -> "</$targetActivity>"
        is Characters -> codes.toString()
        StartDocument -> "[StartDocument]"
        EndDocument -> "[EndDocument]"
        else -> throw NoWhenBranchMatchedException()
    }
}
