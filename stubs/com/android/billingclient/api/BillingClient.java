// Stand-in for Google Play Billing's BillingClient: billing is not served here and is not rebuilt. It always
// connects, owns only the purchases a test adds to OWNED_PURCHASES, keeps each purchase flow it launches in
// LAUNCHED_FLOWS and ends it unpaid (USER_CANCELED, no purchase). Its answers arrive on the main looper, as the
// real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final List<Purchase> OWNED_PURCHASES = new ArrayList<>();
    public static final List<BillingFlowParams> LAUNCHED_FLOWS = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(OWNED_PURCHASES));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        LAUNCHED_FLOWS.add(params);
        handler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
