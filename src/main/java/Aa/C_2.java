/*
 * A link either calls chain.b to go on, or returns its own T_2 so that no later link runs.
 */
package Aa;

import Fa.g_2;

/**
 * One link of a resolver chain: given the chain, returns its result, usually by passing the
 * chain's value on (chain.b(chain.e)).
 */
public interface C_2 {
    T_2 a(g_2 chain);
}
