/*
 * Signs in with a fixed contact list, then drives each tab through the navigation menu. Helpers
 * lay out RecyclerViews at 480x3000 so that all rows exist, and read row texts and sticky headers
 * straight from the adapter. hangUp ends a call the app placed and reads the newest call log
 * entry. Each test starts from the main field, which start fills before the test and empties of
 * activities queued during sign-in. ShadowSystemClock advances place call log entries at distinct
 * times and on different days.
 */
package com.drarilio.mobileextension.android.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.drarilio.mobileextension.android.AppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.ui.call.CallActivity;
import com.drarilio.mobileextension.android.ui.main.contact.ContactActivity;
import com.drarilio.mobileextension.android.ui.main.tabs.about.AboutFragment;
import com.google.android.material.navigation.NavigationView;

import org.abtollc.sdk.AbtoPhone;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keypad, contacts, contact screen, recents and about tabs, from sign-in through the drawer. */
@Config(instrumentedPackages = "org.abtollc.sdk") // the stand-in's call log then follows Android's clock
public class TabsTest extends AppTest {
    /** The device's contacts: id, name, photo, numbers. */
    static final Object[][] PEOPLE = {{1, "Bob", "file:///bob.png", "555-1234", "600"},
            {2, "alice", null, "100"}, {3, "Carl", null, "700"}, {4, "Anna", null, "800"}};
    /**
     * Rebuilt before every test by start.
     */
    MainActivity main;

