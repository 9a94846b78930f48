/*
 * Static helpers that query TelephonyManager and ConnectivityManager for SIM state, operator code,
 * cell signal level and active network, and return a boolean. Every method except the operator
 * check logs its result under the tag "SIMStatus---". Each call fetches the system service afresh,
 * so no state is kept between calls.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.library.utils.LogUtil;

import java.util.List;

public class SIMUtil {

    public static boolean hasSIMCard(Context context){

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any state other than SIM_STATE_ABSENT, including unknown or locked states, counts as a
        // card being present.
        boolean result = !(tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT);

        LogUtil.e("SIMStatus---","hasSIMCard："+result);

        return result;

    }



    public static boolean isSIMCardReady(Context context){

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Stricter than hasSIMCard: only SIM_STATE_READY returns true.
        boolean result = (tm.getSimState()==TelephonyManager.SIM_STATE_READY);

        LogUtil.e("SIMStatus---","isSIMCardReady："+result);

        return result;

    }
    public static boolean isChinaOperator(Context context){

        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // getSimOperator gives the SIM operator's MCC+MNC as a digit string.
        String IMSI = tel.getSimOperator();

        // True only when the string equals one of the nine listed codes; null or any other value
        // falls through to false.
        if (IMSI != null) {
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
                return true;
            } else if (IMSI.equals("46001") || IMSI.equals("46006") || IMSI.equals("46009")) {
                return true;
            } else if (IMSI.equals("46003") || IMSI.equals("46005") || IMSI.equals("46011")) {
                return true;
            }
        }

        return false;

    }


    public static boolean hasSignal(Context context){

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength signStrength = null;
        // getSignalStrength exists from API 28; below that signStrength stays null and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= 28) {
            signStrength = tm.getSignalStrength();
        }

        if(signStrength != null){

            // Per-cell levels are read only on API 29 and up, so on API 28 the result is false
            // even when a strength object is returned.
            if(Build.VERSION.SDK_INT>=29 ){

                List<CellSignalStrength> cellSignalStrengths = signStrength.getCellSignalStrengths();
                for(CellSignalStrength cell : cellSignalStrengths){
                    // getLevel runs from 0 to 4, where 0 means none or unknown; the first cell
                    // above 0 ends the loop with true.
                    if(cell.getLevel()>0){
                        LogUtil.e("SIMStatus---","hasSignal："+true);
                        return true;
                    }
                }
            }
        }

        LogUtil.e("SIMStatus---","hasSignal："+false);

        return  false;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active network, or one not yet connected, yields false.
        boolean result = info != null && info.isConnected();

        LogUtil.e("SIMStatus---","isNetworkAvailable："+result);

        return result;
    }

}
