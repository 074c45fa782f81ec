/*
 * Callbacks through which the UI shows or hides a product slider and opens product screenshots.
 */
package com.zalberel.spotassist.library;

public interface UIFlowPaidContentCallbacks {
	public void setProductSlider(boolean isVisible, String imageUrl, String productId, String productName, String price);
	public void onSeeProductScreenshotRequested(String productId);
}
