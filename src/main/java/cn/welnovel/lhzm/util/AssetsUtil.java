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
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    MyApplication.getApp().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
        return result;
    }
}
