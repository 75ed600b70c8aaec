package com.uni.s668w.opensdk.xpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: XXPermissions.with(activity).permission(list).request(callback).
 * MANAGE_EXTERNAL_STORAGE can't be asked for at run time: it counts as granted when
 * Environment.isExternalStorageManager(), and otherwise only the settings page can grant it.
 */
public class XXPermissions {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        // The list is copied, so later changes to the caller's list don't reach this request.
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    public void request(MyOnPermissionCallback callback) {
        // Only the permissions not yet granted are asked for.
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            callback.onSuccessCallback();
        } else if (denied.contains(MANAGE_EXTERNAL_STORAGE)) {
            callback.startPermissionActivity();
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = denied.toArray(new String[0]);
            fragment.callback = callback;
            // The fragment asks when it attaches and answers in onRequestPermissionsResult.
            // commitAllowingStateLoss lets this run even after onSaveInstanceState.
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Opens the app's page in the system settings.
     */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Environment.isExternalStorageManager exists only from API 30 on, and
            // checkSelfPermission only from API 23 on.
            boolean granted = MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? Environment.isExternalStorageManager()
                    : context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * A fragment without a view that asks Android and receives the answer.
     */
    public static class RequestFragment extends Fragment {
        /**
         * The request code is not checked in the result, because each fragment asks only once.
         */
        private static final int REQUEST_CODE = 1025;
        String[] permissions;
        MyOnPermissionCallback callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (callback == null) {
                // recreated by the system without a request: nothing to ask
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment is removed before any callback runs, so each request answers once.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An empty result, which Android gives when the request is interrupted, is not
            // success. It reaches onNoCallback.
            if (permissions.length > 0 && denied.isEmpty()) {
                callback.onSuccessCallback();
                return;
            }
            for (String permission : denied) {
                // After a refusal, false here means "don't ask again" was chosen, so only the
                // settings page can grant it now.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    callback.startPermissionActivity();
                    return;
                }
            }
            callback.onNoCallback();
        }
    }
}
