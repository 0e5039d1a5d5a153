/*
 * Client side of a Binder service that reports an OAID on transaction 1 and a tracking state on
 * transaction 2. OpenIdServiceProxy writes the interface token, transacts over the wrapped binder
 * and reads one reply value. A failed call gives null for the OAID and false for the tracking
 * state.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Binder interface of the open id service that provides the OAID and the tracking state.
 */
public interface IOpenIdService extends android.os.IInterface {

    String getOaid();

    boolean isTrackingEnabled();

    final class OpenIdServiceProxy implements com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService {
        private android.os.IBinder remote;

        public OpenIdServiceProxy(android.os.IBinder remote) {
            this.remote = remote;
        }

        @Override
        public android.os.IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isTrackingEnabled() {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 127));
                remote.transact(2, _data, _reply, 0);
                _reply.readException();
                // The reply is inverted: 0 gives true, and any nonzero value gives false.
                _result = (0 == _reply.readInt());
            } catch (java.lang.Throwable _ex) {
                // a failed call leaves the result at false
            }
            // Reached after both success and a caught failure, so the parcels are recycled on
            // either path.
            _data.recycle();
            _reply.recycle();
            return _result;
        }

        @Override
        public String getOaid() {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            java.lang.String _result;
            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 128));
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (java.lang.Throwable _ex) {
                // Recycles both parcels here before returning null, because the normal return path
                // below is skipped.
                _data.recycle();
                _reply.recycle();
                _ex.printStackTrace();
                return null;
            }
            _data.recycle();
            _reply.recycle();
            return _result;
        }
    }


}
