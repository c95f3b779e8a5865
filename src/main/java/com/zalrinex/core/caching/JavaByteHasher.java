/*
 * Hashes bytes with MD5 and renders the 16-byte digest as lowercase hex, left-padded with zeros to
 * 32 characters.
 */
package com.zalrinex.core.caching;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JavaByteHasher implements IByteHasher {

    @Override
    public String calcHash(byte[] key) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider becomes an unchecked exception carrying only the message.
            throw new RuntimeException(e.getMessage());
        }
        digest.update(key);
        byte[] messageDigest = digest.digest();

        // Create Hex String
        BigInteger number = new BigInteger(1, messageDigest);
        // BigInteger drops leading zeros, so a digest starting with 0x00 prints fewer than 32
        // digits; a 30-digit result gets two zeros prefixed below.
        String hashText = number.toString(16);

        while (hashText.length() < 32) {
            hashText = "0" + hashText;
        }
        return hashText;
    }

}
