package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.uni.s668w.opensdk.app.S668UniSdkApplication;

import java.util.Map;

/**
 * All methods share the single preferences file PREFS_NAME. A null context falls back to
 * S668UniSdkApplication.application, which must be set before any call with null.
 */
public class SharedPreferencesUtils {
    public static final String PREFS_NAME = "com.s668unisdk";

    /**
     * This only opens the preferences and discards the result. It reads and stores nothing.
     */
    public static void get(Context context){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setInt(Context context,String key,int value){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context,String key){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return settings.getInt(key, -1);
    }

    public static void setFloat(Context context,String key,float value){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key,value);
        editor.commit();
    }

    public static float getFloat(Context context,String key){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when the key is absent, the same sentinel as getInt.
        return settings.getFloat(key, -1);
    }

    public static void setString(Context context,String key,String value){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        // Strings, clear and getAll use MODE_MULTI_PROCESS while int and float use MODE_PRIVATE.
        // Both name the same file, so they read and write the same data.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the caller until the file is written.
        editor.commit();
    }

    public static String getString(Context context,String key){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // Returns an empty string when the key is absent, never null unless null was stored.
        return settings.getString(key, "");
    }

    public static void clear(Context context){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences  sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        sp.edit().clear().commit();
    }

    public static Map<String, ?> getAll(Context context){
        if (context == null){
            context = S668UniSdkApplication.application;
        }
        SharedPreferences  sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return sp.getAll();
    }

}
