package app.transformation

/**
 * One step an image load applies to the decoded bitmap, in the order the options list them.
 * app.mapping.createStrategy turns it into Glide's transformation.
 */
abstract class CredentialsStrategyType
