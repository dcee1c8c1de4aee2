/*
 * Stand-in for the Android device and its launcher when a program is started from README's
 * command: under Robolectric it starts the program's launcher activity, then each activity the
 * program itself starts, lets the program's own timers and network calls run, prints the name of
 * each activity as it comes up and writes a PNG of each screen (and of each dialog it shows) to
 * target/screens/. It does the host's part and no more.
 */
package stubs.run;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class ProgramRunner {

    private static final File SCREENS = new File("target/screens");
    private static int count;

    private ProgramRunner() {
    }

    /** Runs the program from its launcher for the given time on the program's clock. */
    public static void run(Class<? extends Activity> launcher, int seconds) throws Exception {
        SCREENS.mkdirs();
        // the device plays every sound the program starts, for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity current = show(new Intent(RuntimeEnvironment.getApplication(), launcher));
        ShadowApplication host = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Dialog dialog = null;
        for (int step = 0; step < seconds * 10; step++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                System.out.println("dialog: " + latest.getClass().getName());
                shot(latest.getWindow().getDecorView(), "dialog-" + latest.getClass().getSimpleName());
            }
            Intent next = host.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
                current = show(next);
            }
        }
        shot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void shot(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++count, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
