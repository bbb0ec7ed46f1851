/*
 * Collects a username, password and domain, checks them, and adds and registers a new SIP account.
 * It then waits on the shared accounts data until that account reports success or failure.
 * onCreate binds the views and, when registration is disabled in preferences, locks and dims the
 * password and domain fields; it then observes the accounts list for the activity's lifetime.
 * register stores the new account's id in accId. onAccounts uses that id to pick the account's
 * status out of each update and passes it to onRegisterStatus, which closes the screen on success
 * or shows an error.
 */
package com.drarilio.mobileextension.android.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.helpers.ui.KeyboardUtil;
import com.drarilio.mobileextension.android.helpers.ui.ToolbarUtil;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.helpers.dialogs.DialogLoadingHelper;

import java.util.List;
import java.util.regex.Pattern;

public class AddAccountActivity extends AppCompatActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_domain)
    EditText etDomain;
    @BindView(R.id.cb_show_password)
    CheckBox cbShowPassword;

    /**
     * Loading dialog shown from register until onRegisterStatus sees one of its two handled
     * statuses.
     */
    private DialogLoadingHelper dialogLoadingHelper;

    /**
     * Id of the account added by the last register call. It is 0 until then and again after a
     * failure, so onAccounts forwards status only for the pending account.
     */
    private long accId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
        ToolbarUtil.init(this);
        dialogLoadingHelper = new DialogLoadingHelper(this);

        // With registration disabled only the username is entered. The other two fields are made
        // unfocusable, lose the keyboard if they already held focus, and are dimmed to 40%
        // opacity.
        if (PrefUtil.isDisableRegistration()) {
            etPassword.setFocusable(false);
            etPassword.setFocusableInTouchMode(false);
            etDomain.setFocusable(false);
            etDomain.setFocusableInTouchMode(false);

            View view = getCurrentFocus();
            if (view != null && (view.getId() == R.id.et_password || view.getId() == R.id.et_domain)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            etPassword.setAlpha(0.4F);
            etDomain.setAlpha(0.4F);
        }

        // Tied to this activity's lifecycle, so updates stop once it is destroyed; each update
        // goes to onAccounts.
        SipManager.getInstance().getAccountsData()
                .observe(this, this::onAccounts);
    }

    @OnClick(R.id.b_register)
    public void register() {
        KeyboardUtil.hideKeyboard(this);
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        String domain = etDomain.getText().toString();
        // validateUser needs only one letter or digit somewhere in the text, so "a.b" passes while
        // "" or "..." fail.
        if (!validateUser(username)) {
            Toast.makeText(App.getApp(), R.string.valid_user, Toast.LENGTH_LONG).show();
            return;
        }
        // With registration disabled the password field cannot be filled, so only the username counts.
        boolean disableRegistration = PrefUtil.isDisableRegistration();
        if (!disableRegistration && !validatePass(password)) {
            Toast.makeText(App.getApp(), R.string.valid_pass, Toast.LENGTH_LONG).show();
            return;
        }

        if (disableRegistration && username.isEmpty()) {
            Toast.makeText(App.getApp(), R.string.please_input_username, Toast.LENGTH_LONG).show();
            return;
        } else if (!disableRegistration && (username.isEmpty() || password.isEmpty() || domain.isEmpty())) {
            Toast.makeText(App.getApp(), R.string.please_fill_in_all_fields, Toast.LENGTH_LONG).show();
            return;
        }

        // In disabled mode a matching login alone counts as a duplicate. Otherwise login and
        // domain must both match, so "bob" on two different domains is allowed.
        List<Account> accounts = SipManager.getInstance().getAccountsManager().getAccounts();
        for (Account account : accounts) {
            boolean sameLogin = account.getLogin().equals(username);
            if (disableRegistration) {
                if (sameLogin) {
                    Toast.makeText(App.getApp(), R.string.account_already_exist, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (sameLogin && account.getDomain().equals(domain)) {
                Toast.makeText(App.getApp(), R.string.account_credentials_already_exist, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Password and domain are passed as typed, which in disabled mode may be empty. accId is
        // set before register is called so that onAccounts recognises status updates for this
        // account.
        accId = SipManager.getInstance().addAccount(username, password, domain, false);
        // 104: registering
        SipManager.getInstance().getAccountsManager()
                .addAccount(accId, 104);
        SipManager.getInstance().register();
        dialogLoadingHelper.show(R.string.registering);
    }

    /**
     * Every account in the list is scanned, and only the one whose id equals accId drives the
     * status handling.
     */
    private void onAccounts(List<Account> accounts) {
        for (Account acc : accounts) {
            if (acc.getId() == accId) {
                onRegisterStatus(acc.getStatus());
            }
        }

    }

    /**
     * Any status other than the two handled ones leaves the loading dialog open and waits for the
     * next update.
     */
    public void onRegisterStatus(int status) {
        switch (status) {
            // registered
            case 102: {
                dialogLoadingHelper.hide();
                finish();
                break;
            }
            // registration failed
            case 105: {
                dialogLoadingHelper.hide();
                Toast.makeText(this, getString(R.string.failed_to_register), Toast.LENGTH_SHORT).show();
                // Clearing accId stops later updates for the failed account from reaching this
                // handler, and the form stays open for another try.
                accId = 0;
                break;
            }
            default:
                break;
        }
    }

    /**
     * find() succeeds if any substring matches, so the check is "contains at least one ASCII
     * letter or digit" rather than a whole-string match.
     */
    private boolean validateUser(String stringToValidate) {
        return Pattern.compile("([A-Za-z0-9]+)").matcher(stringToValidate).find();
    }

    /**
     * Passes if the text contains at least one letter, digit or one of * / + - , ; . so "é!" fails
     * while "é1" passes.
     */
    private boolean validatePass(String stringToValidate) {
        return Pattern.compile("([A-Za-z0-9*/+\\-,;.]+)").matcher(stringToValidate).find();
    }

    /**
     * Checked shows the password as plain text and unchecked masks it again; the class stays text
     * in both cases.
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.cb_show_password)
    public void onChangeShowPass(boolean status) {
        if (status) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
