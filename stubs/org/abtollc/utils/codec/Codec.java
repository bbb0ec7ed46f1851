/*
 * Stand-in for the ABTO VoIP SDK (not served anywhere): the codecs the phone offers, named as in SDP.
 */
package org.abtollc.utils.codec;

public enum Codec {
    PCMA("PCMA/8000/1"), PCMU("PCMU/8000/1"), G722("G722/16000/1"), opus("opus/16000/1"),
    H264("H264/90000"), H263_1998("H263-1998/90000"), VP8("VP8/90000");

    private final String name;

    Codec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
