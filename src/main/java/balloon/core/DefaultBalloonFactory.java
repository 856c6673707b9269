/*
 * Builds a balloon with only its context and lifecycle owner set, so its lifecycle follows the
 * owner and every other setting keeps the library's defaults.
 */
package balloon.core;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.Balloon;

/**
 * The factory BalloonCache hands out when none is set: a plain balloon bound to the owner's lifecycle.
 */
public final class DefaultBalloonFactory extends BalloonFactory {
    @Override
    public Balloon create(Context context, LifecycleOwner lifecycleOwner) {
        return new Balloon.Builder(context).setLifecycleOwner(lifecycleOwner).build();
    }
}
