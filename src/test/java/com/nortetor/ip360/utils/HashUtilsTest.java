package com.nortetor.ip360.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

/**
 * The file checksum that a record keeps and the evidence list checks before opening a file, the
 * digests the desensitised upload compares with the server's, and the record signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    @Test
    public void checksumIsTheContentMd5UnderEachNameAndSeesAChange() throws Exception {
        String path = write("photo.jpg", "abc");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.fileChecksum(path));
        assertEquals(HashUtils.fileChecksum(path), HashUtils.getFileHash(path));
        assertEquals(HashUtils.fileChecksum(path), HashUtils.getFileMd5(path));

        Files.write(new File(path).toPath(), "abd".getBytes(StandardCharsets.UTF_8));
        assertNotEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.fileChecksum(path));
        assertNull(HashUtils.fileChecksum(path + ".gone"));
    }

    @Test
    public void shaDigestsAreLowercaseHexOfTheContent() throws Exception {
        String path = write("doc.pdf", "abc");
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtils.sha256(path));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", HashUtils.sha512(path));
    }

    @Test
    public void signatureVerifiesWithThePairedPublicKeyOnlyForTheSignedText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());

        String signed = HashUtils.sign("head|body|extra|tail", privateKey);

        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("head|body|extra|tail".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(signed)));
        verifier.initVerify(pair.getPublic());
        verifier.update("head|body|extra|tail2".getBytes(StandardCharsets.UTF_8));
        assertFalse(verifier.verify(Base64.getDecoder().decode(signed)));
    }
}
