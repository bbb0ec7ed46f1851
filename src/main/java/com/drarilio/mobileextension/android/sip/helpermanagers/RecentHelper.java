package com.drarilio.mobileextension.android.sip.helpermanagers;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Contact;
import com.drarilio.mobileextension.android.sip.models.Recent;

import org.abtollc.sdk.AbtoPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the recents list from the phone's call log.
 */
public class RecentHelper {

    /** Newest call first. */
    public ArrayList<Recent> getRecentsList() {
        List<AbtoPhone.CallLogEntry> logs = App.getApp().getAbtoPhone().getCallLogs();
        ContactsManager contactsManager = SipManager.getInstance().getContactsManager();
        ArrayList<Recent> list = new ArrayList<>();
        // Later log entries go first, so calls logged in the same millisecond stay newest first.
        for (int i = logs.size() - 1; i >= 0; i--) {
            AbtoPhone.CallLogEntry log = logs.get(i);
            String number = StringUtils.minifyNumber(log.number);
            Contact contact = contactsManager.findContact(number);
            list.add(new Recent(log.callId, contact == null ? 0 : contact.getId(), number,
                    contact == null ? number : contact.getName(), log.time, log.duration, log.incoming, log.answered));
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    /** True when the logged call with this id came in and was not answered. */
    public static boolean isMissedCall(int callId) {
        for (AbtoPhone.CallLogEntry log : App.getApp().getAbtoPhone().getCallLogs()) {
            if (log.callId == callId) return log.incoming && !log.answered;
        }
        return false;
    }
}
