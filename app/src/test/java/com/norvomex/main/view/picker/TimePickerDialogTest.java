package com.norvomex.main.view.picker;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.dorronex.xbldhwtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerDialogTest {

    /** The hour picker moved down from 23 goes round to 00; confirm hands back {hour, minute}. */
    @Test
    public void confirmHandsBackTheSelectedHourAndMinute() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[][] chosen = new int[1][];
        TimePickerDialog dialog = new TimePickerDialog.Builder(activity)
                .setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int[] time) {
                        chosen[0] = time;
                    }
                }).create();
        dialog.setCurrDateValues(23, 45);
        dialog.show();
        LoopView hour = (LoopView) dialog.findViewById(R.id.picker_hour);
        hour.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // The move runs on a timer thread that posts to the main looper.
        long end = SystemClock.uptimeMillis() + 5000;
        while (LoopView.getSelectItem(hour) != 0 || hour.totalScrollY != 0) {
            if (SystemClock.uptimeMillis() > end) break;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.picker_confirm).performClick();
        assertArrayEquals(new int[]{0, 45}, chosen[0]);
    }
}
