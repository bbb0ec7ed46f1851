/*
 * Maps three-digit call status codes, held as strings, to short display texts, and fills the table
 * in the constructor of each instance.
 */
package com.drarilio.mobileextension.android.helpers;

import java.util.HashMap;
import java.util.Map;

public class SdkCodes {

	/**
	 * Public and mutable. get() on a code that is not listed returns null, so callers need a
	 * fallback. Several codes share one text: 183, 200, 202 and 204 all map to "In progress".
	 */
	public Map<String, String> map = new HashMap<>();

	/**
	 * Each new instance builds its own copy of the table, so creating it once and reusing it
	 * avoids rebuilding the same entries.
	 */
	public SdkCodes(){
		map.put("100", "Dialing");
		map.put("180", "Ringing");
		map.put("181", "Redirecting");
		map.put("182", "Em fila");
		map.put("183", "In progress");
		map.put("199", "Done");
		map.put("200", "In progress");
		map.put("202", "In progress");
		map.put("204", "In progress");
		map.put("300", "Waiting for selection");
		map.put("301", "Wrong number");
		map.put("302", "Unavailable");
		map.put("380", "Wrong number");
		map.put("400", "Fatal error");
		map.put("401", "Login required");
		map.put("402", "No saldo");
		map.put("403", "Fatal error");
		map.put("404", "Not found");
		map.put("405", "Not allowed");
		map.put("406", "Not allowed");
		map.put("407", "Proxy required");
		map.put("408", "Limit time reached");
		map.put("409", "User already logged in");
		map.put("410", "No information");
		map.put("411", "Invalid call");
		map.put("412", "Invalid call");
		map.put("413", "Invalid call");
		map.put("414", "Invalid call");
		map.put("415", "Invalid call");
		map.put("416", "Invalid call");
		map.put("420", "Invalid call");
		map.put("421", "Invalid call");
		map.put("422", "Invalid call");
		map.put("423", "Invalid call");
		map.put("424", "Invalid call");
		map.put("428", "Invalid call");
		map.put("429", "Invalid call");
		map.put("430", "Invalid call");
		map.put("433", "Invalid call");
		map.put("436", "Invalid call");
		map.put("437", "Invalid call");
		map.put("438", "Invalid call");
		map.put("439", "Invalid call");
		map.put("470", "Invalid call");
		map.put("480", "Temporarily unavailable");
		map.put("481", "Invalid call");
		map.put("482", "Fatal error");
		map.put("483", "Invalid call");
		map.put("484", "Invalid number");
		map.put("485", "Invalid call");
		map.put("486", "Busy");
		map.put("487", "Ended call");
		map.put("488", "Invalid call");
		map.put("489", "Invalid call");
		map.put("491", "Waiting for response");
		map.put("493", "Invalid call");
		map.put("494", "Invalid call");
		map.put("500", "Fatal error");
		map.put("501", "Invalid call");
		map.put("502", "Invalid call");
		map.put("503", "Unavailable service");
		map.put("504", "Unavailable service");
		map.put("505", "Invalid call");
		map.put("513", "Invalid call");
		map.put("580", "Invalid call");
		map.put("600", "Busy");
		map.put("603", "Denied");
		map.put("604", "Unavailable number");
		map.put("606", "Invalid call");
	}
}
