/*
 * Base class for the Robolectric tests. Before each test it clears static singletons by
 * reflection, so every test starts as a new process. It then offers helpers that grant the
 * manifest's permissions, click views and drain the main looper, and serve a contacts provider
 * backed by rows the test supplies. Other helpers start whatever activity or service the code
 * under test requested. signIn strings these together: grant, fill and submit the launcher screen,
 * start the requested service, then open the main screen it asked for.
 */
package com.drarilio.mobileextension.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.drarilio.mobileextension.android.helpers.NotifManager;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.ui.LoginActivity;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.abtollc.sdk.AbtoPhone;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * Plays Android and the network for the tests: a fresh process state, granted permissions, taps
 * with the main looper idled between them, activities and the service started as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected App app;
    /**
     * Set by startRequestedService so tests can inspect or destroy the running service.
     */
    protected ServiceController<EventHandlerService> service;

    @Before
    public void freshProcess() throws Exception {
        // Static state survives between tests in the same JVM, so without these resets one test's
        // SIP manager or running flag would leak into the next.
        setStatic(SipManager.class, "instance", null);
        setStatic(NotifManager.class, "manager", null);
        setStatic(EventHandlerService.class, "running", false);
        App.appInBackground = true;
        app = (App) RuntimeEnvironment.getApplication();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        // The fields are private, so access checks must be switched off before writing.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected void grantAllPermissions() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants exactly the permissions the manifest requests, so runtime permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    protected AbtoPhone phone() {
        return app.getAbtoPhone();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main thread before the test
        // checks results.
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The device's contacts provider, with the rows a test gives: {id, name, photo, numbers...}. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is {id, name, photo, number, number, ...}; it must be set through setContacts
         * before any query.
         */
        static Object[][] people;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "contact_id", "display_name", "photo_uri", "data1"});
            for (Object[] r : people) {
                // Contacts queries get one row per person with no number; any other path gets one
                // row per number. For example, a person with numbers "100" and "200" yields one
                // contacts row, two phone rows, and one row for a phone_lookup path ending in
                // "/200".
                if (path.startsWith("/contacts")) cursor.addRow(new Object[]{r[0], r[0], r[1], r[2], null});
                else for (int i = 3; i < r.length; i++)
                    if (!path.startsWith("/phone_lookup") || path.endsWith("/" + r[i])) cursor.addRow(new Object[]{r[0], r[0], r[1], r[2], r[i]});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    protected static void setContacts(Object[]... people) {
        Contacts.people = people;
        // Registering under the contacts authority makes the app's resolver queries for contacts
        // reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Starts the activity the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Throws when nothing was started or a different activity was, naming what was found.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        // setup() takes the activity through create, start and resume with the intent it was
        // started with.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts EventHandlerService if the app asked for it. */
    protected void startRequestedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null || !EventHandlerService.class.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected EventHandlerService to start, got " + intent);
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as a first start
        // would.
        service = Robolectric.buildService(EventHandlerService.class, intent).create().startCommand(0, 1);
        idle();
    }

    /** Signs in from the launcher screen with a registrar that accepts, and returns the main screen. */
    protected MainActivity signIn(String user) throws Exception {
        grantAllPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, "secret");
        type(login, R.id.et_domain, "sip.example.org");
        click(login.findViewById(R.id.b_register));
        startRequestedService();
        // The main screen must have been requested by the login activity, checked only after the
        // service has started.
        return startNext(login, MainActivity.class);
    }
}
