/*
 * Checks whether the system still applies battery optimisation to this app and, if the user agrees
 * in a dialog, opens the system request to lift it for the app's package.
 */
package com.drarilio.mobileextension.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;

/**
 * Asks to exclude the app from battery optimisation, so calls still arrive while the device sleeps.
 */
public class BatteryHelper {

    public boolean isOptimizingBattery() {
        // Before API 23 there is no such optimisation, so the answer is false; a missing power
        // service also gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PowerManager powerManager = (PowerManager) App.getApp().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(App.getApp().getPackageName());
    }

    public void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.battery_optimization_question)
                .setPositiveButton(R.string.yes, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
