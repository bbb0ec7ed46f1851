package com.drarilio.mobileextension.android.ui.settings.codecs.helpers;

/**
 * Declares no members and is referenced nowhere in these classes.
 */
public final class CodecsUtil$CodecSort$$ExternalSyntheticBackport0 {}
