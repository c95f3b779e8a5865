/*
 * Checks LRUCache ordering with a capacity of 3: adding past it drops the least recently used key,
 * get and caching a present key both make it most recent, purgeByRule removes the keys the rule
 * matches, and clear empties the cache. get returns null on a miss and an entry whose value()
 * holds the stored value on a hit.
 */
package com.zalrinex.core.caching;

import static org.junit.Assert.*;

import org.junit.Test;

public class LRUCacheTest {

    private static LRUCache<String, Integer> abc() {
        LRUCache<String, Integer> c = new LRUCache<>(3);
        c.cache("a", 1);
        c.cache("b", 2);
        c.cache("c", 3);
        return c;
    }

    @Test
    public void cacheFilledPastItsSizeDropsTheOldestKey() {
        LRUCache<String, Integer> c = abc();
        c.cache("d", 4);
        assertNull(c.get("a"));
        assertEquals(Integer.valueOf(2), c.get("b").value());
        assertEquals(Integer.valueOf(4), c.get("d").value());
    }

    @Test
    public void getAndCachingACachedKeyPromoteIt() {
        LRUCache<String, Integer> c = abc();
        // Reading a makes b the oldest, so adding d drops b.
        c.get("a");
        c.cache("d", 4);
        assertNull(c.get("b"));
        assertNotNull(c.get("a"));

        c = abc();
        // Caching a present key counts as use but keeps its first value 1 rather than 99.
        c.cache("a", 99);
        c.cache("d", 4);
        assertNull(c.get("b"));
        assertEquals(Integer.valueOf(1), c.get("a").value());
    }

    @Test
    public void purgeByRuleAndClear() {
        LRUCache<String, Integer> c = abc();
        // The rule matches every key except b, so only b stays, leaving room for d and e without
        // an eviction.
        c.purgeByRule(k -> !k.equals("b"));
        assertNull(c.get("a"));
        assertNull(c.get("c"));
        c.cache("d", 4);
        c.cache("e", 5);
        assertNotNull(c.get("b"));
        // Reading b just above left d as the oldest, so f drops d.
        c.cache("f", 6);
        assertNull(c.get("d"));
        assertNotNull(c.get("e"));

        c.clear();
        assertNull(c.get("b"));
        c.cache("e", 50);
        assertEquals(Integer.valueOf(50), c.get("e").value());
    }

    @Test
    public void cachedNullIsAHit() {
        LRUCache<String, Integer> c = new LRUCache<>(3);
        // A null value still counts as a hit: get returns an entry whose value is null, unlike a
        // missing key.
        c.cache("n", null);
        assertNotNull(c.get("n"));
        assertNull(c.get("n").value());
        assertNull(c.get("missing"));
    }
}
