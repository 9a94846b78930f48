// Replacement of RxPermissions (RxJava 1) for this app: asks the platform for runtime permissions through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    /** Emits one Permission per name, in the order given; the ones not granted yet are asked in one system request. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            Map<String, AsyncSubject<Permission>> subjects = new HashMap<>();
            for (String name : permissions) {
                // Any name that is not granted is asked. RxPermissions answers a permission
                // revoked by policy at once, as not granted, without asking.
                if (isGranted(name)) {
                    answers.add(Observable.just(new Permission(name, true, false)));
                } else {
                    // Only names repeated within this one call share a subject. A name still
                    // pending from an earlier call is asked again, and its earlier subject in the
                    // fragment is replaced. RxPermissions instead reuses the pending subject for
                    // that name.
                    AsyncSubject<Permission> subject = subjects.get(name);
                    if (subject == null) {
                        subject = AsyncSubject.create();
                        subjects.put(name, subject);
                        ask.add(name);
                    }
                    answers.add(subject);
                }
            }
            if (!ask.isEmpty()) {
                fragment().ask(ask.toArray(new String[0]), subjects);
            }
            return Observable.concat(Observable.from(answers));
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answer. */
    public static class PermissionsFragment extends Fragment {
        private final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();
        private static final int REQUEST_CODE = 42;

        void ask(String[] names, Map<String, AsyncSubject<Permission>> subjects) {
            pending.putAll(subjects);
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                AsyncSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onCompleted();
            }
        }
    }
}
