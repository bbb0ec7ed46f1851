/*
 * Hosts the main screen: a navigation drawer whose header lists SIP accounts, and tabs run by
 * TabsManager. On creation it may first re-register stored credentials. Only when registered does
 * it load contacts and chats, build the drawer and tabs, and observe the shared accounts data.
 * Account updates hide the loading dialog and refresh the drawer list, or send the user to login
 * when no accounts remain and registration is off; onResume also redirects to login when the SIP
 * service check fails. The unregister and close actions both go through unregister, whose loading
 * dialog is closed by the next accounts update.
 */
package com.drarilio.mobileextension.android.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.BatteryHelper;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.LoginActivity;
import com.drarilio.mobileextension.android.ui.helpers.dialogs.DialogLoadingHelper;
import com.drarilio.mobileextension.android.ui.main.helpers.AccAdapter;
import com.drarilio.mobileextension.android.ui.main.helpers.TabsManager;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Intent extra name carrying a phone number back from a screen started with request code
     * KEY_EDIT_NUMBER.
     */
    public static final String KEY_NUMBER = "KEY_NUMBER";
    public static final int KEY_EDIT_NUMBER = 10;

    @BindView(R.id.toolbar_root)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    private DialogLoadingHelper dialogLoadingHelper;
    private TabsManager tabsManager;
    private AccAdapter adapter;
    private LoginActivity login;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The logged flag is set by onClickClose, so after the app is closed that way the next
        // start re-registers with the stored login, password and domain. The flag is cleared first
        // so this runs once.
        if (!"".equals(PrefUtil.getLogin()) && PrefUtil.isLogged()) {
            PrefUtil.setLogged(false);
            login = new LoginActivity();
            login.registerAgain(PrefUtil.getLogin(), PrefUtil.getPassword(), PrefUtil.getDomain());
        }
        super.onCreate(savedInstanceState);
        // Status bar color 0 is fully transparent, letting the layout draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(0);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Without a registration the rest of setup is skipped, leaving tabs, drawer and the
        // loading dialog uninitialised; onResume still runs the SIP service check.
        if (!PrefUtil.isRegistered()) {
            return;
        }

        // The presence of this extra, not its value, selects the recents tab.
        String tabFragment = getIntent().getStringExtra("RecentFragment");
        SipManager.getInstance().getContactsManager().initialize();
        SipManager.getInstance().getMessagesManager().updateChats();
        initDrawer();
        initTabs(tabFragment != null);
        tabsManager.checkTelNumber(getIntent());
        dialogLoadingHelper = new DialogLoadingHelper(this);
        SipManager.getInstance().getAccountsData()
                .observe(this, this::onAccountsData);

        checkBatterySave();
    }


    /**
     * setRecents and setDefault each return the menu item id of the tab they show. That item is
     * then checked in the drawer so the highlight matches the tab.
     */
    private void initTabs(boolean showRecents) {
        tabsManager = new TabsManager(this);

        int id;
        if (showRecents) {
            id = tabsManager.setRecents();
        } else {
            id = tabsManager.setDefault();
        }

        navigationView.getMenu().findItem(id).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SipManager.getInstance().getCallManager().checkActiveCall(this);
        boolean sipServiceWorking = SipManager.getInstance().checkSipService(this);
        if (!sipServiceWorking) {
            showLoginScreen(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty number returned from the edit screen is put into the keypad tab, and the
        // drawer highlight is reset to the default tab.
        if (requestCode == KEY_EDIT_NUMBER && resultCode == RESULT_OK) {
            if (data != null) {
                String editNumber = data.getStringExtra(KEY_NUMBER);
                if (editNumber != null && !editNumber.isEmpty()) {
                    tabsManager.selectKeypadTab(editNumber);
                    int  id = tabsManager.setDefault();

                    navigationView.getMenu().findItem(id).setChecked(true);
                }
            }
        }
    }

    /**
     * The back-pressed flag is handed to LoginActivity, and this screen is finished so it is not
     * left under the login screen.
     */
    private void showLoginScreen(boolean onBackPressed) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_ON_BACK_PRESSED, onBackPressed);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabsManager.checkTelNumber(intent);
        // singleTask: the missed-calls notification reaches an open main screen here.
        if (intent.getStringExtra("RecentFragment") != null)
            navigationView.getMenu().findItem(tabsManager.setRecents()).setChecked(true);
    }

    /**
     * The flag is stored before the dialog is shown, so the battery prompt appears at most once,
     * and only while the app is under battery optimization.
     */
    private void checkBatterySave() {
        if (!PrefUtil.isCheckBatterySave()) {
            BatteryHelper bh = new BatteryHelper();
            if (bh.isOptimizingBattery()) {
                PrefUtil.setCheckBatterySave(true);
                bh.showDialog(this);
            }
        }
    }

    @OnClick(R.id.tv_unregister)
    public void onClickUnregister() {
        unregister();
    }

    /**
     * unregister clears the logged flag, and it is set back to true here so the next onCreate
     * re-registers. The event service is then stopped, the task removed (or just finished before
     * Lollipop) and the process killed.
     */
    @OnClick(R.id.tv_close)
    public void onClickClose() {
        unregister();
        PrefUtil.setLogged(true);
        stopService(new Intent(this, EventHandlerService.class));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            super.finishAndRemoveTask();
        } else {
            super.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The loading dialog stays up until onAccountsData receives the next accounts update.
     */
    protected void unregister() {
        SipManager.getInstance().unregister();
        PrefUtil.setLogged(false);
        dialogLoadingHelper.show(R.string.unregistering);
    }

    /**
     * Every update hides the loading dialog. An empty list while not registered sends the user to
     * login with the back-pressed flag set; otherwise the drawer list is refreshed.
     */
    private void onAccountsData(List<Account> accounts) {
        dialogLoadingHelper.hide();
        if (accounts.isEmpty() && !PrefUtil.isRegistered()) {
            showLoginScreen(true);
        } else {
            initAccountsList(accounts);
        }
    }

    private void initDrawer() {
        setSupportActionBar(toolbar);

        try {
            // getSupportActionBar may return null, and the exception is caught so drawer setup
            // continues.
            getSupportActionBar().setElevation(0f);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The toggle ties the toolbar's navigation button to the drawer, and syncState sets its
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //Enable the ability to display icons in NavigationDrawer
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            tabsManager.setActiveFragment(id);

            // Closing is delayed 200 ms after switching the fragment; returning true marks the
            // tapped item as selected.
            new Handler().postDelayed(() -> drawer.closeDrawer(Gravity.START), 200);
            return true;
        });

        navigationView.addHeaderView(initDrawerHeader());
    }

    private View initDrawerHeader() {
        // Inflated with no parent because it is attached afterwards as a NavigationView header.
        @SuppressLint("InflateParams")
        View headerView = getLayoutInflater().inflate(R.layout.drawer_header_accounts, null);
        RecyclerView recyclerView = headerView.findViewById(R.id.rv_list);

        adapter = new AccAdapter();
        adapter.setOnAddAccClick(this::addAccount);
        // Tapping an account asks for confirmation and then unregisters only that account; the
        // loading dialog is hidden by the next accounts update.
        adapter.setOnItemClick(account -> new AlertDialog.Builder(MainActivity.this)
                .setMessage(String.format(getString(R.string.unregister_question), account.getFullLogin()))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    SipManager.getInstance().unregister(account.getId());
                    dialogLoadingHelper.show(R.string.unregistering);
                })
                .setNegativeButton(R.string.cancel, null)
                .show());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Fills the list from the accounts already known, before the observer registered later in
        // onCreate delivers its first update.
        initAccountsList(SipManager.getInstance().getAccountsManager().getAccounts());
        return headerView;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a later press finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    private void addAccount() {
        startActivity(new Intent(this, AddAccountActivity.class));
    }

    private void initAccountsList(List<Account> accounts) {
        adapter.setList(accounts);
    }
}
