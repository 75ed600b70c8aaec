package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Holds a Resources built over an external skin package. Until loadSkinRes succeeds,
 * getSkinResource returns null.
 */
public class SkinManager {
      private Resources mResources; //获取到的皮肤包的资源管理

      public void loadSkinRes(Context context,String skinPath) {
          // A path that is empty or missing is ignored silently and leaves any earlier mResources
          // in place.
          if(!TextUtils.isEmpty(skinPath) && new File (skinPath).exists()){
              try{
                  //获取assets管理
                  AssetManager assetManager = createAssetManager(skinPath);
                  //赋值给mResource
                  mResources = createResources(context,assetManager);
              }
              catch (Exception e){
                  e.printStackTrace();
                  Log.e("mSkinManager","checkNewSkin0: "+e.getCause());
              }
          }
      }

      private AssetManager createAssetManager(String skinPath) {
          try {
              //获取AssetManager实例对象
              AssetManager assetManager = AssetManager.class.newInstance();
              //调用隐藏的addAssetPath方法 添加皮肤包的路径
              Method addAssetPath=assetManager.getClass().getMethod("addAssetPath",String.class);
              // Cookie 0: the file is no resource package, so the current resources stay.
              if ((Integer) addAssetPath.invoke(assetManager,skinPath) == 0) {
                  return null;
              }
              return assetManager;
          } catch (Exception e) {
              e.printStackTrace();
              Log.e("mSkinManager","checkNewSkin1: "+e.getCause());
          }
          return null;
      }

      //拿到资源Resources的实例对象
      private Resources createResources(Context context,AssetManager assetManager) {

          Resources resources=context.getResources();
          // The display metrics and configuration are copied from the host context, so skin
          // resources resolve with the same density and locale.
          return new Resources(assetManager,
                  resources.getDisplayMetrics(),
                  resources.getConfiguration());

      }

      //获取皮肤包的资源
      public Resources getSkinResource(){
          return mResources;
      }
  }
