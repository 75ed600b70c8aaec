package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.norbenix.sdkframework.interf.UnZipCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.interfaces.LoadFixListener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * Loads the patch (classes.dex and its libs/<abi> folder) that OpenUtils.copyFile extracts into
 * fixBasePath, ahead of the app's own classes.
 */
public class HotFix {
    private static final String TAG = "HotFix";

    public static void fixDexFile(final Context context, final String fixBasePath, final LoadFixListener listener) {
        OpenUtils.copyFile(context, fixBasePath, new UnZipCallbackListener() {
            @Override
            public void callBackOk() {
                try {
                    // This runs only after extraction succeeds. If loading fails it is logged,
                    // listener is not called, and the app goes on without the patch.
                    loadDex(context.getClassLoader(), fixBasePath);
                    listener.callBack();
                } catch (Exception e) {
                    Log.e(TAG, "patch not loaded: " + e);
                }
            }

            @Override
            public void callBackError() {
                Log.w(TAG, "no patch extracted, starting without one");
            }
        });
    }

    /**
     * Puts the patch's dex and native-library entries in front of the app class loader's own.
     */
    private static void loadDex(ClassLoader appLoader, String fixBasePath) throws Exception {
        // Only the device's first, preferred ABI folder is searched, for example libs/arm64-v8a.
        String libPath = fixBasePath + "/libs/" + Build.SUPPORTED_ABIS[0];
        // fixBasePath also serves as the optimized-dex directory, and the app loader is the
        // parent.
        DexClassLoader patchLoader = new DexClassLoader(fixBasePath + "/classes.dex", fixBasePath, libPath, appLoader);
        // pathList, dexElements and nativeLibraryPathElements are private platform fields reached
        // by reflection. If they are renamed, the lookup throws NoSuchFieldException.
        Object appPathList = getField(appLoader, "pathList");
        Object patchPathList = getField(patchLoader, "pathList");
        // Classes are looked up in dexElements order, so a patch class takes the place of an app
        // class with the same name. A class already loaded keeps its old code.
        prepend(appPathList, patchPathList, "dexElements");
        prepend(appPathList, patchPathList, "nativeLibraryPathElements");
        LogUtil.e("patch loaded from " + fixBasePath);
    }

    private static void prepend(Object appPathList, Object patchPathList, String name) throws Exception {
        Object app = getField(appPathList, name);
        Object patch = getField(patchPathList, name);
        int patchLength = Array.getLength(patch);
        int appLength = Array.getLength(app);
        // The merged array keeps the app array's element type, with patch entries first: 2 patch
        // entries plus 5 app entries give 7.
        Object merged = Array.newInstance(app.getClass().getComponentType(), patchLength + appLength);
        System.arraycopy(patch, 0, merged, 0, patchLength);
        System.arraycopy(app, 0, merged, patchLength, appLength);
        // Only the app's pathList changes. The patch loader is only used to build the entries.
        findField(appPathList.getClass(), name).set(appPathList, merged);
    }

    private static Object getField(Object object, String name) throws Exception {
        return findField(object.getClass(), name).get(object);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // The search walks up the superclasses because the field may be declared in a parent
        // class.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
