package drawing

/** A corner treatment of a shape model (round or cut). */
open class Corner
