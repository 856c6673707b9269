/*
 * Supplies one dependency per instance, chosen by a fixed index. Indices 0 and 3 unwrap the
 * context of a ContextModule and 5 that of a ResourceHandler. Indices 1, 2 and 4 cast a
 * DeeplinkModule's data to the payout, referral history or OTP verification deeplink type. Any
 * other index forwards to another Supplier held in source. Each unwrapped value passes through
 * NullChecks before it is returned.
 */
package deeplink;

import inject.DaggerProvider;

import wiring.ContextModule;
import app.wiring.ResourceHandler;

import navigation.DeeplinkModule;

import android.content.Context;

import support.NullChecks;

import com.valbeto.libraries.actions.data.features.OtpVerificationDeeplinkData;
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData;
import com.valbeto.libraries.actions.data.features.ReferralHistoryDeeplinkData;

import providers.Supplier;

public final class DeeplinkProvider implements Supplier {
    public final int index;
    /**
     * Its runtime type must match the index: a ContextModule for 0 and 3, a DeeplinkModule for 1,
     * 2 and 4, a ResourceHandler for 5, and a Supplier otherwise. Any other type makes the cast in
     * get throw ClassCastException.
     */
    public Object source;

    public DeeplinkProvider(Object source, int i) {
        this.index = i;
        this.source = source;
    }

    /**
     * Index 6 takes the default branch, and source starts out null here. get therefore throws
     * IllegalStateException until a Supplier is stored in the public source field.
     */
    public DeeplinkProvider() {
        this.index = 6;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                Context context = ((ContextModule) this.source).context;
                NullChecks.checkNotNullFromProvides(context);
                return context;
            }
            case 1:
                PayoutDeeplinkData payoutDeeplinkData = (PayoutDeeplinkData) ((DeeplinkModule) this.source).data;
                NullChecks.checkNotNullFromProvides(payoutDeeplinkData);
                return payoutDeeplinkData;
            case 2:
                ReferralHistoryDeeplinkData referralHistoryDeeplinkData = (ReferralHistoryDeeplinkData) ((DeeplinkModule) this.source).data;
                NullChecks.checkNotNullFromProvides(referralHistoryDeeplinkData);
                return referralHistoryDeeplinkData;
            case 3: {
                Context context = ((ContextModule) this.source).context;
                NullChecks.checkNotNullFromProvides(context);
                return context;
            }
            case 4:
                OtpVerificationDeeplinkData otpVerificationDeeplinkData = (OtpVerificationDeeplinkData) ((DeeplinkModule) this.source).data;
                NullChecks.checkNotNullFromProvides(otpVerificationDeeplinkData);
                return otpVerificationDeeplinkData;
            case 5: {
                Context context = ((ResourceHandler) this.source).context;
                NullChecks.checkNotNullFromProvides(context);
                return context;
            }
            default:
                DaggerProvider daggerProvider = (Supplier) this.source;
                if (daggerProvider != null) {
                    return daggerProvider.get();
                }
                throw new IllegalStateException();
        }
    }
}
