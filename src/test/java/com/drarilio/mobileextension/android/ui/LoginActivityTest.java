package com.drarilio.mobileextension.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarilio.mobileextension.android.AppTest;
import com.drarilio.mobileextension.android.helpers.PrefUtil;
import com.drarilio.mobileextension.android.service.EventHandlerService;
import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.ui.main.MainActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void signInRegistersAndOpensMainScreen() throws Exception {
        MainActivity main = signIn("alice");
        assertEquals("alice", PrefUtil.getLogin());
        assertTrue(EventHandlerService.isRunning());
        assertEquals(102, SipManager.getInstance().getAccountsManager().getAccounts().get(0).getStatus());
        assertTrue(PrefUtil.isRegistered());
    }
}
