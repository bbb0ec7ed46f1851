/*
 * Reads a contact id, a number and a recents flag from the starting intent. If the contact is
 * found, it shows that contact's name, picture and all of its numbers. Otherwise, when it was
 * opened from recents with a number, it shows that single number as both the name and the only
 * row. For each number it inflates a row with audio call, video call and edit buttons; the edit
 * button returns the number to the caller as the activity result and closes the screen. If there
 * is no contact and no recent number, the screen shows no name and no rows.
 */
package com.drarilio.mobileextension.android.ui.main.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.ui.ToolbarUtil;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.models.Contact;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact's name, picture and numbers, each with audio and video call and an edit action that
 * hands the number back to the keypad. Opened from recents for an unknown number, it shows that
 * number alone.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ToolbarUtil.init(this);

        Intent intent = getIntent();
        // A missing extra reads as 0, the same contact id that Recent uses for an unknown number.
        long contactId = intent.getLongExtra("CONTACT_ID", 0);
        String number = intent.getStringExtra("NUMBER");
        boolean isRecent = intent.getBooleanExtra("IS_RECENT", false);

        Contact contact = SipManager.getInstance().getContactsManager().getContact(contactId);
        TextView tvName = findViewById(R.id.tv_contact_name);
        List<String> numbers = new ArrayList<>();
        // A found contact wins over the number passed in.
        if (contact != null) {
            tvName.setText(contact.getName());
            // The rows come from the contact's own number list.
            numbers = contact.getNumbers();
            // The photo view is shown only when the contact has a picture URI.
            if (contact.getImage() != null) {
                ImageView ivPhoto = findViewById(R.id.iv_contact_photo);
                ivPhoto.setImageURI(Uri.parse(contact.getImage()));
                ivPhoto.setVisibility(View.VISIBLE);
            }
        } else if (isRecent && number != null) {
            tvName.setText(number);
            numbers.add(number);
        }

        ViewGroup llNumbers = findViewById(R.id.ll_contact_numbers);
        for (String n : numbers) {
            View row = getLayoutInflater().inflate(R.layout.row_contact_number, llNumbers, false);
            ((TextView) row.findViewById(R.id.tv_contact_number)).setText(n);
            // The last argument chooses the call type: false here starts an audio call and true,
            // below, starts a video call.
            row.findViewById(R.id.b_contact_audio).setOnClickListener(v -> CallManager.startOutCall(this, n, false));
            row.findViewById(R.id.b_contact_video).setOnClickListener(v -> CallManager.startOutCall(this, n, true));
            row.findViewById(R.id.b_contact_edit).setOnClickListener(v -> {
                // The caller reads the number back under MainActivity.KEY_NUMBER.
                setResult(RESULT_OK, new Intent().putExtra(MainActivity.KEY_NUMBER, n));
                finish();
            });
            llNumbers.addView(row);
        }
    }
}
