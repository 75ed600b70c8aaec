// Stand-in for the Geetest one-login SDK, which no registry serves: only the members that OneLoginSdkHelper calls.
package com.geetest.onelogin.listener;

public interface OneLoginAuthCallback {
}
