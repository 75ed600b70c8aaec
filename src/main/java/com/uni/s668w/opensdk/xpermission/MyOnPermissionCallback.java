package com.uni.s668w.opensdk.xpermission;

/**
 * The answer to XXPermissions.request: all granted, refused, or refused for good (only the
 * settings page can grant it now).
 */
public abstract class MyOnPermissionCallback {
    protected abstract void onSuccessCallback();

    /**
     * Called when a permission was refused but Android may still ask again.
     */
    protected abstract void onNoCallback();

    protected abstract void startPermissionActivity();
}
