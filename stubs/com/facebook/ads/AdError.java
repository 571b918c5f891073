// Stand-in for Facebook Audience Network's AdError (see InterstitialAd): the only error is "no fill".
package com.facebook.ads;

public class AdError {
}
