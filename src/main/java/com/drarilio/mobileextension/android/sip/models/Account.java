/*
 * Holds one SIP account: an id, login and domain that are fixed at construction, plus a
 * registration status code that can change. The full login joins login and domain with "@", so
 * login "100" and domain "d" give "100@d".
 */
package com.drarilio.mobileextension.android.sip.models;

/**
 * A SIP account and its registration status (104 registering, 102 registered, 105 failed).
 */
public class Account {
    private final long id;
    private final String login;
    private final String domain;
    /**
     * Stays 0 until setStatus is called, and 0 is none of the listed status codes.
     */
    private int status;

    public Account(long id, String login, String domain) {
        this.id = id;
        this.login = login;
        this.domain = domain;
    }

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getDomain() {
        return domain;
    }

    public String getFullLogin() {
        return login + "@" + domain;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
