package com.drarilio.mobileextension.android.sip.helpermanagers;

import java.util.ArrayList;

/**
 * The chats with text messages. The phone keeps no text messages, so updating finds none.
 */
public class MessagesManager {
    private final ArrayList<String> chats = new ArrayList<>();

    public void updateChats() {
        chats.clear();
    }
}
