package a8;

/**
 * The ad slot a suspended call keeps across its suspension (AdSlotResume's saved local); the
 * resumed call reads nothing from it here.
 */
public final class AdSlotHandle {
}
