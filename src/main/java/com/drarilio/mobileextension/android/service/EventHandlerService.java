/*
 * Runs as a foreground service for as long as SIP should stay up: onCreate shows the account
 * notification, listens for the phone's call broadcasts, follows the accounts LiveData and starts
 * the phone, while onDestroy undoes these steps and stops the phone. The static running flag
 * mirrors the service's life so other code can ask whether it is up. Later starts only ask the
 * phone to register again.
 */
package com.drarilio.mobileextension.android.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.lifecycle.Observer;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.helpers.NotifManager;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;

import org.abtollc.sdk.AbtoPhone;

import java.util.List;

/**
 * Keeps SIP running in the foreground with the account status notification, and receives the
 * phone's incoming calls.
 */
public class EventHandlerService extends Service {
    private static boolean running;

    /**
     * Rebuilds the notification under the foreground id each time the account list changes, which
     * replaces the one shown.
     */
    private final Observer<List<Account>> accountsObserver = accounts ->
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .notify(NotifManager.ID_EVENT_HANDLER, NotifManager.getManager().build(this, accounts));

    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) return;
            // A broadcast flagged for rejection ends the call given by call_id, 0 when absent, and
            // removes its notification even if the reject throws; any other broadcast with extras
            // shows the incoming call.
            if (extras.getBoolean(NotifManager.KEY_REJECT_CALL, false)) {
                int callId = extras.getInt("call_id");
                try {
                    App.getApp().getAbtoPhone().rejectCall(callId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                NotifManager.getManager().cancelIncCallNotification(context, callId);
            } else {
                NotifManager.getManager().buildIncomingCallNotification(context, extras);
            }
        }
    };

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        SipManager sipManager = SipManager.getInstance();
        // Foreground status comes first, as a service started with startForegroundService must
        // enter the foreground soon after.
        startForeground(NotifManager.ID_EVENT_HANDLER, NotifManager.getManager().build(this, sipManager.getAccountsManager().getAccounts()));
        registerReceiver(callReceiver, new IntentFilter(AbtoPhone.ACTION_CALL));
        // observeForever has no lifecycle owner, so the observer stays until onDestroy removes it.
        sipManager.getAccountsData().observeForever(accountsObserver);
        sipManager.initWithCallback(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start (a sign-in while running) registers the accounts added since.
        if (startId > 1) SipManager.getInstance().register();
        // If the process is killed, the system recreates the service and calls this again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        SipManager.getInstance().getAccountsData().removeObserver(accountsObserver);
        unregisterReceiver(callReceiver);
        SipManager.getInstance().destroy();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
