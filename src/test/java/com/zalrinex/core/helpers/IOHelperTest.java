/*
 * Exercises IOHelper inside a JUnit temporary folder that each test gets fresh. The tests cover
 * nested directory creation, writing bytes or a stream, copying, reading back as bytes or text,
 * listing names by extension, telling files from directories, and deleting a whole tree.
 */
package com.zalrinex.core.helpers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writeCopyListAndRead() throws Exception {
        // Neither "new" nor "sub" exists yet, so createDirectory must make both levels.
        String dir = new File(tmp.getRoot(), "new/sub").getPath();
        File a = new File(dir, "a.TXT");
        IOHelper.createDirectory(dir);
        IOHelper.writeFile(a, "hello".getBytes());
        IOHelper.copyFile(a, new File(dir, "b.txt"));
        IOHelper.writeFile(new File(dir, "c.png"), new byte[1]);
        // The filter ".txt" must also match "a.TXT", so the extension match ignores case, and
        // "c.png" stays out.
        String[] names = IOHelper.getFilenamesInDirectory(dir, ".txt");
        Arrays.sort(names);
        assertArrayEquals(new String[] {"a.TXT", "b.txt"}, names);
        assertEquals("hello", IOHelper.readFileAsString(new File(dir, "b.txt").getPath()));
    }

    @Test
    public void roundTrips() throws Exception {
        byte[] big = new byte[10000];
        // The (byte) cast wraps every 256, so the 10000 bytes cover every byte value, negatives
        // included.
        for (int i = 0; i < big.length; i++) big[i] = (byte) i;
        File f = tmp.newFile();
        IOHelper.writeFile(f, new ByteArrayInputStream(big));
        assertArrayEquals(big, IOHelper.readFile(f));
        assertArrayEquals(big, IOHelper.readFile(f.getPath()));
        assertArrayEquals(big, IOHelper.streamToBytes(new ByteArrayInputStream(big)));

        File shorter = tmp.newFile();
        IOHelper.writeFile(shorter, new byte[] {7});
        // Copying a one-byte file over the 10000-byte one must leave exactly one byte, so copyFile
        // must replace the target's content, not write over its start.
        IOHelper.copyFile(shorter, f);
        assertArrayEquals(new byte[] {7}, IOHelper.readFile(f));
        IOHelper.writeFile(f, new byte[0]);
        assertEquals(0, IOHelper.readFile(f.getPath()).length);
    }

    @Test
    public void listingCreatesMissingDirectoriesAndTellsFilesFromDirectories() throws Exception {
        String missing = new File(tmp.getRoot(), "x/y").getPath();
        // Listing a missing directory must give an empty array, and the next assert shows it also
        // creates that directory.
        assertEquals(0, IOHelper.getFilenamesInDirectory(missing, null).length);
        assertTrue(IOHelper.fileExists(missing));
        tmp.newFolder("d");
        tmp.newFile("f");
        // Three entries: "x", made by the listing above, plus folder "d" and file "f". Only "d"
        // and "x" count as directories.
        assertEquals(3, IOHelper.getFilenamesInDirectory(tmp.getRoot().getPath(), null).length);
        String[] dirs = IOHelper.getDirectoriesInDirectory(tmp.getRoot().getPath());
        Arrays.sort(dirs);
        assertArrayEquals(new String[] {"d", "x"}, dirs);
    }

    @Test
    public void deleteRecursiveRemovesTheWholeTree() throws Exception {
        File top = tmp.newFolder("top");
        new File(top, "a/b").mkdirs();
        IOHelper.writeFile(new File(top, "a/b/f"), new byte[] {1});
        IOHelper.writeFile(new File(top, "g"), new byte[] {2});
        IOHelper.deleteRecursive(top);
        assertFalse(IOHelper.fileExists(top.getPath()));
    }
}
