/*
 * Defines a Binder interface with one call, freshenUserPoint, which returns a boolean across
 * processes. A service extends Stub and implements the method, and Stub.onTransact unpacks
 * incoming calls by code and writes the result back. Clients pass the IBinder they receive to
 * asInterface, which returns the local object when it is in the same process and otherwise a Proxy
 * that packs the call into a Parcel and sends it. A single process-wide default implementation can
 * be registered as the Proxy's fallback.
 */
package com.prinetra.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReaderService extends IInterface {
    boolean freshenUserPoint() throws RemoteException;

    public static abstract class Stub extends Binder implements IReaderService {
        private static final String DESCRIPTOR = "com.prinetra.mainapp.IReaderService";

        /**
         * Proxy sends this code and onTransact dispatches on it, so both sides must agree on the
         * value.
         */
        static final int TRANSACTION_freshenUserPoint = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.prinetra.mainapp.IReaderService interface,
         * generating a proxy if needed.
         */
        public static IReaderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the Binder lives in this process, so
            // local callers skip Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IReaderService) {
                return (IReaderService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_freshenUserPoint: {
                    // Throws SecurityException when the token that Proxy wrote does not match this
                    // descriptor, so a call meant for another interface cannot run here.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.freshenUserPoint();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy reads any
                    // nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes this interface does not define fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IReaderService {
            public static IReaderService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean freshenUserPoint() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call block until the reply arrives; when transact returns
                    // false and a default is registered, that default answers instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_freshenUserPoint, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().freshenUserPoint();
                    }
                    // Rethrows an exception that the service side wrote in place of
                    // writeNoException.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both Parcels come from the obtain pool and are handed back here even when
                    // the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        public static boolean setDefaultImpl(IReaderService impl) {
            // Only the first non-null implementation is kept; later calls return false and leave
            // it unchanged.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IReaderService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /** Default implementation for IReaderService. */
    public static class Default implements IReaderService {
        @Override
        public IBinder asBinder() {
            // Default is a plain local object with no Binder behind it.
            return null;
        }

        @Override
        public boolean freshenUserPoint() throws RemoteException {
            // Reports false on every call.
            return false;
        }
    }
}
