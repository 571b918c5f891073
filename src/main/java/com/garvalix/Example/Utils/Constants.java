/*
 * Holds app-wide values: fixed identifiers, request URLs built from one server base, and mutable
 * static counters and flags that any class can read and change as shared global state.
 */
package com.garvalix.Example.Utils;

public class Constants {

    public static final String ApplicationID = "6";

    public static final String ARRAYNAME = "QURANAPP";
    public static int AD_COUNT;

    public static boolean admobBanner = true;
    public static boolean admobInterstitial = true;

    public static final String ITM_SKU = "english_quran_premium";

    public static final String SAVINGKEY = "QuranInEnglish";
    /**
     * SERVER_URL comes from the quran.server system property with a built-in default; the final
     * URLs below concatenate it once at class initialisation, so reassigning SERVER_URL later
     * leaves them unchanged.
     */
    public static String SERVER_URL = System.getProperty("quran.server", "https://quran-server.example/quran-translation-apps/");
    public static final String APP_VERSION_URL = SERVER_URL +"api.php?app_id="+ApplicationID;
    public static final String ADS_URL = SERVER_URL +"api.php?app_id="+ApplicationID;
    /**
     * This URL ends in "version=", so callers append the version themselves, e.g. a version of 5
     * gives "...&version=5".
     */
    public static final String QUERY_UPDATES_URL = SERVER_URL +"api.php?query&app_id="+ApplicationID+"&version=";
    public static final String POST_USERDEVICE = SERVER_URL+"post_user_device.php?";
    public static final String POST_USERSTATUS = SERVER_URL+"post_user_activity.php?";
    public static final String UPDATE_USERSTATUS = SERVER_URL+"update_user_status.php?";


    public static int TOTALADCLOSE = 3;
    public static int ADCLOSED = 0;

    public static int APPLICATIONVERSIONCODE = 0;

    //Ads
    public static int ADVIEWS = 0;
    public static int SPLASHADVIEWS = 0;
    public static boolean SHOWDIALOG = false;
    public static int JUZADVIEWS = 0;
    public static int SURAHADVIEWS = 0;
}
