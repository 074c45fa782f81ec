package com.zalberel.spotassist.library.crossdata;

/**
 * Looks up the text shown for a key; an implementation returns the key itself when it has none.
 */
public interface ILocalityHelper {
	String getLocalString(String name);
}
