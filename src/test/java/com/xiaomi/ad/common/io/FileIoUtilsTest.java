/*
 * Tests FileIoUtils' write and read helpers against files in a JUnit TemporaryFolder. It covers a
 * round trip and the failure results: false from a write and null from a read.
 */
package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileIoUtilsTest {
    /**
     * TemporaryFolder makes a new directory before each test and deletes it afterwards, so no file
     * outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textIsWrittenAndReadBack() throws Exception {
        File f = new File(tmp.getRoot(), "cache.txt");
        assertTrue(FileIoUtils.writeStringToFile("hello", f));
        // Only the text that was written is compared, so whatever the writer appends must not show
        // up in what is read back.
        assertEquals("hello", FileIoUtils.readFileToString(f)); // the appended suffix is a hidden string
    }

    @Test
    public void nothingToWriteOrNowhereToWriteFails() throws Exception {
        // The target file exists but the content is null, so the write has nothing to store and
        // reports false.
        assertFalse(FileIoUtils.writeStringToFile(null, tmp.newFile()));
        // The target is the temporary root itself, a directory, so the byte write must report
        // false.
        assertFalse(FileIoUtils.writeBytesToFile(new byte[]{1}, tmp.getRoot()));
        assertEquals(null, FileIoUtils.readFileToString(new File(tmp.getRoot(), "missing")));
    }
}
