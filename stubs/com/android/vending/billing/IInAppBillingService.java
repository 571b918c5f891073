// Stand-in for Play's in-app billing AIDL interface (not served here): Splash only declares a field of this type.
package com.android.vending.billing;

public interface IInAppBillingService {
}
