/*
 * Stand-in for the ABTO VoIP SDK (not served anywhere): the phone's configuration, held in memory.
 */
package org.abtollc.sdk;

import org.abtollc.utils.codec.Codec;
import org.abtollc.utils.network.NetworkType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class AbtoPhoneCfg {
    public enum SignalingTransportType {
        UDP(0), TCP(1), TLS(2);

        private final int value;

        SignalingTransportType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SignalingTransportType getTypeByValue(int value) {
            for (SignalingTransportType type : values())
                if (type.value == value) return type;
            return UDP;
        }
    }

    private final Map<Codec, Short> codecPriorities = new EnumMap<>(Codec.class);
    private final Set<NetworkType> networkTypes = EnumSet.allOf(NetworkType.class);
    private boolean stunEnabled, iceEnabled, doubleRegistration, srtpEnabled, ringbackToneEnabled = true;
    private String stunServer = "", userAgent = "", registrationProxy = "", authId;
    private int stunPort, sipPort = 5060, logLevel = 5;
    private SignalingTransportType signalingTransport = SignalingTransportType.UDP;

    public String getCodecType() {
        return "default";
    }

    public Codec[] getCodecList() {
        return Codec.values();
    }

    public short getCodecPriority(Codec codec, String codecType, short defaultPriority) {
        Short priority = codecPriorities.get(codec);
        return priority == null ? defaultPriority : priority;
    }

    public void setCodecPriority(Codec codec, short priority) {
        codecPriorities.put(codec, priority);
    }

    public void setNetworkTypeEnabled(NetworkType type, boolean enabled) {
        if (enabled) networkTypes.add(type);
        else networkTypes.remove(type);
    }

    public boolean isNetworkTypeEnabled(NetworkType type) {
        return networkTypes.contains(type);
    }

    public boolean isSTUNEnabled() { return stunEnabled; }
    public void setSTUNEnabled(boolean enabled) { stunEnabled = enabled; }
    public String getSTUNServer() { return stunServer; }
    public void setSTUNServer(String server) { stunServer = server; }
    public int getSTUNPort() { return stunPort; }
    public void setSTUNPort(int port) { stunPort = port; }
    public boolean isICEEnabled() { return iceEnabled; }
    public void setICEEnabled(boolean enabled) { iceEnabled = enabled; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String agent) { userAgent = agent; }
    public int getSipPort() { return sipPort; }
    public void setSipPort(int port) { sipPort = port; }
    public boolean isDoubleRegistration() { return doubleRegistration; }
    public void setDoubleRegistration(boolean enabled) { doubleRegistration = enabled; }
    public SignalingTransportType getSignalingTransport() { return signalingTransport; }
    public void setSignalingTransport(SignalingTransportType type) { signalingTransport = type; }
    public String getRegistrationProxy() { return registrationProxy; }
    public void setRegistrationProxy(String proxy) { registrationProxy = proxy; }
    public String getAuthId() { return authId; }
    public void setAuthId(String id) { authId = id; }
    public boolean isSrtpEnabled() { return srtpEnabled; }
    public void setSrtpEnabled(boolean enabled) { srtpEnabled = enabled; }
    public int getLogLevel() { return logLevel; }
    public void setLogLevel(int level) { logLevel = level; }
    public boolean isRingbackToneEnabled() { return ringbackToneEnabled; }
    public void setRingbackToneEnabled(boolean enabled) { ringbackToneEnabled = enabled; }
}
