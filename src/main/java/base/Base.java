/*
 * An abstract class with no members of its own; it only inherits from ReferralCallback.
 */
package base;

public abstract class Base extends ReferralCallback {
}
