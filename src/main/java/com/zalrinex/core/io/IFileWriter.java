/*
 * Exposes a FileOutputStream to write to, plus a close method.
 */
package com.zalrinex.core.io;

import java.io.FileOutputStream;

public interface IFileWriter {

    FileOutputStream getOutputStream();
    void close();
}
