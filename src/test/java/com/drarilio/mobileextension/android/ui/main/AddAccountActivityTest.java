/*
 * Checks the add-account screen opened from a signed-in main screen. AccountsAppTest helpers sign
 * in, fill the user, password and domain fields, and read the drawer rows, whose text ends with a
 * green or red registration mark. A successful add closes the screen and lists the account. A
 * refused registration keeps the screen open and marks the row red. Bad input and duplicates are
 * turned away without storing anything. With registration disabled, only the login field is
 * checked.
 */
package com.drarilio.mobileextension.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarilio.mobileextension.android.AccountsAppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddAccountActivityTest extends AccountsAppTest {

    /** Tries each {user, password, domain} and checks the toast and that nothing was added. */
    private void assertRefused(AddAccountActivity add, String[][] cases, int[] toasts) {
        // cases and toasts are parallel arrays. Resetting toasts each round makes assertToast see
        // only this attempt's message.
        for (int i = 0; i < cases.length; i++) {
            ShadowToast.reset();
            fill(add, cases[i][0], cases[i][1], cases[i][2]);
            click(add.findViewById(R.id.b_register));
            assertToast(toasts[i]);
        }
        // Only the signed-in account remains, so no refused attempt stored an account.
        assertEquals(1, accounts().size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void addedAccountRegistersClosesAndShowsInDrawer() throws Exception {
        MainActivity main = signIn("alice");
        AddAccountActivity add = addAccount(main, "bob");
        assertTrue(add.isFinishing());
        assertEquals(List.of("alice@sip.example.org green", "bob@sip.example.org green", "Add account"), rowTexts(main));
    }

    @Test
    public void refusedRegistrationShowsFailureAndStays() throws Exception {
        MainActivity main = signIn("alice");
        AddAccountActivity add = openAddAccount(main);
        fill(add, "bob", "pw", "sip.example.org");
        add.findViewById(R.id.b_register).performClick();
        // The account is stored before its registration result arrives, so index 1 already has an
        // id to fail.
        long bob = accounts().get(1).getId();
        // A 403 reported for that id makes the screen show the failure toast and turns the drawer
        // mark red.
        phone().getRegistrationListener().onRegistrationFailed(bob, 403, "Forbidden");
        idle();
        assertToast(R.string.failed_to_register);
        assertFalse(add.isFinishing());
        assertEquals("bob@sip.example.org red", rowTexts(main).get(1));
    }

    @Test
    public void badInputAndDuplicatesAreRefused() throws Exception {
        MainActivity main = signIn("alice");
        AddAccountActivity add = openAddAccount(main);
        // Each row breaks one rule. "@@" as user or password is invalid, as is an empty user. An
        // empty domain fails the all-fields check. An existing login on the same domain is a
        // duplicate.
        assertRefused(add, new String[][] {
                {"@@", "pw", "sip.example.org"}, {"", "pw", "d"}, {"bob", "@@", "d"}, {"bob", "pw", ""},
                {"alice", "pw", "sip.example.org"}},
                new int[] {R.string.valid_user, R.string.valid_user, R.string.valid_pass, R.string.please_fill_in_all_fields,
                R.string.account_credentials_already_exist});
        // A dotted user, a single dash as password and a different domain are all accepted, and
        // the stored full login joins user and domain with @.
        fill(add, "a.b", "-", "other.org");
        click(add.findViewById(R.id.b_register));
        assertTrue(add.isFinishing());
        assertEquals("a.b@other.org", accounts().get(1).getFullLogin());
    }

    @Test
    public void withRegistrationDisabledOnlyTheLoginCounts() throws Exception {
        // The flag is set before sign-in, so the screens read it when they are created.
        PrefUtil.setDisableRegistration(true);
        MainActivity main = signIn("alice");
        AddAccountActivity add = openAddAccount(main);
        for (int id : new int[] {R.id.et_password, R.id.et_domain}) {
            View field = add.findViewById(id);
            assertFalse(field.isFocusable());
            // The password and domain fields cannot take focus and are dimmed to about 0.4 alpha.
            assertEquals(0.4f, field.getAlpha(), 0.01f);
        }
        // Even on another domain, the same login is refused, with a different toast than the
        // credentials duplicate.
        assertRefused(add, new String[][] {{"alice", "", "other.org"}}, new int[] {R.string.account_already_exist});
        // With empty password and domain, a new login alone is enough to add the account.
        fill(add, "bob", "", "");
        click(add.findViewById(R.id.b_register));
        assertTrue(add.isFinishing());
    }
}
