/*
 * Encrypts and decrypts strings with one static AES key: generateKey returns 32 random bytes for
 * init to wrap, and encrypt and decrypt each build a fresh GCM cipher with a 128-bit tag through
 * cipher. init must run before either, since every call reads the key field.
 */
package com.sylelin.autologin.client.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

// AES-256-GCM: each value is the Base64 of a random 12-byte IV followed by the cipher text
@Environment(EnvType.CLIENT)
public class EncryptionUtil {
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static SecretKeySpec key;

    public static byte[] generateKey() {
        byte[] newKey = new byte[32];
        RANDOM.nextBytes(newKey);
        return newKey;
    }

    public static void init(byte[] keyBytes) {
        key = new SecretKeySpec(keyBytes, "AES");
    }

    public static String encrypt(String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The buffer holds the IV plus the cipher text, which GCM lengthens by its 16-byte tag: 5
        // input bytes give 12 + 21 = 33 bytes before Base64.
        byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String cipherText) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(cipherText);
        // Splits off the leading 12-byte IV and decrypts the rest; GCM checks the tag, so altered
        // data or another key throws rather than returning text.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
