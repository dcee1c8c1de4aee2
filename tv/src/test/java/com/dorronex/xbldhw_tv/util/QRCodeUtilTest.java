package com.dorronex.xbldhw_tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeUtilTest {

    @Test
    public void payLinkIsDrawnAsReadableQrCode() throws Exception {
        String link = "weixin://wxpay/bizpayurl?pr=abc123";
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(link, 300, 300);
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(link, new QRCodeReader().decode(read).getText());
    }

    @Test
    public void emptyContentOrNegativeSizeGivesNoBitmap() {
        assertNull(QRCodeUtil.createQRCodeBitmap("", 300, 300));
        assertNull(QRCodeUtil.createQRCodeBitmap("x", -1, 300));
    }
}
