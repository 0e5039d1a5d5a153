/*
 * Reflection helpers for looking up fields and methods, invoking, instantiating and writing
 * fields. They return null or false instead of throwing, and print or log the checked reflection
 * exceptions they catch. publicOnly true uses the public, inherited lookups (getField, getMethod)
 * and skips setAccessible. False uses members declared on the class itself and forces
 * accessibility. Overloads without the flag pass true. The Class-based setFieldValue is the only
 * method that raises ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    public ReflectUtil() {
    }

    public static Field getField(Class<?> clazz, String name) {
        return getField(clazz, name, true);
    }

    /**
     * A null class or empty name returns null without any lookup; an unchecked SecurityException
     * is not caught.
     */
    public static Field getField(Class<?> clazz, String name, boolean publicOnly) {
        Field field = null;
        if (clazz != null) {
            if (!TextUtils.isEmpty(name)) {
                try {
                    if (publicOnly) {
                        field = clazz.getField(name);
                    } else {
                        field = clazz.getDeclaredField(name);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }

        return field;
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        return invokeMethod(target, method, true, args);
    }

    /**
     * A null target returns null before invoking, so static methods cannot be called through here.
     * A null result also comes from void methods and from caught failures, and exceptions thrown
     * inside the method are swallowed. IllegalArgumentException from bad arguments is not caught.
     */
    public static Object invokeMethod(Object target, Method method, boolean publicOnly, Object... args) {
        if (target != null) {
            if (method != null) {
                try {
                    if (!publicOnly) {
                        // With publicOnly true, invoking an inaccessible method fails with
                        // IllegalAccessException and returns null.
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                    }

                    return method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Needs an accessible no-argument constructor; anything the constructor throws propagates
     * uncaught.
     */
    public static Object newInstance(Class<?> clazz) {
        if (clazz != null) {
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Class.forName uses the caller's class loader and initialises the class; a missing class is
     * logged and gives null.
     */
    public static Class<?> loadClass(String className) {
        Class clazz = null;

        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            PluginLogger.log(e.toString());
        }

        return clazz;
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        return getMethod(clazz, name, true, parameterTypes);
    }

    /**
     * Same null and empty checks and the same public-versus-declared choice as getField.
     */
    public static Method getMethod(Class<?> clazz, String name, boolean publicOnly, Class<?>... parameterTypes) {
        Method method = null;
        if (clazz != null) {
            if (!TextUtils.isEmpty(name)) {
                try {
                    if (publicOnly) {
                        method = clazz.getMethod(name, parameterTypes);
                    } else {
                        method = clazz.getDeclaredMethod(name, parameterTypes);
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }

        return method;
    }

    /**
     * Returns true whenever it returns; a missing field and a failed write each throw a
     * ReflectException with its own message. publicOnly controls both the lookup and whether
     * accessibility is forced.
     */
    public static boolean setFieldValue(Class<?> clazz, String name, Object target, boolean publicOnly, Object value) throws ReflectException {
        boolean result = true;
        Field field = getField(clazz, name, publicOnly);
        if (field == null) {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 10));
        } else if (setFieldValue(field, target, publicOnly, value)) {
            return result;
        } else {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 98));
        }
    }

    public static boolean setFieldValue(Field field, Object target, Object value) {
        return setFieldValue(field, target, true, value);
    }

    /**
     * Returns false for a null field or null target, so static fields cannot be set here, and also
     * when access fails; a value of the wrong type throws an uncaught IllegalArgumentException.
     */
    public static boolean setFieldValue(Field field, Object target, boolean publicOnly, Object value) {
        boolean result = true;
        if (field != null) {
            if (target != null) {
                try {
                    if (!publicOnly) {
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                    }

                    field.set(target, value);
                    return result;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        result = false;
        return result;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }
    }

}
