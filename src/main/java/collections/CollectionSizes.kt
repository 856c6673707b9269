package collections

/** The QR screen's name for the sized maps of the hand-written graphs. */
typealias CollectionSizes = maps.Maps
