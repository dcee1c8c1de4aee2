package com.norvomex.main.util;

import android.content.Context;

import com.dorronex.xbldhw_tv.util.FileServer;
import com.norvomex.main.AppConst;
import com.norvomex.main.model.Baoxiang;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.Gewu;
import com.norvomex.main.model.Gushi;
import com.norvomex.main.model.Tangshi;
import com.norvomex.main.model.Xuetang;
import com.norvomex.main.model.Zhuti;
import com.norvomex.main.model.ZhutiPatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * File helpers. Instance methods take paths relative to AppConst.SDPATH; the static ones take
 * full paths.
 */
public class FileUtils {
    private static FileUtils instance;

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /** Creates the app's folders on storage. */
    public static void makeRootPath() {
        String[] dirs = {AppConst.SD, AppConst.SD_DOWNLOAD_PATH, AppConst.MENU_INFO_DIRECTORY, AppConst.MENU_LOGO,
                AppConst.LOADING_IMAGE_DIRECTORY, AppConst.USER_FILES_FOLDER, AppConst.WEBVIEW_DIRECTORY,
                AppConst.WORLD_DIRECTORY};
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }

    public static void saveFile(byte[] data, String filePath, String fileName) {
        File dir = new File(filePath);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
        } catch (Exception e) {
        }
    }

    /** Writes the text over the file; true when it was written. */
    public static boolean savefile(String path, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveBabyInfo(String path, String content) {
        savefile(path, content);
    }

    public static void appendTxt(String path, String text) {
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(text);
        } catch (Exception e) {
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String getString(String path) {
        try {
            return new String(FileServer.readStream(new FileInputStream(path)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Deletes the folder of one content package, by its type (ContentVo.TYPE_*) and id. */
    public static void deleteFile(int type, String bagId) {
        ContentVo vo;
        switch (type) {
            case ContentVo.TYPE_GEWU: vo = new Gewu(); break;
            case ContentVo.TYPE_GUSHI: vo = new Gushi(); break;
            case ContentVo.TYPE_TANGSHI: vo = new Tangshi(); break;
            case ContentVo.TYPE_BAOXIANG: vo = new Baoxiang(); break;
            case ContentVo.TYPE_XUETANG: vo = new Xuetang(); break;
            case ContentVo.TYPE_ZHUTI: vo = new Zhuti(); break;
            case ContentVo.TYPE_ZHUTI_PATCH: vo = new ZhutiPatch(); break;
            default: return;
        }
        vo.initData(type, bagId, true);
        delete(new File(vo.getFolder()));
        ContentVo.clearFileCheckNum(type, bagId);
    }

    /** Copies a folder's content into another, creating it; false when a file could not be copied. */
    public static boolean copyFolder(String src, String dst) {
        File from = new File(src);
        File to = new File(dst);
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) {
            return true;
        }
        for (File f : files) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                if (!copyFolder(f.getPath(), target.getPath())) {
                    return false;
                }
            } else {
                try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Serializes the object to the app's private file named by the key (null deletes it). */
    public static void saveObject(String key, Object object, Context context) {
        if (object == null) {
            context.deleteFile(fileName(key));
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName(key), Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
        }
    }

    /** The object saved under the key, or null. */
    public static Object getObject(String key, Context context) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName(key)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String fileName(String key) {
        return "obj_" + MD5.md5(key);
    }

    public boolean isExist(String relPath) {
        return getFile(relPath).exists();
    }

    public File getFile(String relPath) {
        return new File(AppConst.SDPATH + relPath);
    }

    /** Writes the stream to SDPATH/path/fileName and returns the file, or null when it failed. */
    public File writeToSDPATHFromInput(String path, String fileName, InputStream input, long length) {
        File dir = getFile(path);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** Gives the zip a fixed name beside it (AppConst.UNZIP_FILENAME under AppConst.SD). */
    public void renameZipFileByAbsoloteFile(String absoluteFile) {
        File file = new File(absoluteFile);
        File target = new File(AppConst.SD + AppConst.UNZIP_FILENAME);
        if (file.exists() && !file.equals(target)) {
            new File(AppConst.SD).mkdirs();
            file.renameTo(target);
        }
    }
}
