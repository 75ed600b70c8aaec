// Stand-in for the ByteDance AppLog analytics SDK, which no registry serves: only the members that TouTiaoSdkHelper calls.
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
