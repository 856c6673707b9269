package maps

/** The tag screen's name for the sized maps of the hand-written graphs. */
typealias CredentialSource = Maps
