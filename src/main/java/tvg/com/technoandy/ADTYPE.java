/*
 * Lists the ad-serving choices: Facebook, AdMob, or none.
 */
package tvg.com.technoandy;

public enum ADTYPE {

    FACEBOOK,
    ADMOB,
    OFF
}
