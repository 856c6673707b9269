package shape

/** The size of a shape's corner. */
interface CornerExtent

/** A corner size fixed in pixels. */
class FixedCornerSize(val size: Float) : CornerExtent

/** An edge treatment of a shape; kind 0 is a straight edge. */
class Edge(val kind: Int)
