// Stand-in for RxPermissions: a small working replacement of the members this app calls.
// request() emits true at once when every permission is already granted; otherwise, on subscription, a
// headless fragment asks Android (Fragment.requestPermissions) and emits whether all were granted when
// onRequestPermissionsResult arrives (an empty result, which Android gives while another request is open,
// counts as not granted).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED)
                        missing.add(permission);
                }
                if (missing.isEmpty()) return Observable.just(true);
                return fragment().request(missing.toArray(new String[0]));
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        private final SparseArray<AsyncSubject<Boolean>> mRequests = new SparseArray<>();
        private int mNextCode = 1;

        Observable<Boolean> request(String[] permissions) {
            // Each call here gets its own request code and subject. The library shares one pending
            // subject among requests for the same permission.
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            int code = mNextCode++;
            mRequests.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> subject = mRequests.get(requestCode);
            if (subject == null) return;
            mRequests.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
