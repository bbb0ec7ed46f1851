/*
 * Drives the sign-in screen through its main paths: a successful registration that starts the
 * service and opens the main screen, a refused one that stays put, and validation of empty fields.
 * It also covers the show-password toggle, automatic sign-in from settings, the runtime permission
 * request, and the field help screen. Each test starts from a fresh process via the base class.
 * Most grant permissions first, because sign-in otherwise stops to ask for them.
 */
package com.drarilio.mobileextension.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.drarilio.mobileextension.android.AccountsAppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AccountsAppTest {

    private LoginActivity open(boolean onBackPressed) {
        // The extra tells the screen whether it was reached by going back; tests pass true to open
        // it without automatic sign-in.
        Intent intent = new Intent(app, LoginActivity.class).putExtra(LoginActivity.KEY_ON_BACK_PRESSED, onBackPressed);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private LoginActivity typeAndSignIn() {
        LoginActivity login = open(false);
        fill(login, "alice", "secret", "sip.example.org");
        click(login.findViewById(R.id.b_register));
        return login;
    }

    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means no progress dialog is showing, which is how the tests check that it was
        // dismissed.
        return dialog.isShowing() ? ((ShadowProgressDialog) shadowOf(dialog)).getMessage().toString() : null;
    }

    @Test
    public void signInRegistersAndOpensMainScreen() throws Exception {
        grantAllPermissions();
        LoginActivity login = typeAndSignIn();
        // The credentials are stored in preferences when sign-in is pressed, before any
        // registration result.
        assertEquals("alice secret sip.example.org", PrefUtil.getLogin() + " " + PrefUtil.getPassword() + " " + PrefUtil.getDomain());
        // The account already exists with its first status while the service has not yet run;
        // starting the service changes the status and closes the dialog.
        assertEquals(104, accounts().get(0).getStatus());
        assertEquals(app.getString(R.string.registering), dialogText());
        startRequestedService();
        assertTrue(EventHandlerService.isRunning());
        assertEquals(102, accounts().get(0).getStatus());
        assertNull(dialogText());
        startNext(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedRegistrationShowsFailureAndStays() throws Exception {
        grantAllPermissions();
        LoginActivity login = typeAndSignIn();
        // Only the requested intent is taken here; the service is created without a start command.
        service = Robolectric.buildService(EventHandlerService.class, shadowOf(app).getNextStartedService());
        service.get().onCreate(); // not idled: the refusal overtakes the stand-in's instant "registered"
        // A 403 refusal for the first and only account.
        phone().getRegistrationListener().onRegistrationFailed(accounts().get(0).getId(), 403, "Forbidden");
        idle();
        assertEquals(105, accounts().get(0).getStatus());
        assertToast(R.string.failed_to_register);
        assertNull(dialogText());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedAndShowPasswordToggles() throws Exception {
        grantAllPermissions();
        LoginActivity login = open(false);
        View signIn = login.findViewById(R.id.b_register);
        // Each case leaves one field empty; an empty username gets its own message, the other two
        // a shared one.
        String[][] cases = {{"", "secret", "d"}, {"alice", "", "d"}, {"alice", "secret", ""}};
        int[] toasts = {R.string.please_input_username, R.string.please_fill_all_fields, R.string.please_fill_all_fields};
        for (int i = 0; i < cases.length; i++) {
            // Resetting toasts keeps each check to the toast from its own click.
            ShadowToast.reset();
            fill(login, cases[i][0], cases[i][1], cases[i][2]);
            click(signIn);
            assertToast(toasts[i]);
        }
        // No case may start the service or create an account.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(accounts().isEmpty());

        EditText password = login.findViewById(R.id.et_password);
        click(login.findViewById(R.id.cb_show_password));
        // The checkbox switches the field between visible and masked password input, and back.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login.findViewById(R.id.cb_show_password));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void autoLoginSetInSettingsSignsInAtStartUnlessBack() throws Exception {
        grantAllPermissions();
        PrefUtil.setLogin("alice");
        PrefUtil.setPassword("secret");
        LoginActivity back = open(true);
        click(back.findViewById(R.id.b_settings));
        SettingsActivity settings = startNext(back, SettingsActivity.class);
        // Auto-login is ticked and saved from settings, which must not start a sign-in by itself.
        click(settings.findViewById(R.id.cb_auto_login));
        click(settings.findViewById(R.id.b_save));
        assertNull(shadowOf(app).getNextStartedService());

        // Opened as a back navigation, the screen still does not sign in; only the plain open uses
        // the stored login and password.
        open(true);
        assertNull(shadowOf(app).getNextStartedService());
        LoginActivity login = open(false);
        startRequestedService();
        startNext(login, MainActivity.class);
        assertEquals("alice", accounts().get(0).getLogin());
    }

    @Test
    public void signInAsksForPermissionsAndGoesOnOnceGranted() throws Exception {
        LoginActivity login = typeAndSignIn();
        // Without permissions, pressing sign-in creates no account and only requests them.
        assertTrue(accounts().isEmpty());
        PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        grantAllPermissions();
        // A new int array holds zeros, which equals PackageManager.PERMISSION_GRANTED for every
        // requested permission.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
        startRequestedService();
        startNext(login, MainActivity.class);
    }

    @Test
    public void infoScreenHasBackArrowAndExplainsEachField() {
        LoginActivity login = open(true);
        click(login.findViewById(R.id.Butoninfo));
        ButoninfoActivity info = startNext(login, ButoninfoActivity.class);
        int[] buttons = {R.id.info_user, R.id.info_password, R.id.info_domain};
        String[] texts = {"Username Information", "Password Information", "Domain Information"};
        // Each info button must show the toast that explains its own field.
        for (int i = 0; i < 3; i++) {
            click(info.findViewById(buttons[i]));
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        tapNavigation(info.findViewById(R.id.toolbar));
        // The toolbar's navigation button closes the info screen.
        assertTrue(info.isFinishing());
    }
}
