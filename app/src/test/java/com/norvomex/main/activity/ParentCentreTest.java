package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorronex.xbldhwtv.R;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.view.picker.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Calendar;

import stubs.engine.ShadowNorvomex;
import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** The parents' centre: its gate, the watch history, and the baby's details and times kept. */
@Config(instrumentedPackages = "com.norvomex.main.Norvomex", shadows = ShadowNorvomex.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ParentCentreTest {
    private ContentServer server;
    private Norvomex home;

    @Before
    public void startHome() throws Exception {
        // the host plays the pickers' sound (audio/btnsound_common.mp3) for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = ContentServer.start(new AppRoutes());
        server.useAsProxy();
        home = Robolectric.buildActivity(Norvomex.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static void press(Dialog gate, String digits) {
        for (char c : digits.toCharArray()) {
            int id = gate.getContext().getResources().getIdentifier("btn_num" + c, "id", gate.getContext().getPackageName());
            gate.findViewById(id).performClick();
        }
    }

    @Test
    public void wrongAnswerKeepsTheGateShutRightOneOpensTheCentre() {
        home.findViewById(R.id.iv_parents).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        int answer = Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num1)).getText().toString())
                * Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num2)).getText().toString());
        press(gate, (String.valueOf(answer).charAt(0) - '0' + 1) % 10 + "00");
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", ((EditText) gate.findViewById(R.id.et_ans)).getText().toString());

        answer = Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num1)).getText().toString())
                * Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num2)).getText().toString());
        press(gate, String.valueOf(answer));
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void historyListsWhatWasWatchedNewestFirst() {
        String[] names = {"小星星", "两只老虎", "识字一"};
        for (int i = 0; i < names.length; i++) {
            RecordEntity r = new RecordEntity();
            r.setRecordId((long) (2101 + i));
            r.setVideoname(names[i]);
            r.setIsWatch(true);
            r.setWatchTime(1000L * (i == 1 ? 3 : i));
            DBHelper.getInstance().getSession().getRecordEntityDao().insertOrReplace(r);
        }
        ParentSettingActivity centre = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.recyclerview_record);
        list.measure(0, 0);
        list.layout(0, 0, 1200, 600);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString();
        }
        assertEquals("两只老虎 识字一 小星星", String.join(" ", shown));
    }

    @Test
    public void babyDetailsAndTimesAreKeptAndShownAgain() {
        ParentSettingActivity centre = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        centre.findViewById(R.id.layout_name).performClick();
        Intent info = shadowOf(centre).getNextStartedActivity();
        BabyInfoActivity baby = Robolectric.buildActivity(BabyInfoActivity.class, info).setup().get();
        ((EditText) baby.findViewById(R.id.et_name)).setText("小龙");
        baby.findViewById(R.id.radio_female).performClick();
        pickYearsBack(baby, 3);
        assertEquals("3岁", ((TextView) baby.findViewById(R.id.tv_birthday)).getText().toString());
        baby.findViewById(R.id.btn_save).performClick();
        // the age and the login time are stored under keys of their own
        assertEquals(3, BaseApplication.INSTANCE.getBabyAge());
        assertEquals(0, BaseApplication.INSTANCE.getLoginTime());

        centre.findViewById(R.id.iv_start).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.setCurrDateValues(21, 5);
        time.findViewById(R.id.picker_confirm).performClick();

        ParentSettingActivity again = Robolectric.buildActivity(ParentSettingActivity.class).setup().get();
        assertEquals("小龙", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3岁", ((TextView) again.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("21:05", ((TextView) again.findViewById(R.id.tv_sleep_start)).getText().toString());
        BabyInfoActivity babyAgain = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        assertEquals(true, ((android.widget.RadioButton) babyAgain.findViewById(R.id.radio_female)).isChecked());
        // an age of ten years or more is stored whole
        pickYearsBack(babyAgain, 12);
        babyAgain.findViewById(R.id.btn_save).performClick();
        assertEquals(12, BaseApplication.INSTANCE.getBabyAge());
    }

    private static void pickYearsBack(BabyInfoActivity baby, int years) {
        baby.findViewById(R.id.tv_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = findPicker((ViewGroup) picker.getWindow().getDecorView());
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - years);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 0, year.getValue());
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    private static NumberPicker findPicker(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof NumberPicker) return (NumberPicker) v;
            if (v instanceof ViewGroup && findPicker((ViewGroup) v) != null) return findPicker((ViewGroup) v);
        }
        return null;
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
