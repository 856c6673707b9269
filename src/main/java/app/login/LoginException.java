/*
 * A checked exception whose only state is the message given to its constructor.
 */
package app.login;

public final class LoginException extends Exception {

    public LoginException(String message) {
        super(message);
    }
}
