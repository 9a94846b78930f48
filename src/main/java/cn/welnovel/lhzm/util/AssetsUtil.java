/*
 * Loads a text file from the app's assets as one string.
 */
package cn.welnovel.lhzm.util;

import cn.welnovel.lhzm.base.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsUtil {

    /**
     * 读取assets目录下的文件
     *
     * @param fileName 文件的名字
     */
    public static String getFromAssets(String fileName) {
        // Lines are joined with no separators because readLine drops line breaks. An empty file
        // gives "", and any failure, such as a missing file, gives null after the stack trace is
        // printed.
        String result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    MyApplication.getApp().getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }
}
