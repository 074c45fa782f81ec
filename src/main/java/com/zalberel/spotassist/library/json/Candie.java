package com.zalberel.spotassist.library.json;

/**
 * A gift granted to a device; the gift "ALL" unlocks every product.
 */
public class Candie {
	public String gift;

	public String getGift() {
		return gift;
	}
}
