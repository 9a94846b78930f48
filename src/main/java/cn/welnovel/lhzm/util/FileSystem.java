package cn.welnovel.lhzm.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept in the app's private files.
 */
public class FileSystem {

    /** Serializes the object into the named file; false when it could not be written. */
    public static boolean writeAsObject(String fileName, Serializable object) {
        File file = new File(Utils.getApp().getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The object kept in the named file, or null when there is none or it cannot be read. */
    public static Object readAsObject(String fileName) {
        File file = new File(Utils.getApp().getFilesDir(), fileName);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
