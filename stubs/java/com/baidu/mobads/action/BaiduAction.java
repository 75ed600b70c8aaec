// Stand-in for the Baidu ad-conversion SDK, which no registry serves: only the member that BaiDuUtils calls.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

public class BaiduAction {
    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.i("BaiduAction", "init " + userActionSetId + " " + appSecretKey);
    }
}
