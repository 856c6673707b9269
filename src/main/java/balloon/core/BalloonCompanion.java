package balloon.core;

/**
 * BalloonSide's companion: the enum only holds it.
 */
public final class BalloonCompanion {
}
