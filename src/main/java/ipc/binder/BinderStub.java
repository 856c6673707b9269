/*
 * Receives incoming Binder calls and routes each one by the stubKind fixed at construction. All
 * three branches of onTransact share one prelude: a code above 16777215 is offered to
 * Binder.onTransact, and any other code must pass the interface-token check before its handler
 * runs. The returned flag tells the Binder framework whether the code was recognised.
 */
package ipc.binder;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import playcore.appupdate.AppUpdateCallback;
import playcore.appupdate.Protocol;
import text.StringBuilderExt;

/**
 * Server-side stub for AIDL-style services. {@code stubKind} selects how
 * {@link #onTransact} dispatches: 0 goes to {@link #handleTransaction},
 * 1 parses a {@link Bundle} and calls the {@link AppUpdateCallback}
 * callbacks, any other kind goes to {@link #handleTransactionExtended}.
 */
public abstract class BinderStub extends Binder implements IInterface {

    public final int stubKind;

    /**
     * Sets kind 1 without calling attachInterface, unlike the two-argument constructor, so no
     * descriptor is attached here.
     */
    public BinderStub() {
        super();
        stubKind = 1;
    }

    /**
     * The switch has only a default branch, so every kind, 1 included, attaches the descriptor.
     */
    public BinderStub(final String descriptor, final int stubKind) {
        super();
        this.stubKind = stubKind;
        switch (stubKind) {
            default: {
                this.attachInterface((IInterface)this, descriptor);
                return;
            }
        }
    }

    /**
     * This is the kind-0 target; it returns false (not handled) unless a subclass overrides it.
     */
    public boolean handleTransaction(final int code, final Parcel data, final Parcel reply) {
        return false;
    }

    public abstract boolean handleTransactionExtended(final int p0, final Parcel p1, final Parcel p2);

    @Override
    public final IBinder asBinder() {
        switch (stubKind) {
            default: {
                return this;
            }
        }
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        final int stubKind = this.stubKind;
        boolean handled = false;
        result: {
            switch (stubKind) {
                default: {
                    // If Binder.onTransact declines such a code, control still falls through to
                    // the handler, without the token check.
                    if (code > 16777215) {
                        if (super.onTransact(code, data, reply, flags)) {
                            handled = true;
                            break result;
                        }
                    }
                    else {
                        // enforceInterface throws SecurityException when the parcel's interface
                        // token does not match, so a mismatched caller never reaches the handler.
                        data.enforceInterface(this.getInterfaceDescriptor());
                    }
                    // Any kind other than 0 or 1, such as 2, lands here.
                    handled = this.handleTransactionExtended(code, data, reply);
                    break;
                }
                case 1: {
                    if (code > 16777215) {
                        if (super.onTransact(code, data, reply, flags)) {
                            handled = true;
                            break result;
                        }
                    }
                    else {
                        data.enforceInterface(this.getInterfaceDescriptor());
                    }
                    // A kind-1 stub must also implement AppUpdateCallback, or this cast throws
                    // ClassCastException.
                    final AppUpdateCallback appUpdateListener = (AppUpdateCallback)this;
                    dispatch: {
                        // Code 2 goes to onStatus and code 3 to onError; any other code returns
                        // false without reading further.
                        if (code != 2) {
                            if (code != 3) {
                                handled = false;
                                break result;
                            }
                            final Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                            final int protocolVersion = Protocol.protocolVersion;
                            Bundle bundle;
                            // An int flag comes before the Bundle: 0 means null, and any other
                            // value means a Bundle follows. For example, a parcel holding just 0
                            // delivers null to onError.
                            if (data.readInt() != 0) {
                                bundle = creator.createFromParcel(data);
                            }
                            else {
                                bundle = null;
                            }
                            final int dataAvail = data.dataAvail();
                            // Any byte left after the Bundle makes the call throw
                            // BadParcelableException with the unread count, so a sender that wrote
                            // extra fields is rejected rather than partly read.
                            if (dataAvail > 0) {
                                throw new BadParcelableException(StringBuilderExt.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                            }
                            appUpdateListener.onError(bundle);
                        }
                        else {
                            final Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                            final int protocolVersion = Protocol.protocolVersion;
                            Bundle bundle;
                            // Same flag-then-Bundle layout as code 3.
                            if (data.readInt() != 0) {
                                bundle = creator.createFromParcel(data);
                            }
                            else {
                                bundle = null;
                            }
                            final int dataAvail = data.dataAvail();
                            if (dataAvail > 0) {
                                throw new BadParcelableException(StringBuilderExt.concat("Parcel data not fully consumed, unread size: ", dataAvail));
                            }
                            appUpdateListener.onStatus(bundle);
                        }
                        break dispatch;
                    }
                    // Both callback paths report the transaction as handled.
                    handled = true;
                    break;
                }
                case 0: {
                    if (code > 16777215) {
                        if (super.onTransact(code, data, reply, flags)) {
                            handled = true;
                            break;
                        }
                    }
                    else {
                        data.enforceInterface(this.getInterfaceDescriptor());
                    }
                    handled = this.handleTransaction(code, data, reply);
                    break;
                }
            }
        }
        return handled;
    }
}
