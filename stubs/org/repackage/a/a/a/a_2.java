/*
 * Stand-in for the repackaged AIDL client of the vendor identifier service (another app): interface a_2, its stub
 * a_3 (a(IBinder) gives the local implementation or a proxy) and the proxy a_4, whose a(pkg, sha1, param) is call 1.
 */
package org.repackage.a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "org.repackage.a.a.a.a_2";

    String a(String pkg, String sha1, String param) throws RemoteException;

    abstract class a_3 extends Binder implements a_2 {
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return new a_4(binder);
        }

        public static class a_4 implements a_2 {
            private final IBinder remote;

            a_4(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String a(String pkg, String sha1, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeString(sha1);
                    data.writeString(param);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
