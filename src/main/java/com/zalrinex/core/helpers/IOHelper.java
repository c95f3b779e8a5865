/*
 * Stateless static file and stream utilities: listing files or subdirectories (creating the
 * directory when absent), reading whole files or streams into byte arrays, copying and writing
 * files, and deleting trees. File reads reject sizes that do not fit in an int, and I/O failures
 * propagate as IOException.
 */
package com.zalrinex.core.helpers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class IOHelper {
	
	public static String[] getFilenamesInDirectory(final String sPath, String sExt) {
		File f = new File(sPath);
		// create directory structure if it doesn't yet exist
		if (!f.exists()) {
			f.mkdirs();
		}
		
		// Extension matching ignores case, so ".JPG" accepts "a.jpg"; a null extension accepts
		// every entry, subdirectories included.
		final String sExtFilterToLower = sExt == null ? null : sExt.toLowerCase(); 
		File[] a = f.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File d, String name) {
				return sExtFilterToLower == null || name.toLowerCase().endsWith(sExtFilterToLower);
			}
		});
		
		String[] results = new String[a.length];
		for (int n = 0; n < a.length; n++) {
			results[n] = a[n].getName();
		}
		
		return results;
	}
	
	public static String[] getDirectoriesInDirectory(final String sPath) {
		File f = new File(sPath);
		// create directory structure if it doesn't yet exist
		if (!f.exists()) {
			f.mkdirs();
		}
		
		// Returns bare names, not paths; each entry is tested as a directory against its parent.
		String[] listofSubDirectories = f.list(new FilenameFilter() {
		    @Override
		    public boolean accept(File current, String name) {
		        // only accept the directories inside the current directory
		        return new File(current, name).isDirectory();
		    }
		}); 
		
		return listofSubDirectories;
	}
	
	public static void createDirectory(final String sPath) {
		File f = new File(sPath);
		// create directory structure if it doesn't yet exist
		if (!f.exists()) {
			f.mkdirs();
		}
	}
	
	public static String readFileAsString(String filePath) throws java.io.IOException {
		// Bytes are decoded with the platform default charset.
		return new String(readFile(new File(filePath)));
    }
	
	public static byte[] readFile(File file) throws java.io.IOException {
	    RandomAccessFile f = new RandomAccessFile(file, "r");
	    try {
	        long longlength = f.length();
	        // Casting and comparing back catches lengths above Integer.MAX_VALUE: a
	        // 3,000,000,000-byte file casts to a negative int and is rejected.
	        int length = (int) longlength;
	        if (length != longlength)
	            throw new IOException("File size >= 2 GB");
	        byte[] data = new byte[length];
	        // readFully keeps reading until the buffer is full and throws EOFException if the file
	        // ends first.
	        f.readFully(data);
	        return data;
	    } finally {
	        f.close();
	    }
	}
	
	public static boolean fileExists(String sPath) {
		try {
			File file = new File(sPath);
			return file.exists();
		} catch (Exception ex) {
			return false;
		}
	}
	
	public static void copyFile(File sourceFile, File destFile) throws IOException {
	    if(!destFile.exists()) {
	        destFile.createNewFile();
	    }

	    try (FileChannel source = new FileInputStream(sourceFile).getChannel();
	         FileChannel destination = new FileOutputStream(destFile).getChannel()) {
	        // Copies from position 0 up to source.size() bytes; opening the output stream
	        // truncates any existing destination, and try-with-resources closes both channels.
	        destination.transferFrom(source, 0, source.size());
	    }
	}
	
	public static byte[] readFile(String filename) throws java.io.FileNotFoundException, java.io.IOException {
		File file = new File(filename);
		// File.length() gives 0 for a missing file, so the size check passes and opening the
		// stream then throws FileNotFoundException.
		long longlen = file.length();
		int len = (int)longlen;
		if (len != longlen)
			throw new IOException("File size >= 2 GB");
		
		byte[] buf = new byte[len];
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// For an empty file the buffer has length 0, so read returns 0 rather than -1 and an
			// empty array comes back.
			int byteCount = is.read(buf);
			if(byteCount == -1)
				throw new IOException("EOF reached while trying to read the whole file");
		} finally {
			try { 
				if (is != null)
					is.close(); 
			} catch (IOException e) { 
				
			}	 
		}
		return buf;
	}
	
	/**
	 * Reads 4 KB chunks until -1; the stream is left open for the caller.
	 */
	public static byte[] getBytesFromInputStream(InputStream is) throws IOException {
	    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	   
	    int nRead;
	    byte[] data = new byte[4096];
	   
	    while ((nRead = is.read(data)) != -1) {
	        buffer.write(data, 0, nRead);
	    }
	   
	    buffer.flush();
	    
	    return buffer.toByteArray();
	}
	
	public static void writeFile(File f, InputStream is) throws IOException {		
		// The whole stream is buffered before the file is opened, so a failing read leaves the
		// file untouched.
		writeFile(f, getBytesFromInputStream(is));
	}
	
	public static void writeFile(File f, byte[] aBytes) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
		try {
			bos.write(aBytes);
			bos.flush();
		} finally {
			bos.close();
		}
	}
	
	public static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()) {
	        // Children go first because File.delete only removes empty directories.
	        for (File child : fileOrDirectory.listFiles()) {
	            deleteRecursive(child);
	        }
	    }
	    fileOrDirectory.delete();
	}
	
	/**
	 * Reads 1 KB chunks into memory until -1; the stream is not closed here.
	 */
	public static byte[] streamToBytes(InputStream is) throws IOException {
	    ByteArrayOutputStream os = new ByteArrayOutputStream();
	    
	    byte[] buff = new byte[1024];

	    while (true) {
	        int read = is.read(buff, 0, buff.length);
	        if (read == -1) {
	            break;
	        }

	        os.write(buff, 0, read);
	    }
	    os.flush();
	    return os.toByteArray();
	}

}
