/*
 * A plain mutable holder of a shape's four corner styles, four corner sizes and four edges;
 * nothing is checked, and every slot stays null until a builder sets it.
 */
package shape

import drawing.Corner

/** A shape's four corners, their sizes and four edges, as AppStartupManager.buildShapeModel fills them. */
class ShapeModel(val kind: Int) {
    var topLeftCorner: Corner? = null
    var topRightCorner: Corner? = null
    var bottomRightCorner: Corner? = null
    var bottomLeftCorner: Corner? = null
    var topLeftCornerSize: CornerExtent? = null
    var topRightCornerSize: CornerExtent? = null
    var bottomRightCornerSize: CornerExtent? = null
    var bottomLeftCornerSize: CornerExtent? = null
    var topEdge: Edge? = null
    var rightEdge: Edge? = null
    var bottomEdge: Edge? = null
    var leftEdge: Edge? = null
}
