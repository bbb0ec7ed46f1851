/*
 * Builds and posts the app's notifications: an incoming-call alert with answer and reject actions,
 * a missed-calls summary, and the ongoing account-status notification that build() hands back to a
 * Service. A lazily created instance registers three channels in its constructor, so the builders
 * can target channel ids that already exist on Android O and later. Incoming-call notifications
 * use a base id plus the call id, and cancelIncCallNotification must form the same sum to remove
 * one. Missed-call and message notifications use fixed ids, so a new post replaces the old one and
 * the cancel methods can find it.
 */
package com.drarilio.mobileextension.android.helpers;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.call.CallActivity;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import java.util.List;

public class NotifManager {
    public static final String KEY_PICK_UP_AUDIO = "KEY_PICK_UP_AUDIO";
    public static final String KEY_PICK_UP_VIDEO = "KEY_PICK_UP_VIDEO";
    public static final String KEY_REJECT_CALL = "KEY_REJECT_CALL";
    /**
     * Request code shared by the incoming-call content intent and the status notification's
     * intent. The two stay distinct PendingIntents only because they target different activities.
     */
    public static final int ID_EVENT_HANDLER = 1;
    public static final String CHANNEL_ID = "abto_phone";
    public static final String CHANNEL_CALL_ID = "abto_phone_call";
    public static final String CHANNEL_INIT_ID = "abto_phone_init";
    /**
     * Base for incoming-call notification ids: a call with id 3 is posted and cancelled under
     * 1003.
     */
    private static final int NOTIFICATION_INCOMING_CALL_ID = 1000;
    private static final int MESSAGE_NOTIFICATION_ID = 1111111;
    private static final int MISSED_CALLS_NOTIFICATION_ID = 3333333;
    /**
     * Set on the first getManager() call; creating it registers the notification channels.
     */
    private static NotifManager manager;
    private String[] permissions = {Manifest.permission.SYSTEM_ALERT_WINDOW};

    /**
     * Creates the instance on first use, and later calls return the stored object, so the channel
     * setup in the constructor is not repeated for them.
     */
    public static NotifManager getManager() {
        if (manager == null)
            manager = new NotifManager();

        return manager;
    }

    private NotifManager() {
        createChannel();
    }

