package com.ls.hs1.oss;

import com.ls.hs1.utils.HexTools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string, used for the verification token of the STS request.
 */
public class MD5Utils {

    /**
     * Returns the MD5 of the UTF-8 bytes of plainText as 32 lowercase hex characters, e.g. "abc"
     * gives "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String stringToMD5(String plainText) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
        return HexTools.bytesToHexString(digest);
    }
}
