/*
 * Owns the app-wide phone setup: getInstance hands out one lazily made SipManager,
 * initWithCallback fills the phone's configuration from saved preferences and starts and registers
 * it, and destroy shuts it down. The registration listener turns phone events into statuses on
 * AccountsManager, which publishes them to observers. Sign-in goes through addAccount, which
 * unregisters the listed accounts before adding one from the saved credentials. Every phone call
 * goes through App's single AbtoPhone.
 */
package com.drarilio.mobileextension.android.sip;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.sip.call.CallManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.AccountsManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.ContactsManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.MessagesManager;
import com.drarilio.mobileextension.android.sip.helpermanagers.MissedCallsManager;
import com.drarilio.mobileextension.android.sip.models.Account;

import org.abtollc.sdk.AbtoPhone;
import org.abtollc.sdk.AbtoPhoneCfg;
import org.abtollc.utils.network.NetworkType;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Starts the phone with the saved settings and keeps the managers of accounts, calls, contacts,
 * missed calls and messages. Registration events become account statuses: 102 registered, 105
 * failed; an unregistered account leaves the list.
 */
public class SipManager {
    private static SipManager instance;

    /**
     * Final, so the same managers serve every phone start after a destroy.
     */
    private final CallManager callManager = new CallManager();
    private final ContactsManager contactsManager = new ContactsManager();
    private final AccountsManager accountsManager = new AccountsManager();
    private final MissedCallsManager missedCallsManager = new MissedCallsManager();
    private final MessagesManager messagesManager = new MessagesManager();
    /**
     * True between initWithCallback and destroy.
     */
    private boolean currentActive;

    private final AbtoPhone.OnRegistrationListener registrationListener = new AbtoPhone.OnRegistrationListener() {
        @Override
        public void onRegistered(long accId) {
            // Only updates an account already put by addAccount; events for others are dropped by
            // AccountsManager.
            accountsManager.addAccount(accId, 102);
        }

        @Override
        public void onUnregistered(long accId) {
            accountsManager.removeAccount(accId);
        }

        @Override
        public void onRegistrationFailed(long accId, int statusCode, String statusText) {
            App.log("Registration failed: " + statusCode + " " + statusText);
            accountsManager.addAccount(accId, 105);
        }
    };

    public static SipManager getInstance() {
        if (instance == null)
            instance = new SipManager();
        return instance;
    }

    public CallManager getCallManager() {
        return callManager;
    }

    public ContactsManager getContactsManager() {
        return contactsManager;
    }

    public AccountsManager getAccountsManager() {
        return accountsManager;
    }

    public MissedCallsManager getMissedCallsManager() {
        return missedCallsManager;
    }

    public MessagesManager getMessagesManager() {
        return messagesManager;
    }

    public LiveData<List<Account>> getAccountsData() {
        return accountsManager.getAccountsData();
    }

    /**
     * Starts the phone with the settings saved in PrefUtil, then registers the accounts and runs the
     * callback.
     */
    public void initWithCallback(Runnable callback) {
        // Configuration and both listeners are set before initialize, and register follows it, so
        // registration events reach registrationListener.
        AbtoPhone phone = getPhone();
        applyConfig(phone.getConfig());
        phone.setRegistrationListener(registrationListener);
        callManager.initListeners();
        phone.initialize();
        currentActive = true;
        phone.register();
        // The callback runs as soon as register returns, not when registration succeeds; the
        // result arrives later through the listener.
        if (callback != null)
            callback.run();
    }

    private void applyConfig(AbtoPhoneCfg cfg) {
        cfg.setSTUNEnabled(PrefUtil.isEnableStun());
        cfg.setSTUNServer(PrefUtil.getStunServer());
        // Blank or non-numeric ports fall back: the STUN port to 0, the SIP port to 5060.
        cfg.setSTUNPort(toInt(PrefUtil.getStunPort(), 0));
        cfg.setICEEnabled(PrefUtil.isEnableIce());
        cfg.setUserAgent(PrefUtil.getUserAgent());
        cfg.setSipPort(toInt(PrefUtil.getSipPort(), 5060));
        cfg.setDoubleRegistration(PrefUtil.isDoubleRegistration());
        cfg.setSignalingTransport(AbtoPhoneCfg.SignalingTransportType.getTypeByValue(PrefUtil.getSignallingTransport()));
        try {
            // The preference holds a JSON array of booleans matched by position to
            // NetworkType.values(); the loop stops at the shorter, so two entries against three
            // types set only the first two. Malformed JSON is logged and the types keep their
            // previous settings.
            boolean[] enabled = StringUtils.jarrayTobarray(new JSONArray(PrefUtil.getNetworkTypeList()));
            NetworkType[] types = NetworkType.values();
            for (int i = 0; i < types.length && i < enabled.length; i++)
                cfg.setNetworkTypeEnabled(types[i], enabled[i]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cfg.setRegistrationProxy(PrefUtil.getRegistrationProxy());
        cfg.setAuthId(PrefUtil.getAuthenticationId());
        cfg.setSrtpEnabled(PrefUtil.isEnableSrtp());
        cfg.setLogLevel(PrefUtil.getLogLevel());
        cfg.setRingbackToneEnabled(PrefUtil.isEnableRingbackTone());
    }

    private static int toInt(String value, int def) {
        try {
            // Surrounding spaces are trimmed: " 5070 " gives 5070, "abc" gives def.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Stops the phone; the next start goes through initWithCallback again. */
    public void destroy() {
        // Call listeners go before the phone is destroyed; initWithCallback adds them again.
        callManager.removeListeners();
        getPhone().destroy();
        currentActive = false;
    }

    public boolean isCurrentActive() {
        return currentActive;
    }

    /** Signs in with the saved credentials in place of any earlier account. */
    public long addAccount() {
        // Unregisters every account with a status before adding the saved one.
        unregister();
        return addAccount(PrefUtil.getLogin(), PrefUtil.getPassword(), PrefUtil.getDomain(), true);
    }

    public long addAccount(String user, String password, String domain, boolean isDefault) {
        // The new account gets no status, and so is not listed, until the phone reports its
        // registration.
        long id = getPhone().addAccount(domain, user, password);
        accountsManager.putAccount(new Account(id, user, domain));
        return id;
    }

    public void register() {
        getPhone().register();
    }

    public void unregister() {
        // Iterates over a fresh list, so removals made by the listener during the loop do not
        // disturb it.
        for (Account account : accountsManager.getAccounts())
            unregister(account.getId());
    }

    public void unregister(long id) {
        getPhone().unregister(id);
    }

    public boolean checkSipService(Activity activity) {
        // Tells only whether EventHandlerService has run its onCreate and not yet its onDestroy.
        return EventHandlerService.isRunning();
    }

    private AbtoPhone getPhone() {
        return App.getApp().getAbtoPhone();
    }
}
