/*
 * Binder interface in AIDL form with one call, bindService, which takes no arguments and returns
 * nothing. Stub is the service-side Binder that dispatches incoming transactions to its own
 * bindService. asInterface turns an IBinder into either that local Stub or a Proxy that marshals
 * the call across processes. Both sides must use the same DESCRIPTOR and transaction code.
 */
package com.selravo.wjz.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBindInterface extends IInterface {

    void bindService() throws RemoteException;

    abstract class Stub extends Binder implements IBindInterface {
        private static final String DESCRIPTOR = "com.selravo.wjz.aidl.IBindInterface";

        static final int TRANSACTION_bindService = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBindInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            // A non-null local interface means the binder lives in this process, so calls skip
            // marshalling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBindInterface) {
                return (IBindInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_bindService: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR before
                    // running the call. The empty no-exception reply is what Proxy's readException
                    // expects.
                    data.enforceInterface(DESCRIPTOR);
                    this.bindService();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBindInterface {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void bindService() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call. readException rethrows any
                    // exception the remote side wrote, and the finally block returns both parcels
                    // to the pool even on failure.
                    mRemote.transact(Stub.TRANSACTION_bindService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
