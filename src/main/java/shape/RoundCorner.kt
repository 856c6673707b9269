package shape

import drawing.Corner

/** A rounded corner. */
class RoundCorner : Corner()

/** A cut (bevelled) corner. */
class CutCorner : Corner()
