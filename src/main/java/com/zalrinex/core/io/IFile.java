/*
 * Empty marker type for a file handle passed to file accessors.
 */
package com.zalrinex.core.io;

public interface IFile {
}
