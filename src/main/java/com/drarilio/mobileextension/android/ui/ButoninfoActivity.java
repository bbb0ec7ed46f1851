/*
 * Shows a screen whose three info buttons each pop a long toast. On creation it reads the phone
 * configuration and builds a network-type list adapter from the stored enabled flags. ButterKnife
 * wires the click handlers once the layout is set, and loadSettings pairs each NetworkType value
 * with a flag from preferences by index.
 */
package com.drarilio.mobileextension.android.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.helpers.ui.ToolbarUtil;
import com.drarilio.mobileextension.android.ui.settings.helpers.ELVAdapter;

import org.abtollc.sdk.AbtoPhone;
import org.abtollc.sdk.AbtoPhoneCfg;
import org.abtollc.utils.network.NetworkType;
import org.json.JSONArray;
import org.json.JSONException;

public class ButoninfoActivity extends AppCompatActivity{

    private AbtoPhone abtoPhone;
    private App app;
    private AbtoPhoneCfg abtoPhoneCfg;
    private NetworkType[] networkTypes;
    private ELVAdapter networkTypeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butoninfo);
        // Must follow setContentView, since binding looks the button ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        ToolbarUtil.init(this);
        app = App.getApp();
        abtoPhone = app.getAbtoPhone();
        abtoPhoneCfg = abtoPhone.getConfig();
        loadSettings();
    }

    private void loadSettings() {
        // Enum order fixes the index shared by the names and the flags passed to the adapter.
        networkTypes = NetworkType.values();
        String[] networkTypesNames = new String[networkTypes.length];

        boolean[] networkTypesStatuses;
        try{
            JSONArray jNetworkTypes = new JSONArray(PrefUtil.getNetworkTypeList());
            networkTypesStatuses = StringUtils.jarrayTobarray(jNetworkTypes);
        }catch (JSONException e){
            // If the stored list isn't valid JSON, every network type starts unchecked, with one
            // flag per enum value.
            networkTypesStatuses = new boolean[networkTypes.length];
            for (int i =0; i < networkTypes.length;i++){
                networkTypesStatuses[i] = false;
            }
        }

        for (int i = 0; i < networkTypes.length; i++) {
            networkTypesNames[i] = networkTypes[i].name();
        }
        networkTypeAdapter = new ELVAdapter(this, getString(R.string.network_type), networkTypesNames, networkTypesStatuses);
    }


    /**
     * Runs through the click listener set up by the view binding, not by a listener in this class.
     */
    @OnClick(R.id.info_user)
    public void info() {
        Toast.makeText(getApplicationContext(),"Username Information",Toast.LENGTH_LONG).show();
    }
    @OnClick(R.id.info_password)
    public void password() {
        Toast.makeText(getApplicationContext(),"Password Information",Toast.LENGTH_LONG).show();
    }
    @OnClick(R.id.info_domain)
    public void domain() {
        Toast.makeText(getApplicationContext(),"Domain Information",Toast.LENGTH_LONG).show();
    }
}
