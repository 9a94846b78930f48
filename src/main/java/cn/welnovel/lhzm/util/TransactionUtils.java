/*
 * Shows and hides fragments on a caller-supplied FragmentTransaction, which the caller must
 * commit. A hidden fragment's lifecycle is capped at STARTED, and RESUMED is restored when it is
 * shown again.
 */
package cn.welnovel.lhzm.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public class TransactionUtils {


    public static void showFragment(FragmentTransaction ft, Fragment fragment, int containerId){

        // fragment must be non-null; showing it the first time adds it to containerId.
        if(!fragment.isAdded()){
            ft.add(containerId,fragment).show(fragment);
        }else{
            ft.show(fragment);
            ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        }

    }

    public static void hideFragment(FragmentTransaction ft,Fragment fragment){
        // A null fragment, or one not yet added, is ignored.
        if(fragment!=null&&fragment.isAdded()){
            ft.hide(fragment);
            ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }

    }
}
