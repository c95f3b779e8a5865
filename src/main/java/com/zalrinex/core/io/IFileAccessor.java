/*
 * Declares file operations over opaque IDirectory and IFile handles: a directory comes from a full
 * path, then files in it are created, checked, read, written or copied.
 */
package com.zalrinex.core.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public interface IFileAccessor {
    IDirectory getDirectory(String full_path);

    boolean directoryExists(IDirectory directory);
    boolean directoryExists(IDirectory directory, String subDirectoryName);
    IDirectory createSubDirectory(IDirectory parent, String name);

    boolean fileExists(IDirectory directory, String fileName);
    byte[] readFile(IFile file);
    IFile createFile(IDirectory directory, String fileName, FileType type);
    void writeToFile(byte[] data, IFile file);
    void writeToFile(InputStream inStream, IFile file);
    void copyFile(File inputFile, IFile outputFile);
    /**
     * Returns a writer wrapping a FileOutputStream and is declared to throw FileNotFoundException.
     */
    IFileWriter getFileoutputStream(IFile file) throws FileNotFoundException;
}
