package app.feed.resume;

/**
 * A style marker whose instances are told apart by identity (see app.lifecycle.ButtonStyles).
 */
public class i_2 {
}
