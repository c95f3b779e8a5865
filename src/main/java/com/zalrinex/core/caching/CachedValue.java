/*
 * Immutable holder for one cache result, so a stored null differs from the null a miss returns.
 */
package com.zalrinex.core.caching;

public class CachedValue<T> implements ICachedValue<T> {
    private final T mValue;

    public CachedValue(T value) {
        mValue = value;
    }

    @Override
    public T value() {
        return mValue;
    }
}
