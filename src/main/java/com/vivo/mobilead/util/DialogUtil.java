package com.vivo.mobilead.util;

import android.content.Context;

public class DialogUtil {
    public static void show(DialogShowTask dialogShowTask, Context context) {
    }
}
