/*
 * Tests ad removal on the store screen. While Billing reports the ad SKU unpaid, a purchase shows
 * the failure toast and spending the zero-point balance shows the too-small toast. In both cases
 * Ads_Disabled stays false. Once Billing reports the SKU paid, a purchase sets it true.
 */
package com.taldaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.taldaria.com.MainActivity;
import com.taldaria.com.R;
import com.taldaria.com.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest extends StandIns {

    @After
    public void unpay() {
        // setPaid is called statically, so its state is not tied to this test instance; resetting
        // it keeps later tests unpaid.
        Billing.setPaid(StoreFragment.SKU_ADS, false);
    }

    @Test
    public void unpaidPurchaseAndSmallBalanceLeaveAdsOnAPaidPurchaseRemovesThem() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_store);
        ShadowLooper.idleMainLooper();
        SharedPreferences adPrefs = activity.getSharedPreferences(StoreFragment.AD_PREF, Context.MODE_PRIVATE);
        // A fresh start shows a balance of zero points.
        assertEquals("Balance: 0 points", ((TextView) activity.findViewById(R.id.balance)).getText().toString());

        activity.findViewById(R.id.purchase).performClick();
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.spend_tapjoy).performClick();
        assertEquals(activity.getString(R.string.balance_too_small), ShadowToast.getTextOfLatestToast());
        // Neither refused action writes the ads flag.
        assertFalse(adPrefs.getBoolean("Ads_Disabled", false));

        Billing.setPaid(StoreFragment.SKU_ADS, true);
        activity.findViewById(R.id.purchase).performClick();
        // This is checked without idling, so the paid purchase writes the flag during the click
        // itself.
        assertTrue(adPrefs.getBoolean("Ads_Disabled", false));
    }
}
