/*
 * Keeps accounts by id in insertion order; addAccount sets a status and removeAccount drops an
 * entry, and each change that hits a known account republishes the listed ones and the registered
 * preference. Status 0 marks an account the phone has not reported on yet.
 */
package com.drarilio.mobileextension.android.sip.helpermanagers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.sip.models.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts added to the phone with their statuses; every change is posted as a new list.
 */
public class AccountsManager {
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final MutableLiveData<List<Account>> accountsData = new MutableLiveData<>();

    /** Known to the phone, not shown until it gets a status. */
    public void putAccount(Account account) {
        // A same id replaces the earlier entry.
        accounts.put(account.getId(), account);
    }

    public void addAccount(long id, int status) {
        Account account = accounts.get(id);
        if (account != null) {
            account.setStatus(status);
            publish();
        }
    }

    public void removeAccount(long id) {
        if (accounts.remove(id) != null) publish();
    }

    public ArrayList<Account> getAccounts() {
        ArrayList<Account> list = new ArrayList<>();
        for (Account account : accounts.values())
            if (account.getStatus() != 0) list.add(account);
        return list;
    }

    public LiveData<List<Account>> getAccountsData() {
        return accountsData;
    }

    private void publish() {
        ArrayList<Account> list = getAccounts();
        boolean registered = false;
        // Statuses 102 and 105 give registered true; 105 alone gives false.
        for (Account account : list) registered |= account.getStatus() == 102;
        PrefUtil.setRegistered(registered);
        // postValue may be called from any thread; observers get the latest list on the main
        // thread.
        accountsData.postValue(list);
    }
}
