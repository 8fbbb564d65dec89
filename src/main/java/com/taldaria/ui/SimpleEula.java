/*
 * Shows a license dialog at most once per installed version code. show() builds a preference key
 * from a fixed prefix and the package's versionCode. Only when that key is unset in the default
 * SharedPreferences does it send an analytics event and display the dialog. Agreeing stores the
 * key as true, so later calls for the same version skip the dialog; disagreeing finishes the
 * hosting Activity and leaves the key unset. Any new version code gives a new key, so the dialog
 * comes back after each update.
 */
package com.taldaria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.taldaria.com.AppController;
import com.taldaria.com.R;

import timber.log.Timber;

/**
 * Simple EULA (End User License Agreement) dialog that shows once per app version. This
 * class should be used in the first Activity the user sees when starting the app.
 */
public class SimpleEula {
    private static final String TAG = SimpleEula.class.getSimpleName();

    /**
     * Joined with the version code to form the per-version preference key, e.g. versionCode 7
     * gives the key "eula_7".
     */
    private String EULA_PREFIX = "eula_";

    /**
     * Supplies the package manager, strings and preferences, hosts the dialog, and is finished
     * when the user disagrees.
     */
    private Activity mActivity;

    public SimpleEula(Activity context) {
        mActivity = context;
    }

    /**
     * Looks up this app's own PackageInfo by its package name. A NameNotFoundException is logged
     * and null is returned in its place.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(TAG, e);
        }
        return pi;
    }

    /**
     * Checks if there is a shared preference for the eula, depending on the current version.
     * If there is none, it shows the dialog.
     */
    public void show() {
        PackageInfo versionInfo = getPackageInfo();
        // The version code, not the version name, decides the key, so only a change of versionCode
        // brings the dialog back.
        final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // A missing key reads as false, so both a first install and a new version show the dialog.
        boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
        // Analytics and the dialog happen only on this branch; once the key is true, show() does
        // nothing at all.
        if (!hasBeenShown) {

            ((AppController) AppController.getContext()).sendBothAnalyticsEvent(new String[]{TAG, null},
                    new HitBuilders.EventBuilder()
                            .setCategory("EULA")
                            .setAction("Showing EULA")
                            .setLabel("Showed Eula")
                            .setValue(1));

            // The title joins the app name, a " v" and the package's versionName.
            String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;
            // The what's-new text comes first, then a blank line, then the license text, all in
            // one message.
            String message = mActivity.getString(R.string.whatsnew) + "\n\n" + mActivity.getString(R.string.eula);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(eulaKey, true);
                            // apply() writes to disk in the background but updates the in-memory
                            // value at once, so a second show() in the same process already sees
                            // the key.
                            editor.apply();
                            dialog.dismiss();

                            ((AppController) AppController.getContext()).sendBothAnalyticsEvent(
                                    new String[]{TAG, null},
                                    new HitBuilders.EventBuilder()
                                            .setCategory("EULA")
                                            .setAction("Agree")
                                            .setLabel("agree")
                                            .setValue(1));
                        }
                    })
                    .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The key is not written here, so the dialog appears again the next
                            // time show() runs.
                            mActivity.finish();
                            ((AppController) AppController.getContext()).sendBothAnalyticsEvent(
                                    new String[]{TAG, null},
                                    new HitBuilders.EventBuilder()
                                            .setCategory("EULA")
                                            .setAction("Disagree")
                                            .setLabel("disagree")
                                            .setValue(1));
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
