/*
 * Maps a hardware version string to one of two model constants stored in MyApplication's
 * Hardware_version.
 */
package com.dormeren.mouse.util;

import com.dormeren.mouse.base.MyApplication;

public class VersionUtil {
	public static final void getversion(String version) {
			// Only exact, case-sensitive matches count, and "Version:1.0" maps to TSG600. An
			// unmatched string leaves Hardware_version unchanged, and a null version throws
			// NullPointerException.
			if(version.equals("Version:1.0")){
				MyApplication.getInstance().Hardware_version=SIX_HUNDRED;
			}else if(version.equals("TSG300 A01")){
				MyApplication.getInstance().Hardware_version=THREE_HUNDRED;
			}else if(version.equals("TSG600 A01")){
				MyApplication.getInstance().Hardware_version=SIX_HUNDRED;
			}else if(version.equals("TSG300 B01")){
				MyApplication.getInstance().Hardware_version=THREE_HUNDRED;
			}
	}
	public static final String SIX_HUNDRED = "TSG600";
	public static final String THREE_HUNDRED = "TSG300";
}
