/*
 * Keeps the ids of missed calls in an in-memory set and mirrors it to preferences as a
 * semicolon-terminated string. The string is rewritten in full after every add, delete or clear.
 * It is read back only once, in the constructor, so later changes to the stored string are not
 * seen.
 */
package com.drarilio.mobileextension.android.sip.helpermanagers;

import com.drarilio.mobileextension.android.helpers.PrefUtil;

import java.util.HashSet;
import java.util.List;

public class MissedCallsManager {
    private HashSet<Integer> missedCalls;

    public MissedCallsManager() {
        loadMissedCalls();
    }

    public void addMissedCallId(int id) {
        missedCalls.add(id);
        saveMissedCalls();
    }

    public boolean isMissedCall(int id) {
        return missedCalls.contains(id);
    }

    public void clearMissedCalls() {
        missedCalls.clear();
        saveMissedCalls();
    }

    /**
     * list.get(i) is an Integer, so remove(Object) drops that id rather than the element at an
     * index; ids that are not in the set are ignored.
     */
    public void deleteMissedCalls(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            missedCalls.remove(list.get(i));
        }
        saveMissedCalls();
    }

    public int getMissedCallsCount() {
        return missedCalls.size();
    }

    private void saveMissedCalls() {
        // Ids {3, 7} are saved as "3;7;", in the set's iteration order.
        StringBuilder sb = new StringBuilder();
        for (Integer callId : missedCalls) {
            sb.append(callId).append(";");
        }
        PrefUtil.setMissedCalls(sb.toString());
    }

    private void loadMissedCalls() {
        missedCalls = new HashSet<>();
        try {
            String str = PrefUtil.getMissedCalls();
            if (!str.equals("")) {
                // split() drops the trailing empty entry, so every element is an id
                String[] arr = str.split(";");
                for (int i = 0; i < arr.length; i++) {
                    // A malformed entry throws here; the catch keeps the ids parsed before it.
                    missedCalls.add(Integer.parseInt(arr[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