    @Before
    public void start() throws Exception {
        // Contacts are set before sign-in so the app finds them when it loads.
        setContacts(PEOPLE);
        main = signIn("alice");
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /**
     * Selects a navigation item and idles so the fragment change is applied before the test reads
     * views.
     */
    void tab(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    void keys(int... ids) {
        for (int id : ids) click(main.findViewById(id));
    }

    EditText field() {
        return main.findViewById(R.id.et_dial_number);
    }

    String number() {
        return field().getText().toString();
    }

    /** The call the app placed last, ended by the user; returns "number video?". */
    String hangUp(Activity from) throws Exception {
        // Asserting on the next started activity also consumes it from the queue, so later checks
        // see only newer starts.
        assertEquals(CallActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        int id = CallManager.getCallInfo().callId;
        // The video flag is read before hang-up, while the call still exists.
        String call = phone().isVideoCall(id) + "";
        phone().hangUp(id);
        idle();
        List<AbtoPhone.CallLogEntry> log = phone().getCallLogs();
        // The call just ended is the last log entry, so its number pairs with the flag read above.
        return log.get(log.size() - 1).number + " " + call;
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Exact specs make the list 480x3000, tall enough for every row in these tests to be laid
        // out as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv;
    }

    /** Texts of the view with this id in each row. */
    static List<String> rows(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A textId of 0 means the row view itself is the TextView.
            out.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return out;
    }

    /** The sticky headers: "position:text" where a group starts. */
    @SuppressWarnings("unchecked")
    static List<String> headers(RecyclerView rv) {
        StickyHeaderAdapter<RecyclerView.ViewHolder> a = (StickyHeaderAdapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Positions whose header id matches the previous one are skipped, so one entry is made
            // where each group starts. For example, "0:A" and "2:B" mean rows 0 and 1 are under A
            // and row 2 is under B.
            if (i > 0 && a.getHeaderId(i) == a.getHeaderId(i - 1)) continue;
            // A fresh header holder is created and bound for each group start, without drawing the
            // decoration.
            RecyclerView.ViewHolder h = a.onCreateHeaderViewHolder(rv);
            a.onBindHeaderViewHolder(h, i);
            out.add(i + ":" + ((TextView) h.itemView).getText());
        }
        return out;
    }

    @Test
    public void keypadAddsContactAndCalls() throws Exception {
        keys(R.id.tv_2, R.id.tv_0, R.id.tv_0);
        assertEquals("200", number());
        // Add contact sends ACTION_INSERT with the typed number as the phone extra.
        click(main.findViewById(R.id.rl_add_contact));
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("200", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        click(main.findViewById(R.id.rl_audio_call));
        assertEquals("200 false", hangUp(main));
        click(main.findViewById(R.id.rl_video_call));
        assertEquals("200 true", hangUp(main));

        // A long-press on backspace clears the number, and with an empty field neither call button
        // starts anything, so the log keeps two calls.
        main.findViewById(R.id.iv_backspace).performLongClick();
        click(main.findViewById(R.id.rl_audio_call));
        click(main.findViewById(R.id.rl_video_call));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, phone().getCallLogs().size());
    }

    @Test
    public void keypadEditRules() {
        keys(R.id.tv_1, R.id.tv_2, R.id.tv_3);
        // Selecting the 2 in "123" and typing 9 replaces the selection, giving "193".
        field().setSelection(1, 2);
        keys(R.id.tv_9);
        assertEquals("193", number());
        // Backspace removes the character before the cursor, giving "13" with the cursor at 1.
        keys(R.id.iv_backspace);
        assertEquals("13", number());
        assertEquals(1, field().getSelectionStart());
        field().setSelection(0);
        // At position 0, backspace removes nothing, and a long-press on 0 inserts "+" there.
        keys(R.id.iv_backspace);
        main.findViewById(R.id.tv_0).performLongClick();
        assertEquals("+13", number());
        field().setSelection(1, 3);
        // Backspace deletes the selected "13", and the next keys insert * and # at the cursor.
        keys(R.id.iv_backspace, R.id.tv_asterisk, R.id.tv_number_sign);
        assertEquals("+*#", number());
        // Typed text is filtered: the dash is dropped and the letter is kept, giving "+*#a".
        field().getText().append("-");
        field().getText().append("a");
        assertEquals("+*#a", number());
        field().setSelection(4);
        // Fourteen 5s are pressed but only twelve are kept, and the long-press plus is also
        // refused. The field is capped at 16 characters: 4 already present plus 12.
        for (int i = 0; i < 14; i++) keys(R.id.tv_5);
        main.findViewById(R.id.tv_0).performLongClick();
        assertEquals("+*#a555555555555", number());
        main.findViewById(R.id.iv_backspace).performLongClick();
        assertEquals("", number());
    }

    @Test
    public void telLinkShowsNumberOnKeypad() {
        tab(R.id.nav_contacts);
        // A tel link opens the keypad tab from contacts with dashes stripped, giving "+15550100".
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+1-555-0100")));
        idle();
        assertTrue(field().isShown());
        assertEquals("+15550100", number());
        // Percent escapes in the link are decoded, so the keypad shows "*21*#".
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:*21%2A%23")));
        assertEquals("*21*#", number());
        // A sip link and a plain MAIN intent leave the shown number unchanged.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sip:300@host")));
        main.onNewIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals("*21*#", number());

        main.finish(); // Back: the next link creates the screen
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+1 (555) 010-2030"))).setup().get();
        // The link that creates the screen is read at setup, with spaces, parentheses and dashes
        // stripped.
        assertEquals("+15550102030", number());
    }

    @Test
    public void contactsSortedSearchedAndOpened() {
        tab(R.id.nav_contacts);
        RecyclerView rv = list(main, R.id.rv_contacts);
        // Names sort without regard to case, so "alice" precedes "Anna", and both fall under the A
        // header.
        assertEquals(Arrays.asList("alice", "Anna", "Bob", "Carl"), rows(rv, 0));
        assertEquals(Arrays.asList("0:A", "2:B", "3:C"), headers(rv));
        EditText search = main.findViewById(R.id.et_search);
        // The name search also ignores case: "AN" matches only Anna.
        search.setText("AN");
        assertEquals(Arrays.asList("Anna"), rows(list(main, R.id.rv_contacts), 0));
        // The number search ignores the dash in the stored number, so "5551" finds the first
        // contact's "555-1234".
        search.setText("5551");
        assertEquals(Arrays.asList("Bob"), rows(list(main, R.id.rv_contacts), 0));
        tab(R.id.nav_keypad);
        tab(R.id.nav_contacts);
        // The search filter survives switching tabs away and back.
        assertEquals(Arrays.asList("Bob"), rows(list(main, R.id.rv_contacts), 0));
        click(rv.getChildAt(0));
        // The row opens the contact screen with that contact's id as CONTACT_ID.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getLongExtra("CONTACT_ID", 0));
    }

    @Test
    public void contactScreenCallsAndEditsNumber() throws Exception {
        tab(R.id.nav_contacts);
        // Child 2 in the sorted list is the contact with two numbers.
        click(list(main, R.id.rv_contacts).getChildAt(2));
        ContactActivity contact = startNext(main, ContactActivity.class);
        assertEquals("Bob", ((TextView) contact.findViewById(R.id.tv_contact_name)).getText().toString());
        assertTrue(contact.findViewById(R.id.iv_contact_photo).isShown());
        ViewGroup numbers = contact.findViewById(R.id.ll_contact_numbers);
        assertEquals(2, numbers.getChildCount());
        // Child 1 is the second number; the audio button places an audio call to it.
        click(numbers.getChildAt(1).findViewById(R.id.b_contact_audio));
        assertEquals("600 false", hangUp(contact));
        click(numbers.getChildAt(0).findViewById(R.id.b_contact_video));
        assertEquals("555-1234 true", hangUp(contact));

        // Edit finishes the contact screen with a result, which is handed to the main screen by
        // hand.
        click(numbers.getChildAt(0).findViewById(R.id.b_contact_edit));
        assertTrue(contact.isFinishing());
        shadowOf(main).receiveResult(contact.getIntent(), shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        idle();
        assertTrue(field().isShown());
        // The number arrives on the keypad with its dash removed.
        assertEquals("5551234", number());
    }

    @Test
    public void recentsListOpensAndDeletes() throws Exception {
        tab(R.id.nav_recents);
        // An empty recents list shows the empty view and hides the delete menu item.
        assertTrue(main.findViewById(R.id.l_empty_list).isShown());
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_delete).isVisible());
        tab(R.id.nav_keypad);
        keys(R.id.tv_6, R.id.tv_0, R.id.tv_0, R.id.rl_audio_call);
        hangUp(main);
        // The clock moves a minute so the incoming call sorts above the outgoing one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        int id = phone().receiveIncomingCall("\"X\" <sip:300@host>", false);
        idle();
        // A 487 disconnect before any connect leaves the incoming call unanswered.
        phone().getCallDisconnectedListener().onCallDisconnected(id, "sip:300@host", 487, "Request Terminated");
        tab(R.id.nav_recents);
        RecyclerView rv = list(main, R.id.rv_recent);
        assertFalse(main.findViewById(R.id.l_empty_list).isShown());
        // Newest first. The unknown caller shows as its number, not the display name it sent, and
        // the known number shows its contact's name.
        assertEquals(Arrays.asList("300", "Bob"), rows(rv, R.id.tv_recent_name));
        assertEquals(Arrays.asList("300", "600"), rows(rv, R.id.tv_recent_number));

        // A row with no contact opens the contact screen with the number as the name and a single
        // number row.
        click(rv.getChildAt(0));
        ContactActivity contact = startNext(main, ContactActivity.class);
        assertEquals("300", ((TextView) contact.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(1, ((ViewGroup) contact.findViewById(R.id.ll_contact_numbers)).getChildCount());
        click(rv.getChildAt(1));
        assertEquals(1, shadowOf(main).getNextStartedActivity().getLongExtra("CONTACT_ID", 0));

        // Deleting through the menu asks for confirmation, and yes empties the call log and
        // restores the empty state.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete_all_call_logs), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(phone().getCallLogs().isEmpty());
        assertTrue(main.findViewById(R.id.l_empty_list).isShown());
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_delete).isVisible());
    }

    @Test
    public void recentsGroupByDayAndMarkMissedUntilSeen() throws Exception {
        // An outgoing call to "2" becomes the oldest entry.
        keys(R.id.tv_2, R.id.rl_audio_call);
        hangUp(main);
        // Moving a day ahead puts the later calls under a different day header.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        int missed = phone().receiveIncomingCall("sip:300@host", false);
        idle();
        phone().getCallDisconnectedListener().onCallDisconnected(missed, "sip:300@host", 487, "Request Terminated");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        int answered = phone().receiveIncomingCall("sip:400@host", false);
        idle();
        phone().getCallConnectedListener().onCallConnected(answered, "sip:400@host");
        phone().getCallDisconnectedListener().onCallDisconnected(answered, "sip:400@host", 200, "OK");
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The unanswered call counts as missed, and a notification is posted under that id.
        assertEquals(1, SipManager.getInstance().getMissedCallsManager().getMissedCallsCount());
        assertNotNull(shadowOf(notifications).getNotification(3333333));

        tab(R.id.nav_recents);
        RecyclerView rv = list(main, R.id.rv_recent);
        // Rows are listed newest first: the answered 400 call, the missed 300 call, then the old
        // outgoing call.
        assertEquals(Arrays.asList("400", "300", "2"), rows(rv, R.id.tv_recent_name));
        List<String> headers = headers(rv);
        assertEquals(2, headers.size());
        // The two newest calls share the group at row 0, and the old call starts the group at row
        // 2, under a different heading.
        assertTrue(headers.toString(), headers.get(0).startsWith("0:") && headers.get(1).startsWith("2:"));
        assertNotEquals(headers.get(0).substring(2), headers.get(1).substring(2));
        // Only the missed call is marked. Opening recents clears the missed count and the
        // notification.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), missedMarks(rv));
        assertEquals(0, SipManager.getInstance().getMissedCallsManager().getMissedCallsCount());
        assertNull(shadowOf(notifications).getNotification(3333333));
        tab(R.id.nav_about);
        tab(R.id.nav_recents);
        // After leaving the tab and coming back, the mark is gone from the missed call as well.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), missedMarks(list(main, R.id.rv_recent)));
    }

    /**
     * Collects the visibility of each laid-out row's missed mark.
     */
    static List<Integer> missedMarks(RecyclerView rv) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i).findViewById(R.id.iv_recent_missed).getVisibility());
        return out;
    }

    @Test
    public void aboutShowsProviderPage() {
        tab(R.id.nav_about);
        WebView web = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AboutFragment) web = (WebView) ((ViewGroup) f.getView()).getChildAt(1);
        assertTrue(web.isShown());
        // The about tab loads the provider page into that WebView.
        assertEquals("https://www.voip-provider.example", shadowOf(web).getLastLoadedUrl());
    }
}
