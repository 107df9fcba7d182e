/*
 * Checks the file and naming helpers against Robolectric's application context: saving and reading
 * text and bytes, cutting extensions, turning URLs into local paths, and the log wrapper's tag and
 * levels.
 */
package it.belvevik.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Log;

import it.belvevik.Saemec.DebugLog;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void fileUtilsSavesAndReads() {
        String path = ctx.getExternalFilesDir(null) + "/note.txt";
        FileUtils.saveFile("one\ntwo", path);
        assertEquals("one\ntwo", FileUtils.fileToString(path));
        // Writing bytes to the same path replaces the earlier text rather than appending to it.
        FileUtils.saveBytesToFile(new byte[] { 'h', 'i' }, path);
        assertEquals("hi", FileUtils.fileToString(path));
        assertEquals("x", FileUtils.inputStreamToString(new ByteArrayInputStream("x".getBytes())));
        // A file that does not exist reads as null.
        assertNull(FileUtils.fileToString(path + ".none"));
    }

    @Test
    public void dotsInNames() {
        assertEquals("name", FileUtils.removeFileExtension("name"));
        assertEquals("a", FileUtils.removeFileExtension("a.png"));
        assertEquals("a.b", FileUtils.removeFileExtension("a.b.c"));
        // Only the last dot counts, and a dot at the very start is not taken as an extension.
        assertEquals(".nomedia", FileUtils.removeFileExtension(".nomedia"));

        assertEquals("name", ResourceUtils.removepointinFileName("name"));
        assertEquals("a.png", ResourceUtils.removepointinFileName("a.png"));
        // Every dot but the last becomes an underscore, so the extension survives.
        assertEquals("a_b_c.png", ResourceUtils.removepointinFileName("a.b.c.png"));
    }

    @Test
    public void resourcePaths() {
        // The local path is the URL's last segment, with its inner dots replaced, placed under the
        // external files dir.
        assertEquals(ctx.getExternalFilesDir(null).getPath() + "/Set_v2.xml",
                ResourceUtils.getResourcePath("http://h/dir/Set.v2.xml", ctx));
        assertEquals("f.png", ResourceUtils.getFileNameFromPath("http://h/dir/f.png"));
    }

    @Test
    public void debugLogUsesTagQcar() {
        DebugLog.LOGE("e");
        DebugLog.LOGW("w");
        DebugLog.LOGD("d");
        DebugLog.LOGI("i");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QCAR");
        // There is one entry per call, in call order, each at its method's level.
        int[] levels = { Log.ERROR, Log.WARN, Log.DEBUG, Log.INFO };
        assertEquals(4, logs.size());
        for (int i = 0; i < 4; i++)
            assertEquals(levels[i], logs.get(i).type);
    }

}
