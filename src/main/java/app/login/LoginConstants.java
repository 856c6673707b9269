/*
 * Holds one shared DefaultValue, built with 8, that LoginViewModelFactory uses as a provider.
 */
package app.login;

import defaults.DefaultValue;

public abstract class LoginConstants {

  public static final DefaultValue loginConstants = new DefaultValue(8);
}
