// Stand-in for the app's backend (part of the local stand-in server): the data it keeps in memory
// (accounts, sign-in tokens, verification codes, the encryption key pair) and the files it stores
// on disk and serves back.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public final class Store {

    /** How long a verification code stays valid. */
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    /** How far the server's clock is off this machine's, in ms (a test sets a server clock of its own). */
    public static volatile long clockOffset;

    /** The server's clock: the time it answers with (servesTime). */
    public static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** One account. Money is kept in cents (分). */
    public static final class User {
        public final int id;
        public String account;
        public String passwordMd5;
        public String mobile;
        public String email;
        public String nickName;
        public String headPortraitPath;
        public int balance;
        /** 1 not verified, 2 verified, 3 under review, 4 refused */
        public int realNameState = 1;
        public String realName;
        public String cardId;
        public int enterpriseRealNameState = 1;
        /** 3 = sub-account */
        public int accountType = 1;
        /** The user's own signing key pair, made on first use (rsaId, privateKey, publicKey). */
        public int rsaId;
        public String privateKey;
        public String publicKey;
        /** The real-name declaration as uploaded: the handwritten signature and the head photo. */
        public StoredFile realNameSignature;
        public StoredFile realNamePhoto;
        /** Delivery addresses, in the order they were added. */
        public final List<Address> addresses = new ArrayList<>();

        User(int id) {
            this.id = id;
        }
    }

    /** A delivery address; isDefault is "1" for the account's default address, else "0". */
    public static final class Address {
        public final int id;
        public String name;
        public String phone;
        public String address;
        public String postCode;
        public String isDefault = "0";

        Address(int id) {
            this.id = id;
        }
    }

    /** A stored file and the URL path it is served at. */
    public static final class StoredFile {
        public final String name;
        public final File file;
        public final String urlPath;

        StoredFile(String name, File file, String urlPath) {
            this.name = name;
            this.file = file;
            this.urlPath = urlPath;
        }
    }

    private static final class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodeByTarget = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final KeyPair transportKeys;
    private final File filesDir;
    private int nextUserId = 1000;
    private int nextRsaId = 1;
    private int nextFileId = 1;
    private int nextAddressId = 1;

    Store(File filesDir) {
        this.filesDir = filesDir;
        this.transportKeys = newKeyPair();
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ log

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public synchronized List<String> logLines() {
        return new ArrayList<>(log);
    }

    // ------------------------------------------------------------------ accounts

    public synchronized User findUser(String account) {
        return account == null ? null : usersByAccount.get(account);
    }

    public synchronized User userById(int id) {
        return usersById.get(id);
    }

    /** Any user whose mobile (or account) is this number. */
    public synchronized User userByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        for (User u : usersById.values()) {
            if (mobile.equals(u.mobile) || mobile.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : usersById.values()) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User createUser(String mobile, String passwordMd5) {
        User user = new User(nextUserId++);
        user.account = mobile;
        user.mobile = mobile;
        user.passwordMd5 = passwordMd5;
        user.nickName = mobile;
        usersById.put(user.id, user);
        usersByAccount.put(mobile, user);
        return user;
    }

    /** A new address, added to the user's list. */
    public synchronized Address addAddress(User user) {
        Address address = new Address(nextAddressId++);
        user.addresses.add(address);
        return address;
    }

    /** Adds (or with a negative amount takes) money in cents. */
    public synchronized void credit(User user, int cents) {
        user.balance += cents;
    }

    synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    synchronized void revokeTokens(User user) {
        tokens.values().removeIf(id -> id == user.id);
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : usersById.get(id);
    }

    /** Makes the user's signing key pair on first use. */
    synchronized void ensureSigningKey(User user) {
        if (user.privateKey != null) {
            return;
        }
        KeyPair pair = newKeyPair();
        user.rsaId = nextRsaId++;
        user.privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        user.publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    // ------------------------------------------------------------------ verification codes

    /** Makes a 6-digit code for (kind, target), keeps it and logs it. */
    synchronized String issueCode(String kind, String target) {
        String value = String.format("%06d", random.nextInt(1_000_000));
        codes.put(kind + ":" + target, new Code(value, System.currentTimeMillis() + CODE_LIFETIME_MS));
        lastCodeByTarget.put(target, value);
        log("verification code " + value + " for " + kind + " to " + target);
        return value;
    }

    /** True when the code matches and has not expired; a matching code is used up. */
    synchronized boolean checkCode(String kind, String target, String value) {
        String key = kind + ":" + target;
        Code code = codes.get(key);
        if (code == null || value == null || code.expiresAt < System.currentTimeMillis()
                || !code.value.equals(value.trim())) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** The last code sent to a mobile number or e-mail address, or null. */
    public synchronized String lastCode(String target) {
        return lastCodeByTarget.get(target);
    }

    // ------------------------------------------------------------------ transport encryption

    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(transportKeys.getPublic().getEncoded());
    }

    /** Decrypts a Base64 RSA/PKCS1 text made with {@link #publicKeyBase64()}; null when it can't. */
    String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, transportKeys.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ files

    /** Saves bytes under a new name (keeping the extension) and returns where it is served. */
    public synchronized StoredFile saveFile(String originalName, byte[] content) throws IOException {
        String ext = "";
        if (originalName != null) {
            int dot = originalName.lastIndexOf('.');
            if (dot >= 0 && dot < originalName.length() - 1) {
                ext = originalName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
            }
        }
        String name = "f" + (nextFileId++) + "_" + Long.toString(System.currentTimeMillis(), 36) + ext;
        if (!filesDir.exists() && !filesDir.mkdirs()) {
            throw new IOException("cannot create " + filesDir);
        }
        File file = new File(filesDir, name);
        Files.write(file.toPath(), content);
        return new StoredFile(name, file, app.common.net.config.ApiUrls.FILES + name);
    }

    /** The stored file with this name, or null. */
    synchronized File storedFile(String name) {
        if (name == null || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File file = new File(filesDir, name);
        return file.isFile() ? file : null;
    }
}
