package com.norvomex.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorronex.xbldhwtv.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.model.VersionData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update dialog: "update now" opens the link, "later" only closes; the forced one's only button updates. */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoViewTest {
    private static final String LINK = "http://update.example/app.apk";

    private Dialog prompt(Activity activity, String flag) throws Exception {
        VersionData data = new VersionData();
        data.setHaveversion("1");
        data.parseMsg(new JSONObject().put("flag", flag).put("desc", "new").put("link", LINK));
        AppConst.mVersionData = data;
        new VersionInfoView(activity).showVersionPrompt(false);
        return ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void buttonsDoWhatTheirLabelsSay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog later = prompt(activity, "1");
        later.findViewById(R.id.tv_left_button).performClick();
        assertFalse(later.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Dialog update = prompt(activity, "1");
        update.findViewById(R.id.tv_right_button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());

        Dialog forced = prompt(activity, "2");
        assertEquals(activity.getString(R.string.update_now),
                ((android.widget.TextView) forced.findViewById(R.id.tv_left_button)).getText().toString());
        forced.findViewById(R.id.tv_left_button).performClick();
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
