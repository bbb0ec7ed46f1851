/*
 * Checks permissions and requests missing ones by adding a RequestFragment without a view that
 * asks on creation, removes itself once the answer arrives and then runs the callback only if
 * every requested permission is held.
 */
package com.drarilio.mobileextension.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions through a fragment without a view, which receives the result
 * itself, so the activity need not forward it.
 */
public class PermissionUtil {

    /**
     * An empty array gives true.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /** Runs the callback once all the permissions are granted. */
    public static void request(Activity activity, Runnable callback, String[] permissions) {
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private Runnable callback;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are set only by request, so a fragment the system recreates on its own
            // has none and just removes itself.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The result arrays are not read; all permissions are checked again, so the callback
            // runs only when each is granted and a denial does nothing.
            if (checkPermission(requireContext(), this.permissions))
                callback.run();
        }
    }
}
