/*
 * A no-argument action with no result, run through invoke.
 */
package com.zalrinex.core.util;

public interface Procedure {
    void invoke();
}
