/*
 * Marks a directory handle; extending Serializable lets instances be serialized.
 */
package com.zalrinex.core.io;

import java.io.Serializable;

public interface IDirectory extends Serializable {
}
