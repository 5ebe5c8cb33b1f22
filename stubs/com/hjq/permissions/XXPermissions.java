// Stand-in for XXPermissions (com.hjq.permissions): a small replacement with only the members
// this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests: {@code XXPermissions.with(activity).permission(...).request(cb)}.
 * Requests go through a headless fragment, so the activity must be a FragmentActivity.
 */
public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Adds permissions to request (duplicates are skipped). */
    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (p != null && !mPermissions.contains(p)) {
                mPermissions.add(p);
            }
        }
        return this;
    }

    /**
     * Calls back at once when every permission is held; otherwise asks the system and calls back
     * with the user's answer: onGranted if any was granted, then onDenied if any was denied.
     */
    public void request(OnPermissionCallback callback) {
        List<String> permissions = new ArrayList<>(mPermissions);
        if (isGranted(mActivity, permissions.toArray(new String[0]))) {
            callback.onGranted(permissions, true);
            return;
        }
        // The library asks through a platform fragment and so takes any Activity; here a plain
        // Activity makes this cast throw ClassCastException.
        PermissionFragment.start(((FragmentActivity) mActivity).getSupportFragmentManager(),
                permissions, callback);
    }

    /** Whether every given permission is held. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            // The library checks special permissions such as the overlay permission through their
            // own settings checks; this stub treats every permission as a runtime permission, so
            // those special ones are reported as denied.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system settings screen of this app, where the user can grant permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored: the app details screen always opens, whereas the
        // library can pick a settings page suited to the listed permissions.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Headless fragment that asks for the permissions once it is created and removes itself when
     * the answer arrives.
     */
    public static final class PermissionFragment extends Fragment {

        private static final String TAG = "XXPermissions.PermissionFragment";

        // Registered before the fragment is created, as the Activity Result API requires.
        private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        private String[] mPermissions;
        private OnPermissionCallback mCallback;
        private boolean mRequested;

        static void start(FragmentManager fm, List<String> permissions, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.mPermissions = permissions.toArray(new String[0]);
            fragment.mCallback = callback;
            // Synchronous, so the system request is made before request() returns.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Recreated by the system without a caller to answer: nothing to do.
                removeSelf();
                return;
            }
            if (!mRequested) {
                mRequested = true;
                mLauncher.launch(mPermissions);
            }
        }

        private void onResult(Map<String, Boolean> result) {
            Activity activity = getActivity();
            OnPermissionCallback callback = mCallback;
            String[] permissions = mPermissions;
            removeSelf();
            if (activity == null || permissions == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                // The reported answer, or the permission's actual state (both agree on a device).
                boolean ok = Boolean.TRUE.equals(result.get(p))
                        || ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
                if (ok) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                        never = true;
                    }
                }
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }

        private void removeSelf() {
            mCallback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
