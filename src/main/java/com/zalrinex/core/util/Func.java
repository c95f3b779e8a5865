/*
 * A no-argument function returning a value of type T.
 */
package com.zalrinex.core.util;

public interface Func<T> {
    T invoke();
}
