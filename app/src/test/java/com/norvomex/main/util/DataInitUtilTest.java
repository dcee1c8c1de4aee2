package com.norvomex.main.util;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.Gushi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A content pack unpacked to the card is listed by the data init. */
@RunWith(RobolectricTestRunner.class)
public class DataInitUtilTest {

    @Test
    public void unpackedStoryPackIsListed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File zip = new File(AppConst.SDPATH, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("45/7/checkfile.cfg"));
            out.write("files:1".getBytes());
            out.putNextEntry(new ZipEntry("45/7/story.mp3"));
            out.write(new byte[16]);
        }
        assertTrue(new ExtractZipUtils().ectract(zip.getPath(), AppConst.SD, null));

        DataInitUtil.initData();
        boolean listed = false;
        for (Gushi g : BaseApplication.INSTANCE.mGushilist) {
            listed |= "7".equals(g.getId()) && g.isSdcard();
        }
        assertTrue(listed);
    }
}
