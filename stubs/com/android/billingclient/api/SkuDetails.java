// Stand-in for Google Play Billing's SkuDetails (see BillingClient): the app only names the type.
package com.android.billingclient.api;

public class SkuDetails {
}
