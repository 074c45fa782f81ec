/*
 * Looks up a localized string through a replaceable helper. It falls back to the default helper
 * when the replaceable one is null or returns the key unchanged.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.crossdata.DefaultLocalityHelper;
import com.zalberel.spotassist.library.crossdata.ILocalityHelper;

public class LocalityTools {
	public static ILocalityHelper defaultLocalityHelper = new DefaultLocalityHelper();
	public static ILocalityHelper localityHelper = new DefaultLocalityHelper();



	public static String getLocalString(String input) {
		String result;
		if (localityHelper != null) {
			result = localityHelper.getLocalString(input);
			// An unchanged result is treated as a missing translation. Input must be non-null on
			// this path.
			if (input.equals(result)) {
				result = defaultLocalityHelper.getLocalString(input);
			}
		} else {
			result = defaultLocalityHelper.getLocalString(input);
		}
		return result;
	}


}
