// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: only the members that PlatformAdHelper calls.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
