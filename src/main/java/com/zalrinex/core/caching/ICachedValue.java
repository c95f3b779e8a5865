/*
 * Wraps a cached result so a stored null is distinct from a miss.
 */
package com.zalrinex.core.caching;

public interface ICachedValue<T> {
    T value();
}
