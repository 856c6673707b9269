/*
 * Checked exception that keeps a message together with its underlying cause.
 */
package app.mixpanel;

public final class MixpanelException extends Exception
{
  public MixpanelException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
