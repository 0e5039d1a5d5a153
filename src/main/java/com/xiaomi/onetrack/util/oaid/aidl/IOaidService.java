/*
 * Client side of a Binder service with a single getOaid call, which OaidServiceProxy sends over a
 * binder supplied by the caller.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * Binder interface of a remote service that provides the OAID.
 */
public interface IOaidService extends android.os.IInterface {

    String getOaid();

    final class OaidServiceProxy implements com.xiaomi.onetrack.util.oaid.aidl.IOaidService {
        private android.os.IBinder remote;

        public OaidServiceProxy(android.os.IBinder remote) {
            this.remote = remote;
        }

        @Override
        public android.os.IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            java.lang.String _result;
            try {
                _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                // The OAID is requested with transaction code 3, so the serving side must answer
                // it under that code.
                remote.transact(3, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (java.lang.Throwable e) {
                _data.recycle();
                _reply.recycle();
                e.printStackTrace();
                return null;
            }
            _data.recycle();
            _reply.recycle();
            return _result;
        }
    }
}
