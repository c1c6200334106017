/*
 * DBT_DynamicEncrypt and DBT_DynamicDecrypt are inverses: the key comes from the fixed protocol
 * key plus the first 8 bytes of the message, so the salt travels in the clear and decrypting needs
 * nothing else. Example: a 5-byte text pads to one 16-byte block, giving 8 + 16 = 24 bytes, or 32
 * Base64 characters.
 */
package com.valdarix.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报协议的加密：每次调用取 8 字节随机盐，AES 密钥为 MD5(协议密钥 + 盐)，
 * 结果为 Base64(盐 + 密文)，服务端用同一协议密钥解开。
 */
public class EncryptUtil {
    private static final byte[] PROTOCOL_KEY = "DBT_InstallReport".getBytes(StandardCharsets.UTF_8);
    private static final int SALT_LENGTH = 8;

    public static String DBT_DynamicEncrypt(String data) {
        try {
            byte[] salt = new byte[SALT_LENGTH];
            new SecureRandom().nextBytes(salt);
            // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes become 16, and exactly 16
            // become 32 because a full block of padding is added.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, salt).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // copyOf extends the salt with zeros to the total length, and the ciphertext is then
            // copied in after the 8 salt bytes.
            byte[] out = Arrays.copyOf(salt, SALT_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, out, SALT_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become IllegalStateException, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    public static String DBT_DynamicDecrypt(String data) throws GeneralSecurityException {
        // Text that is not valid Base64 throws IllegalArgumentException here.
        byte[] in = Base64.getDecoder().decode(data);
        byte[] salt = Arrays.copyOf(in, SALT_LENGTH);
        return new String(cipher(Cipher.DECRYPT_MODE, salt).doFinal(in, SALT_LENGTH, in.length - SALT_LENGTH),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] salt) throws GeneralSecurityException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(PROTOCOL_KEY);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 over the protocol key followed by the salt gives 16 bytes, so the cipher is AES-128;
        // digest(salt) adds the salt and finishes the hash.
        cipher.init(mode, new SecretKeySpec(md5.digest(salt), "AES"));
        return cipher;
    }
}
