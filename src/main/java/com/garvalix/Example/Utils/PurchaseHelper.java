/*
 * Wraps the Play Billing client for one activity. The constructor builds the client and starts
 * connecting at once, and the setup result arrives through onServiceConnected. getPurchasedItems
 * and launchBillingFLow call the client directly, so callers should wait for a successful
 * onServiceConnected first.
 */
package com.garvalix.Example.Utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

// Connects to the billing client and hands its purchases and the purchase flow's result to the listener
public class PurchaseHelper {
    private Activity activity;
    private BillingClient billingClient;
    private PurchaseHelperListener purchaseHelperListener;

    public PurchaseHelper(Activity activity, PurchaseHelperListener purchaseHelperListener) {
        this.activity = activity;
        this.purchaseHelperListener = purchaseHelperListener;
        // The method reference forwards each update's response code and purchase list straight to
        // the listener.
        billingClient = BillingClient.newBuilder(activity).setListener(purchaseHelperListener::onPurchasesUpdated).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // PurchaseHelper.this reaches the outer field from inside the anonymous class. The
                // response code is passed on unchecked, so the listener must test it for success.
                PurchaseHelper.this.purchaseHelperListener.onServiceConnected(responseCode);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void getPurchasedItems(String skuType) {
        // The client's purchases for this sku type are read synchronously, and the listener is
        // called before this method returns.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(skuType);
        purchaseHelperListener.onPurchasehistoryResponse(purchasesResult.getPurchasesList());
    }

    public void launchBillingFLow(String skuType, String sku) {
        // The sku and its type must match a product set up for this app, or the flow reports an
        // error through onPurchasesUpdated.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build();
        billingClient.launchBillingFlow(activity, params);
    }

    public interface PurchaseHelperListener {
        void onServiceConnected(int resultCode);

        void onPurchasesUpdated(int resultCode, List<Purchase> purchases);

        void onSkuQueryResponse(List<SkuDetails> skuDetails);

        void onPurchasehistoryResponse(List<Purchase> purchasedItems);
    }
}
