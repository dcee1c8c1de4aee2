/*
 * Stand-in for the game-engine library behind com.norvomex.main.Norvomex's native methods (not
 * available; nothing loads it). Norvomex is an Activity, so this is an Activity's shadow. Under the Robolectric host it serves the natives the Java code
 * calls: the settings handed to the engine are kept (values()), the progress and menu texts too;
 * getMd5Pre, whose value the library hides, gives nothing usable (""). No engine runs.
 * Use: @Config(instrumentedPackages = "com.norvomex.main.Norvomex", shadows = ShadowNorvomex.class).
 */
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.norvomex.main.Norvomex")
public class ShadowNorvomex extends ShadowActivity {
    private static final Map<String, Object> values = new HashMap<>();

    /** What the program handed to the engine, by key ("load" progress, "menu" and "buylist" texts). */
    public static Map<String, Object> values() {
        return values;
    }

    @Implementation
    protected static void setKeyValue(String key, String value) {
        values.put(key, value);
    }

    @Implementation
    protected static void setKeyValueInt(String key, int value) {
        values.put(key, value);
    }

    /** Keeps the value under its resource id; the engine's answer is the value it was given. */
    @Implementation
    protected static String transValueToCocos(int resID, String key) {
        values.put(String.valueOf(resID), key);
        return key;
    }

    @Implementation
    protected static String getMd5Pre() {
        return "";
    }

    @Implementation
    protected static void vipBuyOpenStat() {
    }

    @Implementation
    protected static void setLoadProgress(int pre) {
        values.put("load", pre);
    }

    @Implementation
    protected static void setNewMenuInfoAll(String info) {
        values.put("menu", info);
    }

    @Implementation
    protected static void setNewUserBuyListInfo(String info) {
        values.put("buylist", info);
    }
}
