package app.localization;

import Aa.C_2;
import Aa.T_2;

import Fa.g_2;

/**
 * Pass-through: hands the chain's stored value back to it unchanged.
 */
public final class DefaultResolver implements C_2 {

  /**
   * Adds nothing to the chain; returns whatever chain.b produces for chain.e.
   */
  @Override
  public final T_2 a(g_2 chain) {
    return chain.b(chain.e);
  }
}
