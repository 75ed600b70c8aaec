/*
 * Fetches the device OAID through MdidSdkHelper and hands it to a caller-supplied callback at most
 * once per request. initOaid stores the context, reads a PEM certificate named after the package
 * from assets via loadPemFromAssetFile, and registers it with InitCert. getOaid then starts
 * InitSdk; its listener stores the OAID and posts to a Handler on the main looper, and that
 * Handler delivers the stored value. A second message posted with a 5000 ms delay produces a
 * callback, possibly null, if the listener never fires. initOaid is meant to run first, because
 * loadPemFromAssetFile reads this.context and InitSdk reports an uninitialized certificate
 * otherwise.
 */
package com.evvorio.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XtyOaidHelper {
	static {
		// Loading the native library in a static initializer means a missing library raises
		// UnsatisfiedLinkError when the class is first initialized, before getInstance can return.
		System.loadLibrary("msaoaidsec");
	}

	private XtyOaidHelperCallBack oaidHelperCallBack;
	private static XtyOaidHelper xtyOaidHelper = null;
	private Context context;

	private XtyOaidHelper() {
	}

	/**
	 * Lazily creates the one shared instance under a class lock, so every caller shares the same
	 * callback, flags and stored OAID.
	 */
	public static XtyOaidHelper getInstance() {
		if (xtyOaidHelper == null) {
			synchronized (XtyOaidHelper.class) {
				if (xtyOaidHelper == null) {
					xtyOaidHelper = new XtyOaidHelper();
				}
			}
		}
		return xtyOaidHelper;
	}

	/**
	 * Set only by initOaid, and stays false if InitCert throws an Error.
	 */
	boolean isCertInit;
	/**
	 * 初始化加载 证书
	 */
	public void initOaid(Context context) {
		// Must be stored before loadPemFromAssetFile runs, since that method opens the asset
		// through this.context.
		this.context = context;
		String pemFileName = context.getPackageName() + ".cert.pem";//假设证书文件名为app_name.cert.pem，并放置在assets目录下
		Log.e("myOaid", "pemFileName=" + pemFileName);
		try {
			// 2. assets目录下得到 证书文件的string
			isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(pemFileName));
			Log.e("myOaid", "getDeviceIds_SDK_VERSION_CODE: " + MdidSdkHelper.SDK_VERSION_CODE);
		} catch (Error e) {
			// Only Error subclasses, such as linkage failures from the native SDK, are caught
			// here; a RuntimeException propagates to the caller.
			Log.e("myOaid", "Error=" + e.getMessage());
			e.printStackTrace();
		}
		Log.e("myOaid", "getDeviceIds: cert init " + isCertInit);
	}

	/**
	 * Reset by each getOaid and set when the Handler delivers, so only one callBack runs per
	 * request even when both the listener and the timeout post.
	 */
	private boolean haveOneOaid = false;
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (oaidHelperCallBack != null && !haveOneOaid) {
				haveOneOaid = true;
				oaidHelperCallBack.callBack(oaidEnd);
			}
			// Removing every pending message after the first delivery drops the 5000 ms fallback
			// that getOaid queued.
			handler.removeCallbacksAndMessages(null);
		}
	};

	/**
	 * Not cleared by getOaid, so a failure or timeout delivers the OAID from an earlier successful
	 * call, or null if none was ever stored.
	 */
	String oaidEnd = null;

	/**
	 * 获取oaid
	 */
	public void getOaid(Context context, XtyOaidHelperCallBack oaidHelperCallBack) {
		this.oaidHelperCallBack = oaidHelperCallBack;
		haveOneOaid = false;
		try {
			// 3. 调用 sdk 获取设备标识符
			int errCode = MdidSdkHelper.InitSdk(context, true, true, false, false, new IIdentifierListener() {
				@Override
				public void onSupport(IdSupplier idSupplier) {
					boolean hasOaid = false;
					if (idSupplier != null) {
						String oaid = idSupplier.getOAID();
						String replaced;
						if (oaid != null && !TextUtils.isEmpty(oaid)) {
							// Removing every '0' and '-' tests whether any other character
							// remains; if none does, the OAID counts as absent and control falls
							// to the failure branch below.
							replaced = oaid.replaceAll("0", "").replaceAll("-", "");
						} else {    //上报oaid为默认值，oaid不显示
							replaced = "";
							hasOaid = false;
						}
						if (!TextUtils.isEmpty(replaced)) {
							hasOaid = true;
							Log.e("myOaid", "replace: " + replaced);
							// The unmodified OAID, not the stripped copy, is what gets delivered.
							oaidEnd = oaid;
							if (!haveOneOaid) {
								// A zero delay still goes through the main looper, so callBack
								// runs on the main thread whatever thread onSupport runs on.
								handler.sendEmptyMessageDelayed(0, 0);
							}
						}
					}
					if (!hasOaid) {
						//解析oaid失败
						Log.e("myOaid", "myOaid:null ");
						if (!haveOneOaid) {
							handler.sendEmptyMessageDelayed(0, 0);
						}
					}
				}
			});
			// Each return code only selects a log message and none changes control flow; the
			// result still arrives through onSupport or the timeout.
			if (errCode == 1008616) {
				Log.e("myOaid", "cert not init or check not pass");
			} else if (errCode == 1008612) {
				Log.e("myOaid", "移动安全联盟getOadi: 不支持的设备");
			} else if (errCode == 1008613) {
				Log.e("myOaid", "移动安全联盟getOadi: 加载配置文件出错");
			} else if (errCode == 1008611) {
				Log.e("myOaid", "移动安全联盟getOadi: 不支持的设备厂商");
			} else if (errCode == 1008615) {
				Log.e("myOaid", "sdk call error");
			} else if (errCode == 1008614) {
				Log.e("myOaid", "result delay (async)");
			} else if (errCode == 1008610) {
				Log.e("myOaid", "result ok (sync)");
			} else {
				Log.e("myOaid", "getDeviceIds: unknown code: " + errCode);
			}
		} catch (Error e) {
			Log.e("myOaid", "error=" + e.getMessage());
			e.printStackTrace();
		}
		if (!haveOneOaid) {
			// Fallback delivery in case onSupport never runs; if an immediate message is handled
			// first, handleMessage removes this one.
			handler.sendEmptyMessageDelayed(0, 5000);
		}
	}

	/**
	 * Appends a newline after every line, including the last, and returns an empty string when
	 * opening or reading fails; errors while closing are ignored.
	 */
	public String loadPemFromAssetFile(String assetsFileName) {
		InputStream in = null;
		try {
			in = this.context.getAssets().open(assetsFileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder builder = new StringBuilder();
			for (String line = null; (line = reader.readLine()) != null; ) {
				builder.append(line).append("\n");
			}
			return builder.toString();
		} catch (IOException e) {
			Log.e("myOaid", "loadPemFromAssetFile failed");
			return "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Receives the OAID string, or null, on the main thread.
	 */
	public interface XtyOaidHelperCallBack {

		void callBack(String oaid);
	}

}
