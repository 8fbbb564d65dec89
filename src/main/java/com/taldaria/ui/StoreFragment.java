/*
 * Lets the user turn off ads in two ways: an in-app purchase of the ad-removal product, or
 * spending offer-wall points. Either path ends in disableAds(), which sets a boolean flag in a
 * private SharedPreferences file. The points balance is fetched and shown when the fragment starts
 * and again after every button click.
 */
package com.taldaria.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaria.com.AppController;
import com.taldaria.com.R;

import standin.billing.Billing;
import standin.offerwall.OfferWall;

/**
 * Store Fragment
 */
public class StoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Product id handed to the purchase flow.
     */
    static final String SKU_ADS = "ad_removal";
    private static final String TAG = "Sudbury Transit";
    private TextView bal;

    /******************************************
     * Setup constants for Purchase checker.
     *****************************************/
    static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
    /**
     * Name of the preferences file that holds the ad flag; this name and the Ads_Disabled key must
     * match wherever the flag is read.
     */
    static final String AD_PREF = "Ads_preferences";
    private Button ads;
    private Button tapjoy;
    private Button spend;

    private String Ads_Disabled = "Ads_Disabled";
    private int balance = 0;
    /**
     * Points passed to OfferWall.spend when the spend button is used.
     */
    private static final int AD_REMOVAL_POINTS = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View v = inflater.inflate(R.layout.store_fragment, container, false);

        ads = (Button) v.findViewById(R.id.purchase);
        tapjoy = (Button) v.findViewById(R.id.tapjoy);
        spend = (Button) v.findViewById(R.id.spend_tapjoy);
        bal = (TextView) v.findViewById(R.id.balance);

        ads.setOnClickListener(this);
        tapjoy.setOnClickListener(this);
        spend.setOnClickListener(this);

        ((AppController) AppController.getContext()).sendBothAnalyticsScreen("Store Fragment");

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        showBalance();
    }

    /**
     * Each case handles one of the three buttons bound in onCreateView; whichever was clicked, the
     * balance is refreshed afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase:
                Billing.launchPurchaseFlow(getActivity(), SKU_ADS, RC_REQUEST, new Billing.OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseFinished(String sku, boolean paid) {
                        // Ads are turned off only when the listener reports the item as paid;
                        // otherwise a failure toast is shown.
                        if (paid) {
                            disableAds();
                        } else {
                            Toast.makeText(getActivity(), R.string.purchase_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.tapjoy:
                OfferWall.showOffers(getActivity());
                break;
            case R.id.spend_tapjoy:
                // spend returns whether the points were taken; only on true are ads disabled,
                // otherwise a too-small-balance toast appears.
                if (OfferWall.spend(AD_REMOVAL_POINTS)) {
                    disableAds();
                } else {
                    Toast.makeText(getActivity(), R.string.balance_too_small, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after every click, so the label picks up a balance lowered by spending.
        showBalance();
    }

    private void disableAds() {
        // apply() updates the flag in memory at once and writes the file in the background.
        getActivity().getSharedPreferences(AD_PREF, Context.MODE_PRIVATE).edit().putBoolean(Ads_Disabled, true).apply();
        Toast.makeText(getActivity(), R.string.ads_removed, Toast.LENGTH_SHORT).show();
    }

    private void showBalance() {
        balance = OfferWall.getBalance();
        // The fetched balance is formatted into the balance string resource.
        bal.setText(getString(R.string.balance, balance));
    }

}
