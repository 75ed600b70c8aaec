package com.uni.s668w.proxy;

import android.app.Application;

/**
 * 融合sdk接口指向
 */
public class S668ApplicationProxy extends Application {

}
