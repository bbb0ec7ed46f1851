package com.drarilio.mobileextension.android.ui.helpers.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;

import java.io.File;
import java.util.Arrays;

/**
 * Shows itself from its constructor: the audio files in Downloads (where call recordings are
 * saved); the chosen one is played into the call.
 */
public class DialogChooseFile {

    public DialogChooseFile(Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] files = dir.listFiles(file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.(wav|mp3|ogg|m4a)"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_file)
                .setNegativeButton(R.string.cancel, null);
        if (files == null || files.length == 0) {
            builder.setMessage(R.string.no_audio_files);
        } else {
            Arrays.sort(files);
            String[] names = new String[files.length];
            for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
            // A tap on an item also dismisses the dialog.
            builder.setItems(names, (dialog, which) ->
                    SipManager.getInstance().getCallManager().playFile(files[which].getAbsolutePath()));
        }
        builder.show();
    }
}
