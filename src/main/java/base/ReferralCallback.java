package base;

/**
 * The root of the Base / DerivedBase chain; it declares nothing itself.
 */
public abstract class ReferralCallback {
}
