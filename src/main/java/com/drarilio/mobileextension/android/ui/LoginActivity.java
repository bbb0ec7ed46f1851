/*
 * Collects a SIP username, password and domain, checks them, and asks for runtime and overlay
 * permissions. It then stores the credentials, adds an account through SipManager and starts
 * EventHandlerService while a loading dialog shows. The outcome comes back later through the
 * observed account list: a registered status opens MainActivity and finishes this screen, and a
 * failed one shows a toast. Saved credentials fill the fields on start, and auto login calls
 * register() directly unless the launching intent marks a back navigation.
 */
package com.drarilio.mobileextension.android.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.IntegrationGoogleTranslator;
import com.drarilio.mobileextension.android.helpers.PermissionUtil;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.helpers.ui.KeyboardUtil;
import com.drarilio.mobileextension.android.helpers.ui.ServiceRunUtil;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.helpers.dialogs.DialogLoadingHelper;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import java.util.List;
import java.util.Locale;

public class LoginActivity extends AppCompatActivity {

    /**
     * Boolean intent extra; when it is true, onCreate skips auto login even if auto login is
     * enabled.
     */
    public final static String KEY_ON_BACK_PRESSED = "KEY_ON_BACK_PRESSED";

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_domain)
    EditText etDomain;

    @BindView(R.id.cb_show_password)
    CheckBox cbShowPassword;

    private DialogLoadingHelper dialogLoadingHelper;
    private IntegrationGoogleTranslator translator = new IntegrationGoogleTranslator();
    /**
     * Registration goes ahead only when PermissionUtil reports all of these granted; otherwise
     * they are requested together.
     */
    private String[] permissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.USE_SIP,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        dialogLoadingHelper = new DialogLoadingHelper(this);
        // Observing with this activity as owner ties updates to its lifecycle, so the observer is
        // removed on destroy.
        SipManager.getInstance().getAccountsData().observe(this, this::updateAccounts);

        initUserData();

        // The fields are filled first because register() reads the credentials from them.
        if (PrefUtil.isAutoLogin()&&!getIntent().getBooleanExtra(KEY_ON_BACK_PRESSED, false)){
            register();
        }
    }

    private void updateAccounts(List<Account> accounts) {
        // Only a single account is examined; with none or several, the dialog is simply hidden.
        // Statuses other than 102 and 105 leave the dialog showing.
        if (accounts.size() == 1) {
            Account account = accounts.get(0);
            switch (account.getStatus()) {
                // registered
                case 102:
                    dialogLoadingHelper.hide();
                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Finishing removes this screen from the task once MainActivity is started.
                    finish();
                    break;
                // registration failed
                case 105:
                    Toast.makeText(this, getString(R.string.failed_to_register), Toast.LENGTH_SHORT).show();
                    dialogLoadingHelper.hide();
                    break;
                default:
                    break;
            }
        } else {
            dialogLoadingHelper.hide();
        }
    }

    private void initUserData() {
        etUsername.setText(PrefUtil.getLogin());
        // Places the cursor after the restored text instead of at its start.
        etUsername.setSelection(etUsername.length());
        etPassword.setText(PrefUtil.getPassword());
        etPassword.setSelection(etPassword.length());
        etDomain.setText(PrefUtil.getDomain());
        etDomain.setSelection(etDomain.length());
    }

    @OnCheckedChanged(R.id.cb_show_password)
    public void onChangeShowPass(boolean isChecked) {
        if (isChecked) {
            // The class flag has to stay with the variation; the visible-password variation shows
            // the text, and the password variation masks it.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.b_settings)
    public void onClickSettings() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.Butoninfo)

    public void onClickButon() {
        Intent i = new Intent(this, ButoninfoActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.b_register)
    public void register() {
        KeyboardUtil.hideKeyboard(this);
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        String domain = etDomain.getText().toString();

        if (username.isEmpty()){
            Toast.makeText(this, R.string.please_input_username , Toast.LENGTH_LONG).show();
            return;
        }
        // Example: username "user1" with an empty domain passes the first check and stops here
        // with the fill-all-fields toast.
        if (username.isEmpty() || password.isEmpty() || domain.isEmpty()){
            Toast.makeText(this, R.string.please_fill_all_fields, Toast.LENGTH_LONG).show();
            return;
        }
        // The overlay check only opens a dialog or a settings screen and never stops the flow, so
        // registration continues whether or not overlay permission is given.
        checkPermission();
        if (PermissionUtil.checkPermission(this, permissions)) {
            // Credentials are stored before addAccount(), which takes no arguments.
            PrefUtil.setLogin(username);
            PrefUtil.setPassword(password);
            PrefUtil.setDomain(domain);
            long accountId = SipManager.getInstance().addAccount();
            SipManager.getInstance().getAccountsManager().addAccount(accountId, 104);
            dialogLoadingHelper.show(R.string.registering);

            ServiceRunUtil.startService(this, EventHandlerService.class);
        } else {
            // Passes register itself as the callback of the permission request.
            PermissionUtil.request(this, this::register, permissions);
        }
    }

    /**
     * Runs the same store-and-add steps as register, but with no field checks, permission checks,
     * loading dialog or service start.
     */
    public void registerAgain(String username, String password, String domain){
        PrefUtil.setLogin(username);
        PrefUtil.setPassword(password);
        PrefUtil.setDomain(domain);
        long accountId = SipManager.getInstance().addAccount();
        SipManager.getInstance().getAccountsManager().addAccount(accountId, 104);
    }
    public void checkPermission(){
        // canDrawOverlays exists from API 23; on older versions nothing is asked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(LoginActivity.this)){
                // The root locale keeps the lowercase comparison independent of the device
                // language.
                if ("xiaomi".equals(android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
                    // For this one manufacturer, the only button of a non-cancelable dialog opens
                    // the vendor's own permission editor for this package instead of the standard
                    // overlay settings.
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", getPackageName());
                    AlertDialog.Builder builder =new AlertDialog.Builder(this);
                    builder.setTitle(R.string.additional_permissions)
                            .setMessage(R.string.additional_permissions_2)
                            .setPositiveButton(R.string.additional_permissions_3, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(intent);
                                }
                            });
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    // Opens the system overlay settings page for this package, addressed by a
                    // package: URI.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 2323);
                }
            }

        }
    }
}
