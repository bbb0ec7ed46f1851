package com.drarilio.mobileextension.android.sip.models;

import java.util.ArrayList;

/**
 * A device contact with its phone numbers.
 */
public class Contact {
    private final long id;
    private final String name;
    private final String image;
    private final ArrayList<String> numbers = new ArrayList<>();

    public Contact(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Photo URI, or null when the contact has no picture. */
    public String getImage() {
        return image;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }
}
