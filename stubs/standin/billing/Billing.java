/* Stand-in for the app store's billing service, which is not rebuilt here: it answers unpaid, unless a
 * test's own call has set the item paid. See README. */
package standin.billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class Billing {
    private static final Set<String> paidItems = new HashSet<>();

    private Billing() {
    }

    /** For tests only. */
    public static void setPaid(String sku, boolean paid) {
        if (paid) {
            paidItems.add(sku);
        } else {
            paidItems.remove(sku);
        }
    }

    public static void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                          OnPurchaseFinishedListener listener) {
        listener.onPurchaseFinished(sku, paidItems.contains(sku));
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String sku, boolean paid);
    }
}
