package com.drarilio.mobileextension.android.helpers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceRunUtil {
    /** From API 26 a service that shows a notification must be started in the foreground. */
    public static void startService(Context context, Class<?> service) {
        Intent intent = new Intent(context, service);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
