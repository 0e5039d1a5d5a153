/*
 * Declares a Binder contract for a device-id service with five calls, a stub that serves them and
 * a proxy that sends them. asInterface returns the same-process implementation when there is one,
 * and otherwise wraps the binder in DeviceIdServiceProxy. Transaction codes 1 to 5 map in order to
 * getOaid, getVaid, isSupported, getOaidForPackage and getVaidForPackage. The proxy writes the
 * interface token and any package name, then transacts and reads the reply. onTransact checks the
 * token, runs the matching method and writes the result, so both sides must agree on the codes,
 * the argument order and the descriptor.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Binder interface of the device id service that provides OAID and VAID values.
 */
public interface IDeviceIdService extends android.os.IInterface {

    String getOaid();

    String getVaid();

    /**
     * Sent as an int: the stub writes 1 for true and 0 for false, and the proxy reads any nonzero
     * value as true.
     */
    boolean isSupported();

    /**
     * The package name is the only argument of transaction 4, and getVaidForPackage sends its
     * package name the same way on code 5.
     */
    String getOaidForPackage(String packageName);

    String getVaidForPackage(String packageName);

    abstract class DeviceIdServiceStub extends android.os.Binder implements com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService {
        public static com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService asInterface(android.os.IBinder obj) {
            // A null binder gives null, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process with a matching descriptor,
            // so calls then skip parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            if (((iin != null) && (iin instanceof com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService))) {
                return ((com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService) iin);
            }
            return new com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService.DeviceIdServiceStub.DeviceIdServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // enforceInterface compares this descriptor with the token the caller wrote and
            // rejects the call when they differ.
            java.lang.String descriptor = HexDecryptUtils.decrypt(new byte[]{}, 225);
            switch (code) {
                // Answers the standard descriptor query by writing the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getOaid();
                    // The no-exception header is written before the result because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isSupported();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getOaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getVaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the contract. Each call obtains two parcels and recycles them in finally
         * on every path. The string calls return null on any exception, and isSupported returns
         * false.
         */
        public static class DeviceIdServiceProxy implements com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService {
            private android.os.IBinder remote;

            public DeviceIdServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return null;
            }

            @Override
            public java.lang.String getOaid() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the serving side wrote into the reply, and the
                    // catch below turns it into a null result.
                    _reply.readException();
                    return _reply.readString();
                } catch (java.lang.Exception _ex) {
                    _ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getVaid() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (java.lang.Exception _ex) {
                    _ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 8));
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } catch (java.lang.Throwable _ex) {
                    // a failed call reports the service as unsupported
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getOaidForPackage(java.lang.String pkg) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 44));
                    // The package name is written after the token, the order in which the stub
                    // reads it.
                    _data.writeString(pkg);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (java.lang.Exception _ex) {
                    _ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVaidForPackage(String packageName) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                    _data.writeString(packageName);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } catch (java.lang.Exception _ex) {
                    _ex.printStackTrace();
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
