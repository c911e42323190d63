/*
 * Round-trips a frame index through saveDivaFormat and loadDivaFormat in a temporary folder,
 * checks what the loader gives for a missing file and for an index with no frames, and pins the
 * byte order and sign handling of the long helpers.
 */
package com.taobao.android.diva.player.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taobao.android.diva.player.model.DivaFormat;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frame index file of a 360° product animation: saved and read back as little-endian longs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DivaFormatUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedIndexLoadsBackWithAllFrames() throws Exception {
        DivaFormat format = new DivaFormat();
        format.setImageSize(640, 480);
        format.appendFrameEntry(1000);
        format.appendFrameEntry(2500);
        format.appendFrameEntry(700);
        File file = new File(tmp.getRoot(), "frames.idx");

        // With three frames the saved file is 8 * 3 + 16 * 3 = 72 bytes.
        DivaFormatUtils.saveDivaFormat(file.getPath(), format);
        assertEquals(8 * 3 + 16 * 3, Files.size(file.toPath()));

        DivaFormat loaded = DivaFormatUtils.loadDivaFormat(file.getPath());
        assertEquals(3, loaded.getFrameCount());
        assertEquals(640, loaded.getWidth());
        assertEquals(480, loaded.getHeight());
        assertEquals(3, loaded.getFrameEntrySize());
        // Offsets build up from the appended sizes: entry 1 starts after entry 0's 1000 bytes and
        // holds 2500, so entry 2 starts at 1000 + 2500 = 3500.
        assertEquals(1000, loaded.getFrameEntry(1).offset);
        assertEquals(2500, loaded.getFrameEntry(1).frameSize);
        assertEquals(3500, loaded.getFrameEntry(2).offset);
    }

    @Test
    public void unreadableFileGivesNullAndEmptyIndexHasNoFrames() throws Exception {
        // A file that does not exist loads as null, not as an empty format.
        assertNull(DivaFormatUtils.loadDivaFormat(new File(tmp.getRoot(), "missing.idx").getPath()));

        File empty = new File(tmp.getRoot(), "empty.idx");
        DivaFormat none = new DivaFormat();
        none.setImageSize(10, 20);
        // An index with no frames still saves, and loading it keeps the image size.
        DivaFormatUtils.saveDivaFormat(empty.getPath(), none);
        DivaFormat loaded = DivaFormatUtils.loadDivaFormat(empty.getPath());
        assertEquals(0, loaded.getFrameEntrySize());
        assertEquals(20, loaded.getHeight());
    }

    @Test
    public void longsAreLittleEndianAndUnsignedPerByte() {
        // Lowest byte first: 0x0201 is written as 0x01 then 0x02, with six zero bytes after.
        assertArrayEquals(new byte[] {0x01, 0x02, 0, 0, 0, 0, 0, 0}, DivaFormatUtils.writeUnsignedLong(0x0201));
        // A byte of 0xFF reads as 255, not sign-extended to -1.
        assertEquals(0xFFL, DivaFormatUtils.readUnsignedLong(new byte[] {(byte) 0xFF, 0, 0, 0, 0, 0, 0, 0}));
        // 5,000,000,000 is beyond the int range, so the round trip shows the upper bytes are
        // written and read too.
        assertEquals(5_000_000_000L, DivaFormatUtils.readUnsignedLong(DivaFormatUtils.writeUnsignedLong(5_000_000_000L)));
    }
}
