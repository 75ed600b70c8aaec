package com.uni.s668w.opensdk.utils;

import android.content.Context;

import com.norbenix.sdkframework.interf.UnZipCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.yx.dec.FiDeter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class OpenUtils {

    /**
     * 读取配置文件
     */
    public static S668UniConfigBean getConfigForAssets(Context context, String fileName) {
        S668UniConfigBean s668UniConfigBean = null;
        try {
            InputStream ins = context.getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(ins);
            BufferedReader br = new BufferedReader(isr);
            String line = br.readLine();
            boolean firstLine = true;
            String Result = "";
            while (line != null) {
                // Lines are joined with "\n" and no newline is added after the last line, so the
                // JSON text matches the file apart from line endings.
                if (firstLine) firstLine = false;
                else Result += "\n";
                Result += line;
                line = br.readLine();
            }
            br.close();
            s668UniConfigBean = new S668UniConfigBean();
            // A body that is empty or not a JSON object makes this throw, which is caught below
            // and logged.
            JSONObject initParams = new JSONObject(Result);
            if(initParams.has("gameKey")){
                s668UniConfigBean.setGameKey(initParams.getString("gameKey"));
            }
            if(initParams.has("channelId")){
                s668UniConfigBean.setChannelId(initParams.getString("channelId"));
            }
            if(initParams.has("gameId")){
                s668UniConfigBean.setGameId(initParams.getString("gameId"));
            }
            if(initParams.has("refer")){
                s668UniConfigBean.setRefer(initParams.getString("refer"));
            }
            if(initParams.has("showPrivacy")){
                s668UniConfigBean.setShowPrivacy(initParams.getString("showPrivacy"));
            }
            // The key is spelled "showFlaotView" to match the bean setter. A config file must use
            // the same spelling or the value is ignored.
            if(initParams.has("showFlaotView")){
                s668UniConfigBean.setShowFlaotView(initParams.getString("showFlaotView"));
            }
            if(initParams.has("oneLoginAppId")){
                s668UniConfigBean.setOneLoginAppId(initParams.getString("oneLoginAppId"));
            }
            if(initParams.has("oneLoginAppKey")){
                s668UniConfigBean.setOneLoginAppKey(initParams.getString("oneLoginAppKey"));
            }
            if(initParams.has("spreadName")){
                s668UniConfigBean.setSpreadName(initParams.getString("spreadName"));
            }
            if(initParams.has("spreadAppId")){
                s668UniConfigBean.setSpreadAppId(initParams.getString("spreadAppId"));
            }
            if(initParams.has("spreadAppKey")){
                s668UniConfigBean.setSpreadAppKey(initParams.getString("spreadAppKey"));
            }
            if(initParams.has("platformAdAppId")){
                s668UniConfigBean.setPlatformAdAppId(initParams.getString("platformAdAppId"));
            }
            if(initParams.has("platformAdAppKey")){
                s668UniConfigBean.setPlatformAdAppKey(initParams.getString("platformAdAppKey"));
            }
            if(initParams.has("platformAdOtherPrams")){
                s668UniConfigBean.setPlatformAdOtherPrams(initParams.getString("platformAdOtherPrams"));
            }
        } catch (Exception e) {
            s668UniConfigBean = null;
            e.printStackTrace();
            LogUtil.e( "文件打开错误!");
        }
        return s668UniConfigBean;
    }


    /** 从asset中读取dex文件,解压进应用目录 */
    public static void copyFile(Context mContext,String targetPath, UnZipCallbackListener unZipCallbackListener) {
        try {
            //存放临时文件夹
           String tempDirPath = mContext.getFilesDir().getAbsolutePath()+"/gm668temp";
            File tempDir = new File(tempDirPath);
            if (!tempDir.exists()) {
                // mkdir creates only one level, so the parent of the files directory must already
                // exist. The return value is ignored.
                tempDir.mkdir();
            }
            File  targetDir =new File(targetPath);
            if (!targetDir.exists()) {
                // mkdir creates only one level, so the parent of targetPath must already exist, or
                // later writes throw and the error callback runs.
                targetDir.mkdir();
            }
            File tempTarget = new File(targetPath+"/classes.dex");
            // The presence of classes.dex alone counts as a finished extraction, so later runs
            // skip the asset copy and report success at once. Any .so files are not checked here.
            if(tempTarget.exists()){
                LogUtil.e( "文件已经存在");
                if (unZipCallbackListener != null){
                    unZipCallbackListener.callBackOk();
                }
                return;
            }
            // The asset is copied out to a real file first because the next step takes File
            // arguments, not a stream.
            InputStream inputStream = mContext.getAssets().open("s668uniother.7z");
            BufferedInputStream ins = new BufferedInputStream(inputStream);
            FileOutputStream out = new FileOutputStream(tempDirPath + "/s668uniother.7z");
            //设置缓冲区大小
            byte[] buf = new byte[10240];
            int bytesRead = 0;
            while ((bytesRead = ins.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
            }
            out.flush();
            ins.close();
            out.close();
            FiDeter fiDeter = new FiDeter();
            File encryptedFile = new File(tempDirPath + "/s668uniother.7z");
            File zipFile = new File(tempDirPath + "/temp.apk");
            // The copied asset is passed through FiDeter.df into temp.apk, and only that output is
            // opened as a zip. The copy step before it must finish and close the output stream
            // first, or df could see a partial file.
            fiDeter.df(encryptedFile, zipFile);
            File dexDir = new File(targetPath);
            // This repeats the earlier targetPath check, so the directory normally exists by now.
            if (!dexDir.exists()) {
                dexDir.mkdir();
            }
            // Any exception from here on skips the remaining entries and goes to callBackError.
            // Files already written stay in targetPath.
            ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                // Only top-level .dex entries are taken, while .so entries are taken at any depth.
                // Every other entry is skipped and its bytes are left unread.
                if ((entryName.endsWith(".dex")&&!entryName.contains("/")) || (entryName.endsWith(".so"))) {

                    String copyFilePath = targetPath + File.separator + entryName;
                    LogUtil.e("copyFilePath: " + copyFilePath);
                    File fileOut = null;
                    if (entryName.endsWith(".so")) {
                        // An .so entry needs at least one '/' in its name, otherwise split.length
                        // - 2 is -1 and throws. For example, "lib/arm64-v8a/libx.so" splits into
                        // ["lib","arm64-v8a","libx.so"] and is written to
                        // targetPath/libs/arm64-v8a/libx.so.
                        String[] split = entryName.split("/");

                        File rootSo = new File(targetPath + "/libs" + File.separator + split[split.length - 2]);
                        if (!rootSo.exists()) {
                            rootSo.mkdirs();
                        }
                        fileOut = new File(targetPath + "/libs" + File.separator + split[split.length - 2] + File.separator + split[split.length - 1]);

                        LogUtil.e("fileOut: " + fileOut.getAbsolutePath());
                        if (!fileOut.exists()) {
                            fileOut.createNewFile();
                        } else {
                            // An existing file is deleted and recreated so each run writes the
                            // library from empty.
                            fileOut.delete();
                            fileOut.createNewFile();
                        }
                    } else {

                        fileOut = new File(copyFilePath);
                        if (!fileOut.exists() && !fileOut.isDirectory()) {
                            fileOut.createNewFile();
                        } else {
                            //先删除了。
                            fileOut.delete();
                            fileOut.createNewFile();
                        }
                    }

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileOut));

                    // This wraps the shared ZipInputStream and reads it only until the current
                    // entry ends. The wrapper is never closed, so the zip stream stays open for
                    // the next getNextEntry call.
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInput);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, len);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
            }

            zipInput.close();
            if (unZipCallbackListener != null){
                unZipCallbackListener.callBackOk();
            }
        } catch (Exception e) {
            LogUtil.e("copyFile:" + e);
            e.printStackTrace();
            if (unZipCallbackListener != null){
                unZipCallbackListener.callBackError();
            }
        }
    }


    /**
     * 读取文件返回bytebuffer
     */
    public static ByteBuffer readFileToByteBuffer(String filePath) {
        try {
            File jarFile = new File(filePath);
            InputStream jarArrayInputStream = new FileInputStream(jarFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = jarArrayInputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            jarArrayInputStream.close();
            return ByteBuffer.wrap(baos.toByteArray());
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 删除本地so和dex文件
     */
    public static void deleteFiles(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the directory cannot be listed. That case is treated
                // like an empty directory and a delete is tried.
                if (files == null||files.length<1) {
                    file.delete();
                } else {
                    for (int i = 0; i < files.length; i++) {
                        File childFile = files[i];
                        if (!childFile.isDirectory()) {
                            childFile.delete();
                        } else {
                            deleteFiles(childFile);
                        }
                    }
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
    }
}
