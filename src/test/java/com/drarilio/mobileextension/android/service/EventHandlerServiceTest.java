/*
 * Checks the foreground notification of EventHandlerService across a session. The checks cover its
 * id, ongoing flag and visible channel, the accounts it lists with their status dots, and its tap
 * target. They also cover what remains after signing out and destroying the service. shown()
 * renders the notification's remote views and reads two fixed account slots; current() fetches
 * whatever is posted under the service's notification id.
 */
package com.drarilio.mobileextension.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilio.mobileextension.android.AccountsAppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.NotifManager;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.junit.Test;

public class EventHandlerServiceTest extends AccountsAppTest {

    /** The shown accounts with their dots: "alice@host green, bob@host red". */
    private String shown(Notification notification) {
        // Applying the RemoteViews inflates them into real views so their texts and images can be
        // read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        StringBuilder text = new StringBuilder();
        int[][] slots = {{R.id.tv_acc_1, R.id.iv_status_1}, {R.id.tv_acc_2, R.id.iv_status_2}};
        for (int[] slot : slots) {
            ImageView dot = view.findViewById(slot[1]);
            // A slot whose dot is hidden is treated as unused and left out of the text.
            if (dot.getVisibility() != View.VISIBLE) continue;
            text.append(text.length() > 0 ? ", " : "").append(((TextView) view.findViewById(slot[0])).getText())
                    .append(dot(dot));
        }
        return text.toString();
    }

    private Notification current() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotifManager.ID_EVENT_HANDLER);
    }

    @Test
    public void foregroundNotificationFollowsAccountsAndOpensMainScreen() throws Exception {
        MainActivity main = signIn("alice");
        // The first notification is the one handed to startForeground; later assertions read
        // whatever replaced it under the same id.
        Notification first = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(NotifManager.ID_EVENT_HANDLER, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("alice@sip.example.org red", shown(first));
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel at IMPORTANCE_NONE would hide the notification, so its importance must be
        // above that.
        assertTrue(manager.getNotificationChannel(first.getChannelId()).getImportance() > NotificationManager.IMPORTANCE_NONE);
        assertEquals("alice@sip.example.org green", shown(current()));

        addAccount(main, "bob");
        addAccount(main, "carol");
        // Only the second account is refused; the expected text has two entries because shown()
        // reads only two slots.
        phone().getRegistrationListener().onRegistrationFailed(accounts().get(1).getId(), 403, "Forbidden");
        idle();
        assertEquals("alice@sip.example.org green, bob@sip.example.org red", shown(current()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(current().contentIntent).getSavedIntent().getComponent().getClassName());

        click(main.findViewById(R.id.tv_unregister));
        assertEquals(app.getString(R.string.app_name) + " red", shown(current())); // the layout's defaults
        service.destroy();
        // Destroying the service must also take it out of the foreground.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
