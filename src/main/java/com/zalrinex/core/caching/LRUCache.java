/*
 * Size-bounded cache that evicts the least recently used key. A HashMap holds the values and a
 * list holds the keys from most recent at index 0 to least recent at the end; cache, get,
 * purgeByRule and clear change both under one lock, and the private promote moves a key to the
 * front on each hit.
 */
package com.zalrinex.core.caching;

import com.zalrinex.core.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A LRU cache
 */
public class LRUCache<K, V> implements ICache<K, V> {

    /**
     * Highest number of entries kept; with 0 or below, each new key is evicted right after it is
     * added.
     */
    private final int mMaxCacheSize;

    // the main, accessible collection/data
    private final Map<K, V> mKeyToValue = new HashMap<>();

    /**
     * Keys in recency order, index 0 newest; must hold exactly the map's keys, which promote
     * checks.
     */
    private final List<K> mLRUList = new ArrayList<>();

    // the lock object for syncing collection access
    private final Object mLock = new Object();

    private static String TAG = "Caching";

    public LRUCache(int maxCacheSize) {
        mMaxCacheSize = maxCacheSize;
    }

    @Override
    public void cache(K key, V value) {
        synchronized (mLock) {
            // A key already present keeps its stored value; only its position moves to the front.
            if (mKeyToValue.containsKey(key)) {
                promote(key);
                Logger.LogD(TAG, "LRUCacheHit, promote");
            } else {
                Logger.LogD(TAG, "LRUCacheMiss, adding");
            	// new entry to cache
                mKeyToValue.put(key, value);
                mLRUList.add(0, key);

                // expire as needed
                if (mLRUList.size() > mMaxCacheSize) {
                	// The tail is the least recently used key: with max 2 and [B, A] before adding
                	// C, the list becomes [C, B, A] and A at index 2 is evicted.
                	int keyIndex = mLRUList.size()-1;
                	K keyToRemove = mLRUList.get(keyIndex);
                	Logger.LogD(TAG, "LRUCache past max, removing");

                	// remove from lru list and key-to-value collection
                	mLRUList.remove(keyIndex);
                	mKeyToValue.remove(keyToRemove);
                }
            }
        }
    }

    @Override
    public ICachedValue<V> get(K key) {
        synchronized (mLock) {
            if (mKeyToValue.containsKey(key)) {
                // A hit counts as a use and is promoted before the value is returned.
                promote(key);
                return new CachedValue<>(mKeyToValue.get(key));
            } else {
                // cache miss
                return null;
            }
        }
    }

    @Override
    public void purgeByRule(Function<K, Boolean> func) {
        synchronized (mLock) {
            // Matches are gathered first because removing from mLRUList inside its own for-each
            // loop would throw ConcurrentModificationException.
            List<K> remove = new ArrayList<>();
            for (K key : mLRUList) {
                if (func.apply(key)) {
                    // found match to remove
                    remove.add(key);
                }
            }
            for (K key : remove) {
                // Since K is generic, this calls remove(Object), not the index overload, even for
                // Integer keys.
                mLRUList.remove(key);
                mKeyToValue.remove(key);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (mLock) {
            mKeyToValue.clear();
            mLRUList.clear();
        }
    }

    /**
     * Callers hold mLock and have found the key in the map; a key in the map but absent from the
     * list means the two collections diverged, so an exception is raised.
     */
    private void promote(K key) {
        // move the cache entry to the 'top'
        int lruIndex = mLRUList.indexOf(key);
        if (lruIndex == -1) {
            throw new RuntimeException("mKeyToValue and mLRUList not synchronized!");
        }

        mLRUList.remove(lruIndex);
        mLRUList.add(0, key);
    }

}
