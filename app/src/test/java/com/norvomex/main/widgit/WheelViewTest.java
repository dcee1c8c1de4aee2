package com.norvomex.main.widgit;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    /** Item i of the hour wheel is the hour i, written "%02d"; a cyclic wheel goes from 00 up to 23. */
    @Test
    public void numericItemsAndCyclicStep() {
        NumericWheelAdapter hours = new NumericWheelAdapter(0, 23, "%02d");
        assertEquals(24, hours.getItemsCount());
        assertEquals("07", hours.getItem(7));
        assertEquals("23", hours.getItem(23));
        assertNull(hours.getItem(24));

        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(hours);
        wheel.setCurrentItem(0);
        wheel.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(23, wheel.getCurrentItem());
    }
}
