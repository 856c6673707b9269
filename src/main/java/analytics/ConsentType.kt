/*
 * Four consent categories; ordinals follow declaration order, with AD_STORAGE first at 0.
 */
package analytics

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
