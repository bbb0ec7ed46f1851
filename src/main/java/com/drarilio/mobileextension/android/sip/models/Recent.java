package com.drarilio.mobileextension.android.sip.models;

/**
 * One row of the call log; the name is the contact's when the number is known, else the number.
 */
public class Recent {
    private final int id;
    private final long contactId;
    private final String number;
    private final String name;
    private final long time;
    private final long duration;
    private final boolean incoming;
    private final boolean answered;

    public Recent(int id, long contactId, String number, String name, long time, long duration, boolean incoming, boolean answered) {
        this.id = id;
        this.contactId = contactId;
        this.number = number;
        this.name = name;
        this.time = time;
        this.duration = duration;
        this.incoming = incoming;
        this.answered = answered;
    }

    /** The call id. */
    public int getId() {
        return id;
    }

    /** 0 when no contact has this number. */
    public long getContactId() {
        return contactId;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isAnswered() {
        return answered;
    }
}
