/*
 * Abstract parcelable base whose shared creator, kind 0, rebuilds display states from a wrapping
 * bundle.
 */
package app.mixpanel;

import android.os.Parcelable;

public abstract class DisplayState implements Parcelable {
    public static final Parcelable.Creator<DisplayState> CREATOR = new TypedParcelCreator(0);
}
