/*
 * Robolectric tests of app start-up under TestAtmoshotApp: launching the favorites screen and
 * waiting until the device record has arrived, and building the products provider while a purchase
 * is held. Held purchases are kept in a static list, so the @After method clears them; otherwise a
 * purchase held in one test would still be there in the next.
 */
package com.zalberel.atmoshot;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.HeldPurchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class)
public class AppStartTest {

    @After
    public void clearPurchases() {
        HeldPurchases.clear();
    }

    /** The app opens on the empty favorites list, holds this device's record from the server (trial started) and hints at the add action once. */
    @Test
    public void startsOnFavoritesWithDeviceRecordFromServer() throws Exception {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        final AtmoshotApp app = AtmoshotApp.getInstance();
        // Waits for the trial start date, because that date is set only once the device record has
        // been stored.
        TestAtmoshotApp.idleUntil(() -> app.getDeviceInfo().getTrial_started_on() != null);

        assertEquals(TestAtmoshotApp.DEVICE_ID, app.getDeviceInfo().getDevice_id());
        assertTrue(app.getProductsProvider().isTrial());
        RecyclerView list = activity.findViewById(R.id.favorites_recycler_view);
        // With no favorites stored, the list holds only the two section headers.
        assertEquals(2, list.getChildCount());
        assertEquals("Favorite Stations", text(list.getChildAt(0), R.id.headerTitle));
        assertEquals("Favorite Airports", text(list.getChildAt(1), R.id.headerTitle));
        assertEquals("Add favorite station or airport!", ShadowToast.getTextOfLatestToast());

        // A second launch followed by idling lets any toast it posts appear; the count staying at
        // 1 shows that the hint is shown only once.
        Robolectric.buildActivity(FavoritesActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A purchase whose signature does not verify against the app's key leaves the forecast unpaid. */
    @Test
    public void purchaseWithBadSignatureIsNotOwned() throws Exception {
        // The signature given here is meant not to verify against the app's key.
        HeldPurchases.hold("{\"productId\":\"forecast_product\",\"orderId\":\"GPA.1\",\"purchaseTime\":1,"
                + "\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":true}", "c2lnbmF0dXJl");
        // The provider is built after the purchase is held, so its query sees it; idling the main
        // looper lets the provider's callbacks run.
        ProductsProvider provider = new ProductsProvider(AtmoshotApp.getInstance());
        shadowOf(getMainLooper()).idle();

        // The product's name is still resolved even though the product is not owned.
        assertEquals("Forecast", provider.getProductName(ProductsConstants.FORECAST_PRODUCT_ID));
        assertFalse(provider.isProductPurchased(ProductsConstants.FORECAST_PRODUCT_ID));
        assertTrue(provider.listOwnedProducts().isEmpty());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
