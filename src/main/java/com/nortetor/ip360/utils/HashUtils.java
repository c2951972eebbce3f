package com.nortetor.ip360.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 文件摘要与签名。摘要都是小写十六进制；读不到文件时返回 null。
 * 文件校验值（fileChecksum / getFileHash / getFileMd5，同一件事）是文件内容的 MD5：
 * 取证时记下，打开证据前再算一遍比对，以确认文件未被改动；身份核验照片上传时也随文件报出。
 */
public class HashUtils {

    private HashUtils() {
    }

    public static String fileChecksum(String filePath) {
        return digest(filePath, "MD5");
    }

    public static String getFileHash(String filePath) {
        return fileChecksum(filePath);
    }

    public static String getFileMd5(String filePath) {
        return fileChecksum(filePath);
    }

    /** 文件内容的 SHA-256。 */
    public static String sha256(String filePath) {
        return digest(filePath, "SHA-256");
    }

    /** 文件内容的 SHA-512。 */
    public static String sha512(String filePath) {
        return digest(filePath, "SHA-512");
    }

    /**
     * 用服务端下发的私钥（Base64 的 PKCS#8，存在 RsaInfo/priKey）对 data 做 SHA256withRSA 签名，
     * 结果为 Base64 字符串。私钥无效时抛出异常。
     */
    public static String sign(String data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static String digest(String filePath, String algorithm) {
        if (filePath == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            DebugLog.logError("digest failed: " + filePath + " " + e);
            return null;
        }
    }
}
