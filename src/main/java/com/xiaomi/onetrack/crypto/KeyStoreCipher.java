/*
 * Asymmetric encryption backed by a KeyStore. encrypt and decrypt each get a Cipher and a KeyStore
 * by name, load the store, and call ensureKeyPair so a key pair exists on first use. encrypt then
 * uses the public key from the stored certificate, decrypt uses the stored private key, and
 * ciphertext travels as Base64 text. Both public methods are synchronized on the class, so store
 * access and key creation run one call at a time. ensureKeyPair chooses the generation path by API
 * level: KeyPairGeneratorSpec for 18 through 22, and a spec built by reflection from 23 up.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    /**
     * defaultString catches charset errors, so building this field cannot fail class loading;
     * AesUtil.sortedHash appends it.
     */
    public static final String defaultText = defaultString();
    private static final String cipherMode;
    private static final String keyAlias;
    private static final String keyStoreType;
    private static final String providerName;

    static {
        keyStoreType = Base64DecryptUtils.decrypt(new byte[0], 163);
        cipherMode = Base64DecryptUtils.decrypt(new byte[0], 32);
        keyAlias = Base64DecryptUtils.decrypt(new byte[0], 212);
        providerName = HexDecryptUtils.decrypt(new byte[0], 247);
    }

    public static synchronized String encrypt(Context context, String str) throws Exception {
        Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[0], 85));
        KeyStore instance2 = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[0], 181));
        // A KeyStore must be loaded before use; null means no input stream and no password.
        instance2.load(null);
        // Runs before the lookup so the first call creates the key pair. If creation is skipped or
        // fails, getCertificate finds nothing and this method returns null.
        ensureKeyPair(context, instance2);
        Certificate certificate = instance2.getCertificate(Base64DecryptUtils.decrypt(new byte[0], 245));
        if (certificate == null) {
            return null;
        }
        // Mode 1 is Cipher.ENCRYPT_MODE. Only the public key from the certificate is needed to
        // encrypt.
        instance.init(1, certificate.getPublicKey());
        // Flag 0 is Base64.DEFAULT, the same flag decrypt decodes with.
        return Base64.encodeToString(instance.doFinal(str.getBytes(HexDecryptUtils.decrypt(new byte[0], 141))), 0);
    }

    public static synchronized String decrypt(Context context, String str) throws Exception {
        Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[0], 0));
        KeyStore instance2 = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[0], 41));
        instance2.load(null);
        ensureKeyPair(context, instance2);
        // Mode 2 is Cipher.DECRYPT_MODE. getKey gets a null password, and its result reaches init
        // without a null check. This method declares Exception, so failures propagate to the
        // caller.
        instance.init(2, (PrivateKey) instance2.getKey(HexDecryptUtils.decrypt(new byte[0], 242), null));
        // Decodes with Base64.DEFAULT, matching encrypt, and turns the plaintext bytes into text
        // with a fixed charset name.
        return new String(instance.doFinal(Base64.decode(str, 0)), Base64DecryptUtils.decrypt(new byte[0], 84));
    }

    private static String defaultString() {
        byte[] bytes = {};
        String result;
        try {
            // The catch covers a charset name the platform rejects, logging the message and
            // falling back to "".
            result = new String(bytes, HexDecryptUtils.decrypt(new byte[0], 221));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 56), e.getMessage());
            result = "";
        }
        return result;
    }

    // Creates the key pair when the alias is missing; nothing happens below API 18.
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Existing keys are kept; generation runs only when the alias is absent.
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[0], 252))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 no key is made, so encrypt later returns null for want of a
                // certificate.
                if (sdkInt < 18) {
                    return;
                }
                if (sdkInt < 23) {
                    generateLegacyKeyPair(context);
                } else {
                    generateKeyPairViaReflection();
                }
            }
        } catch (Throwable th) {
            // Catching Throwable also absorbs LinkageError and reflection failures from the
            // generators. A failed key creation is logged here rather than thrown to encrypt or
            // decrypt.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 39),
                    Base64DecryptUtils.decrypt(new byte[0], 157), th);
        }
    }

    @TargetApi(18)
    private static void generateLegacyKeyPair(Context context) throws KeyStoreException, NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year later.
        end.add(1, 1);
        // The spec carries the alias, the subject, a fixed serial number of 1337 and the one-year
        // validity window.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(Base64DecryptUtils.decrypt(new byte[0], 99))
                .setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[0], 11)))
                .setSerialNumber(BigInteger.valueOf(1337L))
                .setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[0], 23),
                Base64DecryptUtils.decrypt(new byte[0], 179));
        instance.initialize(spec);
        // The returned pair is not kept; encrypt and decrypt read the keys back from the KeyStore
        // afterwards.
        instance.generateKeyPair();
    }

    // Builds the key generation spec through reflection and generates the key pair with it.
    private static void generateKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException,
            InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[0], 196));
        if (builderClass != null) {
            // The builder is constructed from a String and an int.
            Constructor constructor = builderClass.getConstructor(String.class, int.class);
            Class<?> propertiesClass = Class.forName(HexDecryptUtils.decrypt(new byte[0], 179));
            // Both ints are read from static fields (a null receiver) and combined with bitwise OR
            // into the single int the builder constructor takes.
            int firstFlag = propertiesClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[0], 78)).getInt(null);
            int secondFlag = propertiesClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[0], 19)).getInt(null);
            Object builder = constructor.newInstance(Base64DecryptUtils.decrypt(new byte[0], 179), firstFlag | secondFlag);
            // Each setter takes a String array: this one gets two values read from static fields,
            // and the next gets one.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[0], 5), String[].class)
                    .invoke(builder,
                            new Object[]{new String[]{(String) propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[0], 32)).get(null),
                                    (String) propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[0], 148)).get(null)}});
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[0], 142), String[].class)
                    .invoke(builder,
                            new Object[]{new String[]{(String) propertiesClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[0], 186)).get(null)}});
            // A no-argument method on the builder returns the finished spec object.
            Object spec = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[0], 186)).invoke(builder);
            Class generatorClass = Class.forName(Base64DecryptUtils.decrypt(new byte[0], 193));
            if (generatorClass != null) {
                // A static method taking two Strings, invoked with a null receiver, supplies the
                // KeyPairGenerator.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[0], 232), String.class, String.class)
                        .invoke(null, Base64DecryptUtils.decrypt(new byte[0], 248),
                                HexDecryptUtils.decrypt(new byte[0], 223));
                // A method taking an AlgorithmParameterSpec is invoked on the generator with the
                // built spec before the pair is generated.
                generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[0], 19),
                        AlgorithmParameterSpec.class).invoke(generator, spec);
                // As in the legacy path, the generated pair is not kept here.
                generator.generateKeyPair();
            }
        }
    }
}
