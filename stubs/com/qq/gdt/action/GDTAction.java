// Stand-in for the Tencent GDT attribution SDK (com.qq.gdt.action.GDTAction): keeps what it is sent.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static boolean anidEnable = true;
    public static String actionSetId;
    public static boolean started;
    public static final List<String> actions = new ArrayList<>();

    public static void setAnidEnable(boolean enable) {
        anidEnable = enable;
    }

    /**
     * The secret key is ignored in this stub, while the real SDK uses it.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey) {
        actionSetId = userActionSetId;
    }

    public static void start() {
        started = actionSetId != null;
    }

    public static void logAction(String action) {
        if (started) actions.add(action);
    }
}
