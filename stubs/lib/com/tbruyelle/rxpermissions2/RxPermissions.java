// Stand-in for the unavailable library RxPermissions (com.tbruyelle.rxpermissions2): runtime
// permission requests as an Observable, on the platform's permission calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Requests go through a retained headless fragment, which receives onRequestPermissionsResult.
 * Create it in the activity's onCreate.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private final PermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        mFragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name when subscribed: at once for granted ones, after the user's
     * answer for the others. Completes when all are answered.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    results.add(Observable.just(new Permission(permission, true, false)));
                } else {
                    AsyncSubject<Permission> subject = mFragment.mSubjects.get(permission);
                    if (subject == null) {
                        subject = AsyncSubject.create();
                        mFragment.mSubjects.put(permission, subject);
                        toRequest.add(permission);
                    }
                    results.add(subject);
                }
            }
            if (!toRequest.isEmpty()) {
                mFragment.requestPermissions(toRequest.toArray(new String[0]), PermissionsFragment.REQUEST_CODE);
            }
            return Observable.merge(results);
        });
    }

    public static class PermissionsFragment extends Fragment {

        static final int REQUEST_CODE = 42;

        // AsyncSubject keeps the answer: the platform may reply inside requestPermissions itself.
        final Map<String, AsyncSubject<Permission>> mSubjects = new HashMap<>();

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An interrupted request delivers empty arrays: every pending permission counts as denied.
            String[] names = permissions.length > 0 ? permissions : mSubjects.keySet().toArray(new String[0]);
            for (int i = 0; i < names.length; i++) {
                AsyncSubject<Permission> subject = mSubjects.remove(names[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[i], granted,
                        !granted && shouldShowRequestPermissionRationale(names[i])));
                subject.onComplete();
            }
        }
    }
}
