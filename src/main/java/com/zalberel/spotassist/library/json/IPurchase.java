/*
 * A bought product's id and its purchase date as text.
 */
package com.zalberel.spotassist.library.json;

public interface IPurchase {

	public String getProductId();

	public String getPurchaseDate();
}
