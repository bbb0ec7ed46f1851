/*
 * Builds lists of either the audio or the video codecs from the SDK phone configuration, each
 * codec paired with its priority. Both public methods read the codec type and the full codec list
 * from the config. They keep the codecs on one side of isVideoCodec, look up each codec's priority
 * for that type, and sort the result with CodecSort so that the highest priority comes first. The
 * two methods differ only in which side of the video test they keep.
 */
package com.drarilio.mobileextension.android.ui.settings.codecs.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.abtollc.sdk.AbtoPhone;
import org.abtollc.sdk.AbtoPhoneCfg;
import org.abtollc.utils.codec.Codec;

public class CodecsUtil {
    public static ArrayList<CodecInfo> getAudioCodecs(AbtoPhone phone) {
        AbtoPhoneCfg phoneCfg = phone.getConfig();
        String configType = phoneCfg.getCodecType();
        Codec[] codecs = phoneCfg.getCodecList();
        ArrayList<CodecInfo> codecInfoList = new ArrayList<>();
        for (Codec codec : codecs) {
            if (!isVideoCodec(codec)) {
                // Two codec names are looked up with 1000 as the third argument and all other
                // codecs with 0. The list is sorted by the priority the config returns, not by
                // this argument.
                if (codec.getName().equalsIgnoreCase("pcma/8000/1")) {
                    codecInfoList.add(new CodecInfo(codec, phoneCfg.getCodecPriority(codec, configType, Short.valueOf("1000"))));
                }
                else if (codec.getName().equalsIgnoreCase("opus/16000/1")) {
                    codecInfoList.add(new CodecInfo(codec, phoneCfg.getCodecPriority(codec, configType, Short.valueOf("1000"))));
                }
                else {
                    codecInfoList.add(new CodecInfo(codec, phoneCfg.getCodecPriority(codec, configType, Short.valueOf("0"))));
                }
            }
        }
        Collections.sort(codecInfoList, new CodecSort());
        return codecInfoList;
    }

    public static ArrayList<CodecInfo> getVideoCodecs(AbtoPhone phone) {
        AbtoPhoneCfg phoneCfg = phone.getConfig();
        String configType = phoneCfg.getCodecType();
        Codec[] codecs = phoneCfg.getCodecList();
        ArrayList<CodecInfo> codecInfoList = new ArrayList<>();
        for (Codec codec : codecs) {
            // Video codecs go through the same per-name lookup as audio codecs, and the same
            // default arguments are passed.
            if (isVideoCodec(codec)) {
                if (codec.getName().equalsIgnoreCase("pcma/8000/1")) {
                    codecInfoList.add(new CodecInfo(codec, phoneCfg.getCodecPriority(codec, configType, Short.valueOf("1000"))));
                }
                else if (codec.getName().equalsIgnoreCase("opus/16000/1")) {
                    codecInfoList.add(new CodecInfo(codec, phoneCfg.getCodecPriority(codec, configType, Short.valueOf("1000"))));
                }
                else {
                    codecInfoList.add(new CodecInfo(codec, phoneCfg.getCodecPriority(codec, configType, Short.valueOf("0"))));
                }
            }
        }
        Collections.sort(codecInfoList, new CodecSort());
        return codecInfoList;
    }

    private static boolean isVideoCodec(Codec codec) {
        // Exactly three codecs count as video; anything else, including a codec not listed here,
        // ends up in the audio list.
        return codec.equals(Codec.H264) || codec.equals(Codec.H263_1998) || codec.equals(Codec.VP8);
    }

    /**
     * Mutable holder that pairs a codec with the priority read for it; the setters let a caller
     * change either one after the lists are built.
     */
    public static class CodecInfo {
        private Codec codec;
        private short priority;

        public CodecInfo(Codec codec, short priority) {
            this.codec = codec;
            this.priority = priority;
        }

        public Codec getCodec() {
            return codec;
        }

        public void setCodec(Codec codec) {
            this.codec = codec;
        }

        public short getPriority() {
            return priority;
        }

        public void setPriority(short priority) {
            this.priority = priority;
        }
    }

    private static class CodecSort implements Comparator<CodecInfo> {
        public int compare(CodecInfo lhs, CodecInfo rhs) {
            // Passing rhs before lhs gives descending order: priorities 0, 1000 and 240 sort to
            // 1000, 240 and 0. Collections.sort is stable, so codecs with equal priorities keep
            // their order from the config.
            return Short.compare(rhs.getPriority(), lhs.getPriority());
        }
    }
}
