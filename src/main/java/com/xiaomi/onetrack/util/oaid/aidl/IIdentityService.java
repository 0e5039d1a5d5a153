/*
 * Binder client for an identity service that has a single transaction. asInterface returns a
 * same-process IIdentityService when the binder lives in this process, and otherwise wraps it in
 * IdentityServiceProxy. The interface declares no methods, so getIdentity is reached only through
 * the proxy class.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Binder interface of the identity service that resolves an identifier for a package.
 */
public interface IIdentityService extends android.os.IInterface {

    abstract class IdentityServiceStub extends android.os.Binder implements com.xiaomi.onetrack.util.oaid.aidl.IIdentityService {
        public static com.xiaomi.onetrack.util.oaid.aidl.IIdentityService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(
                    HexDecryptUtils.decrypt(new byte[]{}, 137));
            if ((iin != null) && (iin instanceof com.xiaomi.onetrack.util.oaid.aidl.IIdentityService)) {
                return ((com.xiaomi.onetrack.util.oaid.aidl.IIdentityService) iin);
            }
            return new IdentityServiceProxy(obj);
        }

        public static class IdentityServiceProxy implements
                com.xiaomi.onetrack.util.oaid.aidl.IIdentityService {
            public android.os.IBinder remote;

            public IdentityServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token and then the package name, service name and action in that order,
             * and sends them as transaction 1. It returns the reply string, or null if the call or
             * the remote side throws.
             */
            public String getIdentity(String packageName, String serviceName, String action) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    _data.writeString(packageName);
                    _data.writeString(serviceName);
                    _data.writeString(action);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (java.lang.Exception _ex) {
                    _ex.printStackTrace();
                    return null;
                } finally {
                    // Runs in finally, so both parcels are recycled on success and on failure.
                    _data.recycle();
                    _reply.recycle();
                }
            }
        }
    }
}
