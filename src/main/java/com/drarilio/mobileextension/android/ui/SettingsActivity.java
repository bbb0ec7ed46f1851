/*
 * Shows the stored settings and writes them back when the user saves. onCreate copies each
 * PrefUtil value into its checkbox or text field through the check and edit helpers, selects the
 * stored signalling transport in the spinner, and fills the network type list and the codec name
 * lists. The widgets are kept in fields because save reads the current value of each one, writes
 * it back through the matching PrefUtil setter and then closes the screen. The network type flags
 * are stored as a JSON array of booleans, indexed in the order of NetworkType.values(), both when
 * they are loaded and when they are saved.
 */
package com.drarilio.mobileextension.android.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.helpers.ui.ToolbarUtil;
import com.drarilio.mobileextension.android.ui.settings.codecs.helpers.CodecsUtil;
import com.drarilio.mobileextension.android.ui.settings.helpers.ELVAdapter;

import org.abtollc.sdk.AbtoPhoneCfg.SignalingTransportType;
import org.abtollc.utils.network.NetworkType;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Shows the app and SDK settings held in PrefUtil and saves them all on b_save. The values are
 * applied to the phone's config elsewhere.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Kept as fields so that save can read whatever the user has changed since onCreate.
     */
    private CheckBox cbAutoLogin, cbDisableRegistration, cbStun, cbIce, cbDoubleRegistration, cbSrtp, cbRingbackTone;
    private EditText etStunServer, etStunPort, etUserAgent, etSipPort, etRegistrationProxy, etTransfer, etAuthenticationId, etLogLevel;
    private Spinner spTransport;
    /**
     * Holds the checked state of each network type until save reads it with getChecked.
     */
    private ELVAdapter networkTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ToolbarUtil.init(this);
        setTitle(R.string.settings_title);

        cbAutoLogin = check(R.id.cb_auto_login, PrefUtil.isAutoLogin());
        cbDisableRegistration = check(R.id.cb_disable_registration, PrefUtil.isDisableRegistration());
        cbStun = check(R.id.cb_enable_stun, PrefUtil.isEnableStun());
        etStunServer = edit(R.id.et_stun_server, PrefUtil.getStunServer());
        etStunPort = edit(R.id.et_stun_port, PrefUtil.getStunPort());
        cbIce = check(R.id.cb_enable_ice, PrefUtil.isEnableIce());
        etUserAgent = edit(R.id.et_user_agent, PrefUtil.getUserAgent());
        etSipPort = edit(R.id.et_sip_port, PrefUtil.getSipPort());
        cbDoubleRegistration = check(R.id.cb_double_registration, PrefUtil.isDoubleRegistration());
        etRegistrationProxy = edit(R.id.et_registration_proxy, PrefUtil.getRegistrationProxy());
        etTransfer = edit(R.id.et_transfer, PrefUtil.getTransfer());
        etAuthenticationId = edit(R.id.et_authentication_id, PrefUtil.getAuthenticationId());
        cbSrtp = check(R.id.cb_enable_srtp, PrefUtil.isEnableSrtp());
        // The log level is stored as an int but edited as text, so save has to parse it back.
        etLogLevel = edit(R.id.et_log_level, String.valueOf(PrefUtil.getLogLevel()));
        cbRingbackTone = check(R.id.cb_ringback_tone, PrefUtil.isEnableRingbackTone());

        // The spinner lists every transport type in enum order. Its selection is set from the
        // stored numeric value, not from a position.
        SignalingTransportType[] types = SignalingTransportType.values();
        spTransport = findViewById(R.id.sp_signalling_transport);
        ArrayAdapter<SignalingTransportType> transportAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types);
        transportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTransport.setAdapter(transportAdapter);
        // Selects the position whose getValue equals the stored value. If nothing matches,
        // setSelection is never called and the spinner keeps its initial selection.
        for (int i = 0; i < types.length; i++) {
            if (types[i].getValue() == PrefUtil.getSignallingTransport()) spTransport.setSelection(i);
        }

        loadNetworkTypes();
        // Codecs are only listed by name here. Nothing in this screen changes or saves them.
        addCodecs(R.id.ll_audio_codecs, CodecsUtil.getAudioCodecs(App.getApp().getAbtoPhone()));
        addCodecs(R.id.ll_video_codecs, CodecsUtil.getVideoCodecs(App.getApp().getAbtoPhone()));
        findViewById(R.id.b_save).setOnClickListener(v -> save());
    }

    /**
     * Same order as ButoninfoActivity: flag i of the stored JSON array belongs to NetworkType.values()[i].
     */
    private void loadNetworkTypes() {
        // The group's row names are the enum names, in values() order, so row i is
        // NetworkType.values()[i].
        NetworkType[] networkTypes = NetworkType.values();
        String[] names = new String[networkTypes.length];
        for (int i = 0; i < networkTypes.length; i++) names[i] = networkTypes[i].name();
        boolean[] statuses;
        try {
            // The number of flags comes from the stored array.
            statuses = StringUtils.jarrayTobarray(new JSONArray(PrefUtil.getNetworkTypeList()));
        } catch (JSONException e) {
            // If the stored string is not a valid JSON array, every network type starts unchecked
            // and one flag is made per type.
            statuses = new boolean[networkTypes.length];
        }
        networkTypeAdapter = new ELVAdapter(this, getString(R.string.network_type), names, statuses);
        ExpandableListView elv = findViewById(R.id.elv_network_types);
        elv.setAdapter(networkTypeAdapter);
        // Opens the first group so the checkboxes can be seen without a tap.
        elv.expandGroup(0);
    }

    /**
     * Adds one TextView per codec, in list order. An empty list adds nothing.
     */
    private void addCodecs(int layoutId, List<CodecsUtil.CodecInfo> codecs) {
        LinearLayout layout = findViewById(layoutId);
        for (CodecsUtil.CodecInfo info : codecs) {
            TextView tv = new TextView(this);
            tv.setText(info.getCodec().getName());
            layout.addView(tv);
        }
    }

    /**
     * Finds the checkbox, sets its starting state and returns it so it can be kept in a field.
     */
    private CheckBox check(int id, boolean value) {
        CheckBox cb = findViewById(id);
        cb.setChecked(value);
        return cb;
    }

    /**
     * Finds the field, sets its starting text and returns it so it can be kept in a field.
     */
    private EditText edit(int id, String value) {
        EditText et = findViewById(id);
        et.setText(value);
        return et;
    }

    /**
     * Trims the text, so " 5060 " is saved as "5060" and a field holding only spaces is saved as
     * "".
     */
    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    private void save() {
        PrefUtil.setAutoLogin(cbAutoLogin.isChecked());
        PrefUtil.setDisableRegistration(cbDisableRegistration.isChecked());
        PrefUtil.setEnableStun(cbStun.isChecked());
        PrefUtil.setStunServer(text(etStunServer));
        PrefUtil.setStunPort(text(etStunPort));
        PrefUtil.setEnableIce(cbIce.isChecked());
        PrefUtil.setUserAgent(text(etUserAgent));
        PrefUtil.setSipPort(text(etSipPort));
        PrefUtil.setDoubleRegistration(cbDoubleRegistration.isChecked());
        // Stores the selected enum's numeric value, the same value onCreate matches against.
        PrefUtil.setSignallingTransport(((SignalingTransportType) spTransport.getSelectedItem()).getValue());
        JSONArray jNetworkTypes = new JSONArray();
        // Writes the flags in the adapter's order, so index i stays tied to
        // NetworkType.values()[i], as when they were loaded.
        for (boolean b : networkTypeAdapter.getChecked()) jNetworkTypes.put(b);
        PrefUtil.setNetworkTypeList(jNetworkTypes.toString());
        PrefUtil.setRegistrationProxy(text(etRegistrationProxy));
        PrefUtil.setTransfer(text(etTransfer));
        // An empty authentication id is stored as null, which removes the key, so the getter
        // keeps returning null for "not set".
        String authId = text(etAuthenticationId);
        PrefUtil.setAuthenticationId(authId.isEmpty() ? null : authId);
        PrefUtil.setEnableSrtp(cbSrtp.isChecked());
        try {
            // "3" is stored as 3. Empty or non-numeric text throws NumberFormatException, so
            // nothing is written for the log level.
            PrefUtil.setLogLevel(Integer.parseInt(text(etLogLevel)));
        } catch (NumberFormatException ignored) {
            // The previous log level is kept.
        }
        PrefUtil.setEnableRingbackTone(cbRingbackTone.isChecked());
        // Closes the screen only after every value has been written.
        finish();
    }
}
