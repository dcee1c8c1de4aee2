package com.norvomex.main.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** A recording (mono 16-bit PCM at 8000 Hz) becomes a WAV file with a valid 44-byte header. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRecordTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void recordingGetsAValidWavHeader() throws Exception {
        File pcm = dir.newFile("rec.pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(new byte[800]);
        }
        File wav = new File(dir.getRoot(), "rec.wav");
        UtilsRecord.convertAudioFiles(pcm.getPath(), wav.getPath());

        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(844, b.limit());
        assertEquals("RIFF", new String(b.array(), 0, 4, "US-ASCII"));
        assertEquals(836, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8, "US-ASCII"));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(8000, b.getInt(24));
        assertEquals(16000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4, "US-ASCII"));
        assertEquals(800, b.getInt(40));
    }
}
