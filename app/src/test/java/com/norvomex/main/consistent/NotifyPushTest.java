package com.norvomex.main.consistent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.norvomex.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local push: its alarm posts the notification, whose tap reaches NotifyClickReceiver and opens the app. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPushTest {

    @Test
    public void alarmPostsTheNotificationAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotifyPushUtil.setValue(app, "https://wxxbl.vendor.example/app/yunduo");
        NotifyPushUtil.tryStartPushNotifyAlarm(app, 0);
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowMainLooper().idle();

        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("学堂来了", n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
        shadowMainLooper().idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NotifyPushUtil.webviewKey, opened.getStringExtra(NotifyPushUtil.locPushKey));
        assertEquals("https://wxxbl.vendor.example/app/yunduo", opened.getStringExtra("locPushValue"));
        assertEquals(1, app.getSharedPreferences(NotifyPushUtil.SHARE_NOTIFY_SETTING, 0).getInt(NotifyPushUtil.KEY_NOTIFY_CLICK, 0));
    }
}
