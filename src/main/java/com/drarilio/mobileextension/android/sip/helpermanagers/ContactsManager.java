/*
 * Builds an in-memory contact list from two content queries, first contacts by id and then phone
 * rows attached to them through their contact id, sorts it by name and serves searches and number
 * lookups from it. The field is swapped only at the end of initialize, so readers keep the
 * previous list until loading is done. Number comparisons go through clean, which reduces SIP
 * addresses and strips formatting.
 */
package com.drarilio.mobileextension.android.sip.helpermanagers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.helpers.StringUtils;
import com.drarilio.mobileextension.android.sip.models.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Device contacts with their phone numbers, sorted by name.
 */
public class ContactsManager {
    private ArrayList<Contact> contacts = new ArrayList<>();

    /** Loads the contacts on the calling thread; without the contacts permission the list is empty. */
    public void initialize() {
        ContentResolver resolver = App.getApp().getContentResolver();
        Map<Long, Contact> byId = new LinkedHashMap<>();
        try {
            // A SecurityException here leaves the map empty; one in the second query keeps the
            // contacts without numbers.
            try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{
                    ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_URI}, null, null, null)) {
                if (cursor != null) {
                    int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int photoIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
                    // A missing id column skips all rows; a missing name becomes "" so sorting and
                    // searching never see null.
                    while (idIndex >= 0 && cursor.moveToNext()) {
                        String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                        String photo = photoIndex >= 0 ? cursor.getString(photoIndex) : null;
                        long id = cursor.getLong(idIndex);
                        byId.put(id, new Contact(id, name == null ? "" : name, photo));
                    }
                }
            }
            try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                if (cursor != null) {
                    int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    while (idIndex >= 0 && numberIndex >= 0 && cursor.moveToNext()) {
                        Contact contact = byId.get(cursor.getLong(idIndex));
                        String number = cursor.getString(numberIndex);
                        // Phone rows of unknown contacts are skipped, and an exact repeat of a
                        // number is kept once; "555-1234" and "5551234" are both kept.
                        if (contact != null && number != null && !contact.getNumbers().contains(number)) {
                            contact.getNumbers().add(number);
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        ArrayList<Contact> list = new ArrayList<>(byId.values());
        // Case-insensitive, so "ann" sorts before "Bob".
        Collections.sort(list, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
        contacts = list;
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    /** Contacts whose name or one of whose numbers contains the query, ignoring case. */
    public ArrayList<Contact> getContactsByQuery(String query) {
        // The query is trimmed and lower-cased but not cleaned; an empty query matches every
        // contact.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        ArrayList<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            boolean match = contact.getName().toLowerCase(Locale.ROOT).contains(q);
            for (String number : contact.getNumbers()) {
                // Each number matches raw or cleaned: query "5551" finds "555-1234" through its
                // cleaned form "5551234".
                match |= number.toLowerCase(Locale.ROOT).contains(q) || clean(number).contains(q);
            }
            if (match) result.add(contact);
        }
        return result;
    }

    /**
     * Linear search; null when no contact has the id.
     */
    public Contact getContact(long id) {
        for (Contact contact : contacts) {
            if (contact.getId() == id) return contact;
        }
        return null;
    }

    /** The contact with this number, also when it is given as a SIP address or with formatting. */
    public Contact findContact(String number) {
        String wanted = clean(number);
        // A null or empty number cleans to "" and finds nothing.
        if (wanted.isEmpty()) return null;
        // The first match in name order wins when several contacts share a number.
        for (Contact contact : contacts) {
            for (String n : contact.getNumbers()) {
                if (clean(n).equals(wanted)) return contact;
            }
        }
        return null;
    }

    /** "+1 (555) 123-45" gives "+155512345", "sip:100@host" gives "100". */
    private static String clean(String number) {
        // Removes whitespace, hyphens, parentheses and dots after minifyNumber: "sip:+1 555@host"
        // gives "+1555".
        return StringUtils.minifyNumber(number).replaceAll("[\\s\\-().]", "").toLowerCase(Locale.ROOT);
    }
}
