/* Stand-in for the store screen's offer wall, an ad service that is not rebuilt here: it has no offers,
 * so nothing is earned and the balance stays at zero. See README. */
package standin.offerwall;

import android.app.Activity;
import android.app.AlertDialog;

public final class OfferWall {
    private static int balance;

    private OfferWall() {
    }

    public static void showOffers(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("No offers here").setPositiveButton(android.R.string.ok, null).show();
    }

    public static int getBalance() {
        return balance;
    }

    /** False, spending nothing, when the balance is smaller than the points asked. */
    public static boolean spend(int points) {
        if (points > balance) {
            return false;
        }
        balance -= points;
        return true;
    }
}
