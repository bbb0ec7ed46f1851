/*
 * Covers the main screen's drawer and tabs, and the ways the app signs out, closes and starts
 * again, on top of AccountsAppTest's signed-in state and running service. Drawer account rows show
 * the login with a green or red mark that follows registration events. The navigation menu swaps
 * the visible fragment. Several cases each decide which screen comes next: unregistering accounts,
 * closing the app, the first-start battery question, the recents extra and a stopped service.
 * These are checked through startNext and the shadow application's started activities and
 * services.
 */
package com.drarilio.mobileextension.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.drarilio.mobileextension.android.AccountsAppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.LoginActivity;
import com.drarilio.mobileextension.android.ui.main.tabs.KeypadFragment;
import com.drarilio.mobileextension.android.ui.main.tabs.about.AboutFragment;
import com.drarilio.mobileextension.android.ui.main.tabs.contacts.ContactsFragment;
import com.drarilio.mobileextension.android.ui.main.tabs.recents.RecentFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;

public class MainActivityTest extends AccountsAppTest {

    /**
     * Returns the class of the first visible fragment, or null if none is visible. The check
     * relies on one tab being visible at a time.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f.getClass();
        return null;
    }

    /** Checks the shown question and answers yes. */
    private static void answerYes(String question) {
        // The latest dialog must be an androidx AlertDialog; its message is compared before the
        // positive button is clicked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void drawerListsAccountsAndSwitchesTabs() throws Exception {
        MainActivity main = signIn("alice");
        tapNavigation(main.findViewById(R.id.toolbar_root));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Idling a second lets the drawer's open animation run out before computeScroll settles
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the slide-in ends (Robolectric draws no frames)
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(List.of("alice@sip.example.org green", "Add account"), rowTexts(main));
        // A failed registration for the signed-in account turns its drawer mark from green to red.
        phone().getRegistrationListener().onRegistrationFailed(accounts().get(0).getId(), 403, "Forbidden");
        idle();
        assertEquals("alice@sip.example.org red", rowTexts(main).get(0));

        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(KeypadFragment.class, shownTab(main));
        // items and tabs are parallel arrays. The loop ends on keypad to check that the first tab
        // can be shown again.
        int[] items = {R.id.nav_contacts, R.id.nav_recents, R.id.nav_about, R.id.nav_keypad};
        Class<?>[] tabs = {ContactsFragment.class, RecentFragment.class, AboutFragment.class, KeypadFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            assertEquals(tabs[i], shownTab(main));
        }
    }

    @Test
    public void unregisterOneAccountThenAllGoesBackToLogin() throws Exception {
        MainActivity main = signIn("alice");
        addAccount(main, "bob");
        assertEquals(List.of("alice@sip.example.org green", "bob@sip.example.org green", "Add account"), rowTexts(main));

        // Tapping an account row asks to unregister it, and yes removes only that account.
        tapRow(main, 0);
        answerYes(main.getString(R.string.unregister_question, "alice@sip.example.org"));
        assertEquals(List.of("bob@sip.example.org green", "Add account"), rowTexts(main));
        assertFalse(main.isFinishing());

        // Unregistering all accounts empties the store, finishes the main screen and opens login
        // with the back-pressed flag set.
        click(main.findViewById(R.id.tv_unregister));
        assertTrue(accounts().isEmpty());
        LoginActivity login = startNext(main, LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra(LoginActivity.KEY_ON_BACK_PRESSED, false));
        assertTrue(main.isFinishing());

        // signing in again reaches the service that still runs
        fill(login, "bo.lindqvist", "Harbor-77", "pbx.fjordline.net");
        click(login.findViewById(R.id.b_register));
        // The service start intent is handed by hand to the service controller that is still
        // alive, so registration runs in the same service instance.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle();
        assertEquals(102, accounts().get(0).getStatus());
        // Once registered, login moves on to a main screen.
        startNext(login, MainActivity.class);
    }

    @Test
    public void closeStopsServiceEndsAppAndNextStartRegistersAgain() throws Exception {
        MainActivity main = signIn("alice");
        // Close removes the accounts and asks the system to stop EventHandlerService.
        click(main.findViewById(R.id.tv_close));
        assertTrue(accounts().isEmpty());
        assertEquals(EventHandlerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The service is destroyed by hand, and the process kill is checked afterwards.
        service.destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());

        // On a fresh start the account is loaded again, yet the screen still hands over to login.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Account account = accounts().get(0);
        assertEquals("alice@sip.example.org 104", account.getFullLogin() + " " + account.getStatus());
        startNext(again, LoginActivity.class);
    }

    @Test
    public void batteryAskedOnceRecentsExtraAndServiceCheck() throws Exception {
        MainActivity main = signIn("alice");
        // The first sign-in asks about battery optimization, and yes opens the system request.
        answerYes(main.getString(R.string.battery_optimization_question));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(main).getNextStartedActivity().getAction());

        // Dialogs are reset so that any battery question on the second screen would show up as the
        // latest dialog.
        ShadowDialog.reset();
        // Both the extra's key and its value are "RecentFragment", and the screen opens on recents
        // with that menu item checked.
        Intent recents = new Intent(app, MainActivity.class).putExtra("RecentFragment", "RecentFragment");
        MainActivity second = Robolectric.buildActivity(MainActivity.class, recents).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(RecentFragment.class, shownTab(second));
        assertTrue(((NavigationView) second.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_recents).isChecked());

        service.destroy();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the service gone, a new main screen goes to login with the flag false. The default
        // of true makes a missing extra fail the check.
        assertFalse(startNext(third, LoginActivity.class).getIntent().getBooleanExtra(LoginActivity.KEY_ON_BACK_PRESSED, true));
        assertTrue(third.isFinishing());
    }
}
