package com.uni.s668w.opensdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * A Dialog that remembers where ("x,y") and when (ms) the user last touched it, for the event
 * reports.
 */
public class MyDialog extends Dialog {
    private String xyPos = "";
    private long clickTime;

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is recorded, not a move or lift. Raw coordinates are on the screen,
        // truncated to int, for example "120,455".
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            xyPos = (int) ev.getRawX() + "," + (int) ev.getRawY();
            clickTime = System.currentTimeMillis();
        }
        // super still runs, so the dialog handles the touch as usual.
        return super.dispatchTouchEvent(ev);
    }

    public String getXyPos() {
        return xyPos;
    }

    public long getClickTime() {
        return clickTime;
    }
}