    private void createChannel() {
        // Channels exist only from API 26. Below that, NotificationCompat ignores the channel id,
        // and the priority and defaults set on each builder govern alerting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context app = App.getApp();

            // General channel, used by notifyMissedCall. Its high importance lets its
            // notifications sound and appear as heads-up.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, app.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            // Creating a channel whose id already exists does not reset settings the user changed,
            // so running this setup again is harmless.
            NotificationManager manager = (NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            // Channel for incoming-call notifications, at high importance so they can show as
            // heads-up alerts.
            channel = new NotificationChannel(CHANNEL_CALL_ID, app.getString(R.string.app_name) + " Call", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(app.getString(R.string.app_name));
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            // build() posts the ongoing status notification to this channel. Low importance shows
            // it without sound; IMPORTANCE_NONE would block it.
            channel = new NotificationChannel(CHANNEL_INIT_ID, app.getString(R.string.app_name) + " initialize", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(app.getString(R.string.app_name));
            if (manager != null)
                manager.createNotificationChannel(channel);
        }
    }

    /**
     * Either launches CallActivity directly or posts a call notification whose actions lead to
     * CallActivity or send a reject broadcast. The bundle is copied into every CallActivity
     * intent. In the notification branch it must also carry "call_id" and "remote_contact", and
     * optionally "hasVideo".
     */
    public void buildIncomingCallNotification(Context context, Bundle bundle) {
        Intent resultIntent = new Intent(context, CallActivity.class);
        resultIntent.putExtras(bundle);

        App.log("buildIncomingCallNotification " + App.appInBackground);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOff;
        // isInteractive() exists from API 20; isScreenOn() is the older equivalent on earlier
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOff = !powerManager.isInteractive();
        } else {
            isScreenOff = !powerManager.isScreenOn();
        }
        // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on for the arriving call. The lock
        // is released right after acquire, and the 3000 ms timeout bounds how long it could be
        // held.
        if (isScreenOff) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:notificationLock");
            wl.acquire(3000);
            wl.release();
        }

        // Android limits activity starts from the background unless the app may draw overlays, so
        // that case uses a notification with a full-screen intent. Below API 23 this condition is
        // false and the activity is always started directly.
        if (App.appInBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(App.getApp())) {
            boolean isVideo = bundle.getBoolean("hasVideo", false);
            // getInt yields 0 when "call_id" is absent, which gives notification id 1000.
            int callId = bundle.getInt("call_id");
            String text = context.getString(isVideo ? R.string.incoming_video_call : R.string.incoming_call);
            // The raw remote contact passes through StringUtils.minifyNumber, and that result is
            // then replaced by a contact's display name if the lookup finds one.
            String contactName = StringUtils.minifyNumber(bundle.getString("remote_contact"));
            contactName = getContactName(context, contactName);

            // Extras are ignored when PendingIntents are matched. This one and the audio intent
            // below both target CallActivity, so they need different request codes, or
            // FLAG_UPDATE_CURRENT would merge them and overwrite one set of extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, ID_EVENT_HANDLER, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent notifIntent = new Intent(context, CallActivity.class);
            notifIntent.putExtras(bundle);
            notifIntent.putExtra(KEY_PICK_UP_AUDIO, true);
            // Request code 2 belongs to the audio answer action. Unlike the content intent, its
            // intent carries KEY_PICK_UP_AUDIO set to true.
            PendingIntent openCallIntent = PendingIntent.getActivity(context, 2, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Reject is sent as a broadcast limited to this package and carries the call id.
            // FLAG_CANCEL_CURRENT cancels any earlier reject PendingIntent before creating this
            // one, so a reject left over from a previous call no longer fires.
            Intent rejectCallIntent = new Intent();
            rejectCallIntent.setPackage(context.getPackageName());
            rejectCallIntent.setAction("abtollc.intent.VOIP.call");
            rejectCallIntent.putExtra("call_id", callId);
            rejectCallIntent.putExtra(KEY_REJECT_CALL, true);
            PendingIntent rejectCallPendingIntent = PendingIntent.getBroadcast(context, 4, rejectCallIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
            notiStyle.bigText(contactName);
            notiStyle.setBigContentTitle(text);

            // Uses the call channel. PRIORITY_MAX and DEFAULT_ALL set alerting on devices before
            // API 26, where channels do not exist. Tapping the notification and its full-screen
            // intent both use the same content PendingIntent.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_CALL_ID);

            notificationBuilder
                    .setSmallIcon(R.drawable.ic_answer_to_call)
                    .setColor(context.getResources().getColor(R.color.colorAccent))
                    .setContentTitle(text)
                    .setContentIntent(pendingIntent)
                    .setContentText(contactName)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(notiStyle)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .addAction(R.drawable.ic_notif_cancel_call, context.getString(R.string.hang_up), rejectCallPendingIntent)
                    .addAction(R.drawable.ic_notif_pick_up_audio, context.getString(R.string.audio), openCallIntent)
                    .setFullScreenIntent(pendingIntent, true);

            // Video calls get a third answer action there before the notification is posted.
            showCallNotification(isVideo, context, bundle, notificationBuilder, callId);
        } else {
            // NEW_TASK is required because the context may not be an Activity.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resultIntent);
        }
    }

    /**
     * Adds a video answer action when isVideo is set, then posts under 1000 + callId. Each
     * concurrent call therefore has its own notification, and a repost for the same call replaces
     * it.
     */
    private void showCallNotification(boolean isVideo, Context context, Bundle bundle, NotificationCompat.Builder notificationBuilder, int callId) {
        if (isVideo) {
            Intent notifIntent = new Intent(context, CallActivity.class);
            notifIntent.putExtras(bundle);
            notifIntent.putExtra(NotifManager.KEY_PICK_UP_VIDEO, true);
            // Request code 3 keeps this separate from the audio action's code 2, since both
            // intents target CallActivity.
            PendingIntent openCallIntent = PendingIntent.getActivity(context, 3, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.addAction(R.drawable.ic_notif_pick_up_video, context.getString(R.string.video), openCallIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_INCOMING_CALL_ID + callId, notificationBuilder.build());
    }

    /**
     * Queries the contacts PhoneLookup filter for the number and returns the first row's display
     * name, or the given number when no row matches. If the provider returns no cursor it returns
     * null, so callers may receive null as well as a name.
     */
    public String getContactName(Context context, final String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.Data.DISPLAY_NAME};
        final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null)
            return null;
        String contactName = null;
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
        }
        if (!cursor.isClosed())
            cursor.close();

        if (contactName == null) {
            contactName = phoneNumber;
        }
        return contactName;
    }

    /**
     * Must receive the same callId that was used when posting, because the notification id is 1000
     * + callId.
     */
    public void cancelIncCallNotification(Context context, int callId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(NOTIFICATION_INCOMING_CALL_ID + callId);
    }

    //notifications
    private NotificationManagerCompat getSystemManager() {
        return NotificationManagerCompat.from(App.getApp());
    }

    public void clearMissedCalls() {
        getSystemManager().cancel(MISSED_CALLS_NOTIFICATION_ID);
    }

    /**
     * Removes only the message and missed-call notifications; incoming-call and status
     * notifications remain.
     */
    public void cancelAllNotification() {
        NotificationManagerCompat manager = getSystemManager();
        manager.cancel(MESSAGE_NOTIFICATION_ID);
        manager.cancel(MISSED_CALLS_NOTIFICATION_ID);
    }

    /**
     * Builds the ongoing status notification from a custom layout without posting it. It shows at
     * most two accounts, and entries after the second are not displayed.
     */
    public Notification build(Service service, List<Account> accountList) {
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification_status);

        App.log("DEBUG_ACC: notif: accounts: " + accountList.size());
        // With an empty list, the first slot keeps whatever the layout defines.
        if (accountList.size() > 0) {
            Account accountItem = accountList.get(0);
            remoteViews.setImageViewResource(R.id.iv_status_1, getStatusResource(accountItem));
            remoteViews.setTextViewText(R.id.tv_acc_1, accountItem.getFullLogin());
        }

        // The second slot's visibility is set in both branches: shown for two or more accounts,
        // hidden otherwise. It therefore never depends on the layout's default.
        if (accountList.size() > 1) {
            remoteViews.setViewVisibility(R.id.iv_status_2, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_acc_2, View.VISIBLE);

            Account accountItem = accountList.get(1);
            remoteViews.setImageViewResource(R.id.iv_status_2, getStatusResource(accountItem));
            remoteViews.setTextViewText(R.id.tv_acc_2, accountItem.getFullLogin());
        } else {
            remoteViews.setViewVisibility(R.id.iv_status_2, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_acc_2, View.GONE);
        }


        Intent notificationIntent = new Intent(service, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The clear flags make a tap start MainActivity in a fresh task. The request code keeps
        // this intent apart from the missed-call one, which also opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, ID_EVENT_HANDLER, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_INIT_ID);
        builder.setSmallIcon(R.drawable.ic_launcher_s);
        builder.setContent(remoteViews);
        // Ongoing plus FLAG_NO_CLEAR keep the user from swiping or clearing it. Only-alert-once
        // stops reposts with updated account states from alerting again.
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }

    /**
     * Green only for status 102, red for any other value.
     */
    private int getStatusResource(Account account) {
        return account.getStatus() == 102 ? R.drawable.sh_circle_green : R.drawable.sh_circle_red;
    }

    /**
     * Posts one summary under a fixed id, so each missed call replaces the previous summary with a
     * fresh count, and clearMissedCalls removes it. Auto-cancel dismisses it when tapped.
     */
    public void notifyMissedCall() {
        // Read at posting time, e.g. three missed calls puts 3 into the missed_calls format string
        // for the title.
        int count = SipManager.getInstance().getMissedCallsManager().getMissedCallsCount();

        Context app = App.getApp();
        Intent notificationIntent = new Intent(app, MainActivity.class);
        notificationIntent.putExtra("RecentFragment", "RecentFragment");
        // FLAG_UPDATE_CURRENT puts this intent's extras into an existing matching PendingIntent
        // instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_incoming_missed_call)
                .setContentTitle(String.format(app.getString(R.string.missed_calls), count))
                .setContentText(app.getString(R.string.you_have_a_missed_calls))
                .setContentIntent(pendingIntent).build();

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MISSED_CALLS_NOTIFICATION_ID, notification);
    }
}
