package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shared client-proxy scaffolding for AIDL-style services, wrapping a remote
 * {@link IBinder} and the interface descriptor written into every request.
 *
 * <p>{@link #transactVoid} and {@link #transactWithReply} declare
 * {@link RemoteException}; {@link #transactVoidUnchecked} and
 * {@link #transactWithReplyUnchecked} rethrow any failure as is, without
 * declaring it.
 */
public abstract class RemoteProxy implements IInterface {

    public final int version;
    public final IBinder remote;
    public final String descriptor;

    /**
     * descriptor must equal the one the server stub enforces; every request from newRequest
     * carries it.
     */
    public RemoteProxy(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /** Standard prelude — fresh parcel with the interface token written. */
    public Parcel newRequest() {
        Parcel data = Parcel.obtain();
        // The token goes first because the receiving side's enforceInterface reads it before any
        // argument, so arguments are written only after this.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Same as {@link #newRequest}: fresh parcel with the interface token written. */
    public Parcel newRequestHeader() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Issue a void-return RPC, throwing on transact-failure. The data
     * parcel is recycled in all paths.
     */
    public void transactVoid(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a two-way call that blocks until the remote side replies.
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply instead of returning
            // normally.
            reply.readException();
        } finally {
            // data is consumed on every path, so callers must not reuse or recycle it after the
            // call.
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Issue a void-return RPC, rethrowing any failure (including
     * {@link RemoteException}) without declaring it.
     */
    @SuppressWarnings("Finally")
    public void transactVoidUnchecked(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Issue a reply-bearing RPC and return the reply parcel.
     * Caller is responsible for recycling the returned reply after reads.
     */
    public Parcel transactWithReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            // A RuntimeException, including one rethrown by readException, recycles the reply
            // before propagating.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Reply-bearing RPC that rethrows any failure (including
     * {@link RemoteException}) without declaring it.
     */
    @SuppressWarnings("Finally")
    public Parcel transactWithReplyUnchecked(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
