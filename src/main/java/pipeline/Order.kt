/*
 * Tells Phase.intercept whether an interceptor goes at the front or the back.
 */
package pipeline

enum class Order { Before, After }
