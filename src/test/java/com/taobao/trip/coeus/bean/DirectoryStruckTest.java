/*
 * Builds a small directory tree on disk and checks the tree object made from it. The folder node
 * has fileType 1 and the type name folder. A file node has fileType 0, with its name split into
 * base name and extension. A folder's size is the sum of its children's sizes, and sizes are shown
 * as text scaled to B, KB or M.
 */
package com.taobao.trip.coeus.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The devtools' sandbox listing: a directory's tree with names, types and summed sizes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DirectoryStruckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a file of the given length filled with zero bytes, since only its size matters to the
     * tree.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void listsTheTreeAndSumsChildSizesIntoTheDirectory() throws IOException {
        File root = folder.newFolder("sandbox");
        write(new File(root, "trip.db"), 1536);
        File sub = new File(root, "cache");
        sub.mkdir();
        write(new File(sub, "a.json"), 100);

        DirectoryStruck tree = DirectoryStruck.makeByFile(root);

        assertEquals(1, tree.fileType);
        assertEquals("folder", tree.typeStr);
        assertEquals(2, tree.children.size());
        // 1636 is the 1536-byte database plus the 100-byte json file in the subfolder; 1636/1024
        // is about 1.598, shown as 1.6KB, while 1536 alone is exactly 1.5KB.
        assertEquals(1636, tree.originalSize);
        assertEquals("1.6KB", tree.size);
        // Children may come back in any order, so each one is checked by its type instead of its
        // position.
        for (DirectoryStruck child : tree.children) {
            if (child.fileType == 0) {
                assertEquals("trip", child.fileName);
                assertEquals("db", child.extension);
                assertEquals("1.5KB", child.size);
            } else {
                assertEquals(100, child.originalSize);
                assertEquals("a", child.children.get(0).fileName);
            }
        }
    }

    @Test
    public void sizesReadInBytesKilobytesAndMegabytes() {
        // 512 is under 1024 and is shown in bytes, while 5*1048576 is exactly five megabytes and
        // is shown as 5M with no decimal; a null file gives a null tree.
        assertEquals("512B", DirectoryStruck.getFileSize(512));
        assertEquals("5M", DirectoryStruck.getFileSize(5 * 1048576));
        assertNull(DirectoryStruck.makeByFile(null));
    }
}
