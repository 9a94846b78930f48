/*
 * Works out the app language from the code saved under system_language in the language
 * preferences, falling back to the system configuration locale when none is saved, and turns it
 * into a Locale or a Chinese or Japanese check. getNameByLanguage instead reads
 * Locale.getDefault(), so it can disagree with the saved choice.
 */
package cn.welnovel.lhzm.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import cn.welnovel.lhzm.base.MyApplication;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

public class LanguageUtils {

    public static Locale getLanguage(){
        Resources resources = MyApplication.getApp().getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        String language = SPUtils.getInstance("language").getString("system_language");
        if(com.library.utils.StringUtil.isEmpty(language)) {
            language = configuration.locale.getLanguage();
        }
        // English is the default, so any unlisted code such as ko yields Locale.ENGLISH; Spanish,
        // Thai and Russian get an explicit country, and Italian uses Locale.ITALY, which carries
        // country IT.
        Locale locale = Locale.ENGLISH;
        if (language.equals("zh")) {
            locale = Locale.CHINESE;
        } else if (language.equals("en")) {
            locale = Locale.ENGLISH;
        } else if (language.equals("ja")) {
            locale = Locale.JAPANESE;
        } else if (language.equals("de")) {
            locale = Locale.GERMAN;
        } else if (language.equals("fr")) {
            locale = Locale.FRENCH;
        } else if (language.equals("es")) {
            locale = new Locale("es", "ES");
        } else if (language.equals("it")) {
            locale = Locale.ITALY;
        }
        else if (language.equals("th")) {
            locale = new Locale("th", "TH");
        }
        else if (language.equals("ru")) {
            locale = new Locale("ru", "RU");
        }
        return locale;
    }

    public static boolean isChinese(){
        // Same lookup as getLanguage: saved preference first, configuration locale only when the
        // saved value is empty.
        String language = SPUtils.getInstance("language").getString("system_language");
        if(com.library.utils.StringUtil.isEmpty(language)) {
            Resources resources = MyApplication.getApp().getApplicationContext().getResources();
            Configuration configuration = resources.getConfiguration();
            language = configuration.locale.getLanguage();
        }
        if (language.equals("zh"))
            return true;
        return false;
    }

    public static boolean isJapanese(){
        // Repeats the lookup in isChinese, differing only in the code compared.
        String language = SPUtils.getInstance("language").getString("system_language");
        if(com.library.utils.StringUtil.isEmpty(language)) {
            Resources resources = MyApplication.getApp().getApplicationContext().getResources();
            Configuration configuration = resources.getConfiguration();
            language = configuration.locale.getLanguage();
        }
        if (language.equals("ja"))
            return true;
        return false;
    }

    public static String getNameByLanguage(String zh,String en,String ja,String th)
    {
        // Starts from the English name so any language other than zh, en, ja or th returns en;
        // e.g. a default locale of de gives the en argument.
        String name =en;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if(language.equals(Locale.CHINESE.getLanguage()))
        {
            name= zh;
        }
        else if(language.equals(Locale.ENGLISH.getLanguage()))
        {
            name= en;
        }
        else if(language.equals(Locale.JAPANESE.getLanguage()))
        {
            name = ja;
        }
        else if(language.equals("th"))
        {
            name = th;
        }
        return  name;
    }
}
