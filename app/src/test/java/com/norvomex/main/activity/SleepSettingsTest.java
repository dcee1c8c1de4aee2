package com.norvomex.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorronex.xbldhwtv.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.view.picker.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.engine.ShadowNorvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sleep settings: the picked times and intervals are stored through BaseApplication; the advanced page reports its change. */
@Config(instrumentedPackages = "com.norvomex.main.Norvomex", shadows = ShadowNorvomex.class)
@RunWith(RobolectricTestRunner.class)
public class SleepSettingsTest {
    private BaseApplication app;

    @Before
    public void setUp() {
        // the host plays the pickers' sound (audio/btnsound_common.mp3) for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = BaseApplication.INSTANCE;
        app.loadSettings();
        app.setSleepHour(21);
        app.setSleepMinute(30);
    }

    /** Sleep time row: the time set on the picker's wheels is stored on confirm and shown in the row. */
    @Test
    public void pickedSleepTimeAndIntervalAreStored() {
        SleepSettingsActivity activity = Robolectric.buildActivity(SleepSettingsActivity.class).setup().get();
        assertEquals("21:30", ((TextView) activity.findViewById(R.id.tv_sleeptime)).getText().toString());
        activity.findViewById(R.id.rl_sleeptimearea).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.setCurrDateValues(22, 15); // the user's turn of the wheels
        dialog.findViewById(R.id.picker_confirm).performClick();
        assertEquals(22, app.getSleepHour());
        assertEquals(15, app.getSleepMinute());
        assertEquals("22:15", ((TextView) activity.findViewById(R.id.tv_sleeptime)).getText().toString());

        activity.findViewById(R.id.tv_jiange30).performClick();
        assertEquals(AppConst.REST_INTERVAL_30, app.getInterval());
    }

    /** The advanced row opens AdvancedActivity; a new rest time comes back as RESULT_ADVANCE_CHANGE, none as UNCHANGE. */
    @Test
    public void advancedPageStoresRestTimeAndReportsTheChange() {
        SleepSettingsActivity sleep = Robolectric.buildActivity(SleepSettingsActivity.class).setup().get();
        sleep.findViewById(R.id.rl_advanced_bg).performClick();
        Intent started = shadowOf(sleep).getNextStartedActivity();
        assertEquals(AdvancedActivity.class.getName(), started.getComponent().getClassName());

        app.setRelaxInterval(5);
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class, started).setup().get();
        advanced.findViewById(R.id.tv_relax10).performClick();
        advanced.findViewById(R.id.btn_back).performClick();
        assertEquals(10, app.getRelaxInterval());
        ShadowActivity shadow = shadowOf(advanced);
        assertTrue(advanced.isFinishing());
        assertEquals(SleepSettingsActivity.RESULT_ADVANCE_CHANGE, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isRelaxChange", false));

        AdvancedActivity unchanged = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        unchanged.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SleepSettingsActivity.RESULT_ADVANCE_UNCHANGE, shadowOf(unchanged).getResultCode());
        assertTrue(unchanged.isFinishing());
    }
}
