/*
 * Keeps one instance of each of the four tab fragments and swaps which one is visible inside the
 * content container. Every public entry point ends in show(). show() hides the current fragment,
 * shows or adds the requested one in a single synchronous transaction, and records it in
 * activeFragment. A tel: intent is routed through selectKeypadTab, which hands the number to the
 * keypad before making it visible. setDefault and setRecents return the drawer item id so the
 * caller can check the matching menu entry.
 */
package com.drarilio.mobileextension.android.ui.main.helpers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.ui.main.MainActivity;
import com.drarilio.mobileextension.android.ui.main.tabs.KeypadFragment;
import com.drarilio.mobileextension.android.ui.main.tabs.about.AboutFragment;
import com.drarilio.mobileextension.android.ui.main.tabs.contacts.ContactsFragment;
import com.drarilio.mobileextension.android.ui.main.tabs.recents.RecentFragment;

/**
 * Shows one tab's fragment and hides the others. A hidden tab is paused, so showing it again
 * resumes it.
 */
public class TabsManager {
    private final FragmentManager fragmentManager;
    /**
     * Created once with the manager and reused, so a tab keeps its state between switches.
     */
    private final KeypadFragment keypadFragment = new KeypadFragment();
    private final ContactsFragment contactsFragment = new ContactsFragment();
    private final RecentFragment recentFragment = new RecentFragment();
    private final AboutFragment aboutFragment = new AboutFragment();
    /**
     * Null until the first show(); afterwards it holds the fragment last committed as visible.
     */
    private Fragment activeFragment;

    public TabsManager(MainActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Any id other than contacts, recents or about, including the keypad's own id, falls through
     * to the keypad.
     */
    public void setActiveFragment(int menuItemId) {
        if (menuItemId == R.id.nav_contacts) {
            show(contactsFragment);
        } else if (menuItemId == R.id.nav_recents) {
            show(recentFragment);
        } else if (menuItemId == R.id.nav_about) {
            show(aboutFragment);
        } else {
            show(keypadFragment);
        }
    }

    /** Returns the drawer item to check. */
    public int setDefault() {
        show(keypadFragment);
        return R.id.nav_keypad;
    }

    public int setRecents() {
        show(recentFragment);
        return R.id.nav_recents;
    }

    /**
     * Shows the keypad with this number. The keypad's filter drops formatting such as "555-1234"
     * or "+1 (555)".
     */
    public void selectKeypadTab(String number) {
        keypadFragment.setNumber(number);
        show(keypadFragment);
    }

    /** A tel: link fills the keypad with its number. */
    public void checkTelNumber(Intent intent) {
        Uri data = intent.getData();
        // getSchemeSpecificPart returns the decoded part after "tel:", so a percent-encoded space
        // in the link reaches the keypad as a real space.
        if (data != null && "tel".equals(data.getScheme())) {
            selectKeypadTab(data.getSchemeSpecificPart());
        }
    }

    private void show(Fragment fragment) {
        // Skipping a repeat avoids capping the visible fragment at STARTED and then showing it
        // again in the same transaction.
        if (fragment == activeFragment) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (activeFragment != null) {
            // Capping the hidden fragment at STARTED pauses it while it stays added, keeping its
            // views and state.
            transaction.hide(activeFragment).setMaxLifecycle(activeFragment, Lifecycle.State.STARTED);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            // A first-time add sets no cap, so the fragment can move up with the host's lifecycle.
            transaction.add(R.id.fl_content, fragment);
        }
        // commitNow runs the transaction before returning, so isAdded() is already true on the
        // next call; tab switches are not put on the back stack.
        transaction.commitNow();
        activeFragment = fragment;
    }
}
