/*
 * Holds two shared instances, primary and secondary, created once when the class loads.
 */
package app.lifecycle;

import app.feed.resume.i_2;

public final class ButtonStyles extends i_2 {
    public static final ButtonStyles primary = new ButtonStyles();
    public static final ButtonStyles secondary = new ButtonStyles();
}
