/*
 * Looks up Android resource identifiers by name in the host application's package, using the
 * Context held by Sdk. Sdk.init must have run first, or findResource throws through Sdk.checkInit.
 * Each typed getter passes a resource type string to findResource. getStyleableArray instead reads
 * an int[] field from a class by reflection.
 */
package adsdk.core.base.common.internal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class ResourceIds {

    public static int getStringId(String name) {
        return findResource(Base64DecryptUtils.decrypt(new byte[]{}, 0xd7), name);
    }

    public static int getLayoutId(String name) {
        return findResource(HexDecryptUtils.decrypt(new byte[]{}, 0x6b), name);
    }

    /**
     * getIdentifier returns 0 when the application package has no resource of that type and name,
     * so an unknown name gives 0 rather than an exception.
     */
    public static int findResource(String resType, String resName) {
        Context context = Sdk.getContext();
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    public static int getDrawableId(String name) {
        return findResource(Base64DecryptUtils.decrypt(new byte[]{}, 0xfd), name);
    }

    public static int getColorId(String name) {
        return findResource(Base64DecryptUtils.decrypt(new byte[]{}, 0x99), name);
    }

    public static int getDimenId(String name) {
        return findResource(Base64DecryptUtils.decrypt(new byte[]{}, 0x7e), name);
    }

    public static int getStyleId(String name) {
        return findResource(HexDecryptUtils.decrypt(new byte[]{}, 0xac), name);
    }

    public static int getAttrId(String name) {
        return findResource(HexDecryptUtils.decrypt(new byte[]{}, 0xa6), name);
    }

    /**
     * Loads the class named by the package name plus a decoded suffix and returns the field whose
     * name equals name. A missing class or field, a non-static field or a failed cast is caught by
     * the Throwable handler, and an empty array is returned instead.
     */
    public static int[] getStyleableArray(Context context, String name) {
        try {
            Class<?> cls = Class.forName(context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 0x74));
            for (Field field : cls.getFields()) {
                if (TextUtils.equals(field.getName(), name)) {
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable ignored) {

        }
        return new int[0];
    }

    public static int getAnimId(String name) {
        return findResource("anim", name);
    }

    public static int getViewId(String name) {
        return findResource(HexDecryptUtils.decrypt(new byte[]{}, 0xb6), name);
    }
}
