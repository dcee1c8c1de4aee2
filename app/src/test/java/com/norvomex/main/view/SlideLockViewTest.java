package com.norvomex.main.view;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideLockViewTest {

    /** A 400x80 bar: the handle travels 320 px and unlocks from 256 px on. */
    @Test
    public void unlocksOnlyPastTheThreshold() {
        SlideLockView view = new SlideLockView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 80);
        final List<Boolean> reported = new ArrayList<>();
        view.setOnUnLockListener(new SlideLockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean unLocked) {
                reported.add(unLocked);
            }
        });
        drag(view, 20, 220);   // handle at 200
        view.showLock();
        drag(view, 20, 300);   // handle at 280
        assertEquals(Arrays.asList(false, true), reported);
    }

    private static void drag(SlideLockView view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 40, 0));
    }
}
