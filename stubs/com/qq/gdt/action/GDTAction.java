// Stand-in for Tencent GDT action tracking. Nothing is sent anywhere: each action is logged under
// the tag GDTAction.
package com.qq.gdt.action;

import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void logAction(String actionType) {
        Log.d(TAG, actionType);
    }
}
