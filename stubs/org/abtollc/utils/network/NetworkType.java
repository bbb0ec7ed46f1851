/*
 * Stand-in for the ABTO VoIP SDK (not served anywhere): the kinds of network the phone may use.
 */
package org.abtollc.utils.network;

public enum NetworkType {
    WIFI, MOBILE, ETHERNET
}
