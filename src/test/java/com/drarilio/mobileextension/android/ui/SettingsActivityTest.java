/*
 * Drives the settings screen from the sign-in screen and checks three things: saved values reach
 * the stored preferences, they come back when the screen is reopened, and they are applied to the
 * phone configuration when SIP starts on the next sign-in. open() builds one LoginActivity per
 * test and reuses it, so each reopening and signInAgain() go through the same sign-in screen.
 * shown() flattens the whole screen into one string, so a full state is compared in a single
 * assertion. The second test also writes values straight into PrefUtil to check they are read
 * back, and puts blanks or junk into numeric fields to check the fallbacks.
 */
package com.drarilio.mobileextension.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarilio.mobileextension.android.AppTest;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.ui.main.AddAccountActivity;

import org.abtollc.sdk.AbtoPhoneCfg;
import org.abtollc.sdk.AbtoPhoneCfg.SignalingTransportType;
import org.abtollc.utils.codec.Codec;
import org.abtollc.utils.network.NetworkType;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivityTest extends AppTest {
    /**
     * Seven check boxes, in the order shown() reports them; the first test taps each once, which
     * flips the defaults (six off, ringback on) to six on and ringback off.
     */
    static final int[] BOXES = {R.id.cb_auto_login, R.id.cb_disable_registration, R.id.cb_enable_stun, R.id.cb_enable_ice,
            R.id.cb_double_registration, R.id.cb_enable_srtp, R.id.cb_ringback_tone};
    /**
     * Eight text fields, matched by index with the values array in the first test and reported in
     * this order by shown().
     */
    static final int[] FIELDS = {R.id.et_stun_server, R.id.et_stun_port, R.id.et_user_agent, R.id.et_sip_port,
            R.id.et_registration_proxy, R.id.et_transfer, R.id.et_authentication_id, R.id.et_log_level};
    /**
     * Kept across open() calls within one test, so reopening settings and signing in again act on
     * the same sign-in screen.
     */
    LoginActivity login;

    /**
     * Builds and sets up the sign-in screen only on the first call, after granting permissions;
     * every call then taps its settings button and returns the SettingsActivity that tap started.
     */
    SettingsActivity open() throws Exception {
        if (login == null) {
            grantAllPermissions();
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        }
        click(login.findViewById(R.id.b_settings));
        return startNext(login, SettingsActivity.class);
    }

    /** What the screen shows: check boxes, then fields, transport, network types, codecs. */
    static String shown(SettingsActivity s) {
        // List.toString joins entries as "[a, b, ...]", and EditText contents print as their text,
        // which is the format the expected strings are written in.
        List<Object> out = new ArrayList<>();
        for (int id : BOXES) out.add(((CheckBox) s.findViewById(id)).isChecked());
        for (int id : FIELDS) out.add(((EditText) s.findViewById(id)).getText());
        out.add(((Spinner) s.findViewById(R.id.sp_signalling_transport)).getSelectedItem());
        // Each network type box reports as label=checked, e.g. "MOBILE=false" after the first test
        // taps the second box.
        for (CheckBox cb : networkBoxes(s)) out.add(cb.getText() + "=" + cb.isChecked());
        // Codec rows are listed in display order, so the expected strings also check the priority
        // ordering.
        for (int id : new int[]{R.id.ll_audio_codecs, R.id.ll_video_codecs}) {
            ViewGroup codecs = s.findViewById(id);
            for (int i = 0; i < codecs.getChildCount(); i++) out.add(((TextView) codecs.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /**
     * Keeps only the direct children of the network types list that are CheckBox instances, in
     * layout order; the expected strings show index 0 as WIFI, 1 as MOBILE and 2 as ETHERNET.
     */
    static List<CheckBox> networkBoxes(SettingsActivity s) {
        List<CheckBox> boxes = new ArrayList<>();
        ViewGroup elv = s.findViewById(R.id.elv_network_types);
        for (int i = 0; i < elv.getChildCount(); i++)
            if (elv.getChildAt(i) instanceof CheckBox) boxes.add((CheckBox) elv.getChildAt(i));
        return boxes;
    }

    /**
     * Tapping save must also close the screen; a screen left open fails here.
     */
    void save(SettingsActivity s) {
        click(s.findViewById(R.id.b_save));
        assertTrue(s.isFinishing());
    }

    /**
     * Registers with fixed credentials from the reused sign-in screen, then runs the service the
     * registration asked for, so the saved settings are pushed into the phone configuration.
     */
    void signInAgain() {
        type(login, R.id.et_username, "alice");
        type(login, R.id.et_password, "secret");
        click(login.findViewById(R.id.b_register));
        startRequestedService();
    }

    @Test
    public void settingsAreSavedShownAndAppliedWhenSipStarts() throws Exception {
        // Raising the G722 and VP8 priorities moves them to the top of the audio and video codec
        // lists, as the expected string below shows against the default order in the second test.
        phone().getConfig().setCodecPriority(Codec.G722, (short) 2000);
        phone().getConfig().setCodecPriority(Codec.VP8, (short) 500);
        SettingsActivity s = open();
        for (int id : BOXES) click(s.findViewById(id));
        String[] values = {"stun.example.org", "3478", "Agent/2", "5070", "proxy.example.org", "#9", "auth7", "3"};
        for (int i = 0; i < FIELDS.length; i++) type(s, FIELDS[i], values[i]);
        ((Spinner) s.findViewById(R.id.sp_signalling_transport)).setSelection(2);
        // Unchecks MOBILE, which gives the stored list "[true,false,true]".
        click(networkBoxes(s).get(1));
        save(s);

        assertTrue(PrefUtil.isAutoLogin() && PrefUtil.isDisableRegistration());
        assertEquals("#9", PrefUtil.getTransfer());
        assertEquals("[true,false,true]", PrefUtil.getNetworkTypeList());
        assertEquals(SignalingTransportType.TLS.getValue(), PrefUtil.getSignallingTransport());
        // Ringback is the only box that reads false, because it starts checked and the tap above
        // cleared it.
        String expected = "[true, true, true, true, true, true, false, stun.example.org, 3478, Agent/2, 5070, proxy.example.org, #9, auth7, 3, TLS,"
                + " WIFI=true, MOBILE=false, ETHERNET=true, G722/16000/1, PCMA/8000/1, opus/16000/1, PCMU/8000/1, VP8/90000, H264/90000, H263-1998/90000]";
        // Reopening reads everything back from storage, so a match shows each value survived the
        // save.
        s = open();
        assertEquals(expected, shown(s));
        // The toolbar's ImageButton child is its navigation button; tapping it must close the
        // screen.
        ViewGroup toolbar = s.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        assertTrue(s.isFinishing());

        // After signing in again, each saved setting must appear in the SIP configuration; the
        // expected string lists STUN, STUN server and port, ICE, user agent, port, double
        // registration, transport, proxy, auth id, SRTP, log level and ringback, in that order.
        signInAgain();
        AbtoPhoneCfg cfg = phone().getConfig();
        assertEquals("true stun.example.org 3478 true Agent/2 5070 true TLS proxy.example.org auth7 true 3 false",
                cfg.isSTUNEnabled() + " " + cfg.getSTUNServer() + " " + cfg.getSTUNPort() + " " + cfg.isICEEnabled() + " "
                        + cfg.getUserAgent() + " " + cfg.getSipPort() + " " + cfg.isDoubleRegistration() + " " + cfg.getSignalingTransport()
                        + " " + cfg.getRegistrationProxy() + " " + cfg.getAuthId() + " " + cfg.isSrtpEnabled() + " "
                        + cfg.getLogLevel() + " " + cfg.isRingbackToneEnabled());
        // The unchecked MOBILE type is disabled while WIFI and ETHERNET stay enabled.
        assertFalse(cfg.isNetworkTypeEnabled(NetworkType.MOBILE));
        assertTrue(cfg.isNetworkTypeEnabled(NetworkType.WIFI) && cfg.isNetworkTypeEnabled(NetworkType.ETHERNET));

        EditText password = Robolectric.buildActivity(AddAccountActivity.class).setup().get().findViewById(R.id.et_password);
        assertFalse(password.isFocusable());
        // With these settings saved, building a fresh sign-in screen must start a service without
        // any tap.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void storedTypesAndTransportRoundTripAndBlanksFallBack() throws Exception {
        SettingsActivity s = open();
        // Defaults on first open: all boxes off except ringback, empty STUN fields, user agent
        // "Mobile Extension", port 5060, transfer "*", log level 5, UDP, all network types on, and
        // G722 after PCMA, opus and PCMU; passing shown(s) as the message prints the actual state
        // on failure.
        assertTrue(shown(s), shown(s).startsWith("[false, false, false, false, false, false, true, , , Mobile Extension, 5060, , *, , 5, UDP,"
                + " WIFI=true, MOBILE=true, ETHERNET=true, PCMA/8000/1, opus/16000/1, PCMU/8000/1, G722/16000/1, H264/90000"));
        // Saving the untouched defaults first gives every preference a stored value before two of
        // them are overwritten directly.
        save(s);
        // Stored directly, to check that the screen reads the list and the transport back from
        // storage.
        PrefUtil.setNetworkTypeList("[false,true,false]");
        PrefUtil.setSignallingTransport(SignalingTransportType.TCP.getValue());
        s = open();
        assertTrue(shown(s), shown(s).contains("TCP, WIFI=false, MOBILE=true, ETHERNET=false"));
        // A blank port and a non-numeric log level are not applied as typed; after sign-in they
        // fall back to 5060 and 5.
        type(s, R.id.et_sip_port, " ");
        type(s, R.id.et_log_level, "x");
        save(s);
        // Saving again without touching them keeps the stored list and transport; TCP is stored as
        // 1.
        assertEquals("[false,true,false]", PrefUtil.getNetworkTypeList());
        assertEquals(1, PrefUtil.getSignallingTransport());
        // An empty authentication id is stored as null, not as an empty string.
        assertNull(PrefUtil.getAuthenticationId());

        signInAgain();
        AbtoPhoneCfg cfg = phone().getConfig();
        // The STUN port, left empty, ends up as 0 and the auth id as null in the configuration.
        assertEquals("TCP 5060 0 5 null", cfg.getSignalingTransport() + " " + cfg.getSipPort() + " " + cfg.getSTUNPort() + " " + cfg.getLogLevel() + " " + cfg.getAuthId());
        assertTrue(cfg.isNetworkTypeEnabled(NetworkType.MOBILE));
        assertFalse(cfg.isNetworkTypeEnabled(NetworkType.WIFI) || cfg.isNetworkTypeEnabled(NetworkType.ETHERNET));
    }
}
