package com.drarilio.mobileextension.android.helpers.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drarilio.mobileextension.android.R;

public class ToolbarUtil {
    /** Sets the layout's toolbar as the action bar, with a back arrow that closes the screen. */
    public static void init(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
    }
}
