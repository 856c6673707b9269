/*
 * Defines the contract for building a Balloon from a Context and a LifecycleOwner.
 */
package balloon.core;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.Balloon;

public abstract class BalloonFactory {
    public abstract Balloon create(Context context, LifecycleOwner lifecycleOwner);
}
