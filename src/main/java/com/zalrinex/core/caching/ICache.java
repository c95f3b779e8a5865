package com.zalrinex.core.caching;

import java.util.function.Function;

/**
 * A KV store with a purging policy
 */
public interface ICache<K, V> {
    /**
     * Retrieves a cached result
     * @param key
     * @return the cached value, or null when the key is not cached
     */
    public ICachedValue<V> get(K key);

    /**
     * Adds a cached result
     * @param key
     * @param value
     */
    public void cache(K key, V value);

	/**
	 * Removes cached results selected by a rule
	 * @param purgeRule rule to apply for purging certain cache results, the function will be applied to each key
	 *                  and decides if the cache result kv-pair is leaving
	 */
	public void purgeByRule(Function<K, Boolean> purgeRule);

    /**
     *  Clears the cache fully
     */
    public void clear();
}
