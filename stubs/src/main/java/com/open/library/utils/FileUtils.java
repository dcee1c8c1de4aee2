/*
 * Stand-in for com.open.library.utils.FileUtils of the leanback kit (not served): keeps a
 * Serializable object under a key in a file of the app's private files directory.
 */
package com.open.library.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    private static File file(String key, Context context) {
        return new File(context.getFilesDir(), "obj_" + Integer.toHexString(key.hashCode()));
    }

    public static void saveObject(String key, Object object, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key, context)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(String key, Context context) {
        File f = file(key, context);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
