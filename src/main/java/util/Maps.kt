package util

/** The location screen's name for the sized maps of the hand-written graphs. */
typealias Maps = maps.Maps
