/*
 * Turns a byte array into a string hash.
 */
package com.zalrinex.core.caching;

public interface IByteHasher {
    String calcHash(byte[] key);
}
