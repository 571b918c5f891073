/*
 * Holds one record of app configuration as public fields, filled in a single step by the
 * constructor and then read or changed through plain getters and setters that add no checks. Each
 * accessor touches only its own field, so no call order is required and no field is computed from
 * another. Because the class is Serializable, an instance and all its strings and ints can be
 * written and restored as a unit with standard Java serialization.
 */
package com.garvalix.Example.Item;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the runtime derives one from the class shape, so adding,
 * removing or renaming a field makes instances serialized before the change unreadable afterwards.
 */
public class Settings implements Serializable{

    /**
     * Every field is public, so code can bypass the accessors; a direct write and a setter call
     * change the same storage, and neither path validates the value.
     */
    public int ID;
    public int APPVERSION;
    public int QUERYVERSION;
    public String SURAH;
    public String RECITER;
    public String TRANSLATION;

    /**
     * These strings are kept exactly as passed in; null or empty values are accepted and stored
     * without complaint.
     */
    public String APPNAME;
    public String PUBLISHERID;
    public String INTERSTITIALAD;
    public String INTERSTITIALSPLASHADMOBID;
    public String INTERSTITIALLISTINGADMOBID;
    public String INTERSTITIALSPLASHFBID;
    public String INTERSTITIALLISTINGFBID;
    public int INTERSTITIALADCLCIK;
    public String BANNERAD;
    public String BANNERADMOBID;
    public String BANNERFBADID;
    public int TOTALADVIEWS;

    public int APPLICATIONVERSIONCODE;

    /**
     * TRANSLATIONCOUNT and SURAHCOUNT are stored as given and never derived from TRANSLATION or
     * SURAH, so keeping them consistent is up to whoever builds the object.
     */
    public int TRANSLATIONCOUNT;
    public int SURAHCOUNT;

    /**
     * Arguments come in a different order from the field declarations: APPNAME is second, straight
     * after ID, and APPLICATIONVERSIONCODE, TRANSLATIONCOUNT and SURAHCOUNT trail after
     * TOTALADVIEWS. Many neighbours share a type, such as APPVERSION and QUERYVERSION or the runs
     * of String identifiers, so swapping two of them still compiles and silently stores values in
     * the wrong fields.
     */
    public Settings(int ID, String APPNAME, int APPVERSION, int QUERYVERSION,
                          String SURAH, String RECITER, String TRANSLATION, String PUBLISHERID,
                          String INTERSTITIALAD, String INTERSTITIALSPLASHADMOBID, String INTERSTITIALLISTINGADMOBID,
                          String INTERSTITIALSPLASHFBID, String INTERSTITIALLISTINGFBID,
                          int INTERSTITIALADCLCIK, String BANNERAD,
                          String BANNERADMOBID, String BANNERFBADID, int TOTALADVIEWS,int APPLICATIONVERSIONCODE,
                          int TRANSLATIONCOUNT,int SURAHCOUNT) {
        this.ID = ID;
        this.APPNAME = APPNAME;
        this.APPVERSION = APPVERSION;
        this.QUERYVERSION = QUERYVERSION;
        this.SURAH = SURAH;
        this.RECITER = RECITER;
        this.TRANSLATION = TRANSLATION;
        this.PUBLISHERID = PUBLISHERID;
        this.INTERSTITIALAD = INTERSTITIALAD;
        this.INTERSTITIALSPLASHADMOBID = INTERSTITIALSPLASHADMOBID;
        this.INTERSTITIALLISTINGADMOBID = INTERSTITIALLISTINGADMOBID;
        this.INTERSTITIALSPLASHFBID = INTERSTITIALSPLASHFBID;
        this.INTERSTITIALLISTINGFBID = INTERSTITIALLISTINGFBID;
        this.INTERSTITIALADCLCIK = INTERSTITIALADCLCIK;
        this.BANNERAD = BANNERAD;
        this.BANNERADMOBID = BANNERADMOBID;
        this.BANNERFBADID = BANNERFBADID;
        this.TOTALADVIEWS = TOTALADVIEWS;
        this.APPLICATIONVERSIONCODE = APPLICATIONVERSIONCODE;
        this.TRANSLATIONCOUNT = TRANSLATIONCOUNT;
        this.SURAHCOUNT = SURAHCOUNT;
    }

    /**
     * Each getter returns the stored reference or int as is, and each setter overwrites it with no
     * check; a getter called before any set returns whatever the constructor received.
     */
    public String getAPPNAME() {
        return APPNAME;
    }

    public void setAPPNAME(String APPNAME) {
        this.APPNAME = APPNAME;
    }

    public String getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(String PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public String getINTERSTITIALAD() {
        return INTERSTITIALAD;
    }

    public void setINTERSTITIALAD(String INTERSTITIALAD) {
        this.INTERSTITIALAD = INTERSTITIALAD;
    }

    public String getINTERSTITIALSPLASHADMOBID() {
        return INTERSTITIALSPLASHADMOBID;
    }

    public void setINTERSTITIALSPLASHADMOBID(String INTERSTITIALSPLASHADMOBID) {
        this.INTERSTITIALSPLASHADMOBID = INTERSTITIALSPLASHADMOBID;
    }

    public String getINTERSTITIALLISTINGADMOBID() {
        return INTERSTITIALLISTINGADMOBID;
    }

    public void setINTERSTITIALLISTINGADMOBID(String INTERSTITIALLISTINGADMOBID) {
        this.INTERSTITIALLISTINGADMOBID = INTERSTITIALLISTINGADMOBID;
    }

    public String getINTERSTITIALSPLASHFBID() {
        return INTERSTITIALSPLASHFBID;
    }

    public void setINTERSTITIALSPLASHFBID(String INTERSTITIALSPLASHFBID) {
        this.INTERSTITIALSPLASHFBID = INTERSTITIALSPLASHFBID;
    }

    public String getINTERSTITIALLISTINGFBID() {
        return INTERSTITIALLISTINGFBID;
    }

    public void setINTERSTITIALLISTINGFBID(String INTERSTITIALLISTINGFBID) {
        this.INTERSTITIALLISTINGFBID = INTERSTITIALLISTINGFBID;
    }

    public int getINTERSTITIALADCLCIK() {
        return INTERSTITIALADCLCIK;
    }

    public void setINTERSTITIALADCLCIK(int INTERSTITIALADCLCIK) {
        this.INTERSTITIALADCLCIK = INTERSTITIALADCLCIK;
    }

    public String getBANNERAD() {
        return BANNERAD;
    }

    public void setBANNERAD(String BANNERAD) {
        this.BANNERAD = BANNERAD;
    }

    public String getBANNERADMOBID() {
        return BANNERADMOBID;
    }

    public void setBANNERADMOBID(String BANNERADMOBID) {
        this.BANNERADMOBID = BANNERADMOBID;
    }

    public String getBANNERFBADID() {
        return BANNERFBADID;
    }

    public void setBANNERFBADID(String BANNERFBADID) {
        this.BANNERFBADID = BANNERFBADID;
    }

    public int getTOTALADVIEWS() {
        return TOTALADVIEWS;
    }

    public void setTOTALADVIEWS(int TOTALADVIEWS) {
        this.TOTALADVIEWS = TOTALADVIEWS;
    }

    public int getAPPLICATIONVERSIONCODE() {
        return APPLICATIONVERSIONCODE;
    }

    public void setAPPLICATIONVERSIONCODE(int APPLICATIONVERSIONCODE) {
        this.APPLICATIONVERSIONCODE = APPLICATIONVERSIONCODE;
    }

    /**
     * Getters for the first-declared group sit here, while the matching setters follow after
     * getSURAHCOUNT, so look in both places when changing one of these fields.
     */
    public String getSURAH() {
        return SURAH;
    }

    public String getRECITER() {
        return RECITER;
    }

    public String getTRANSLATION() {
        return TRANSLATION;
    }


    public int getID() {
        return ID;
    }

    public int getAPPVERSION() {
        return APPVERSION;
    }

    public int getQUERYVERSION() {
        return QUERYVERSION;
    }

    public int getTRANSLATIONCOUNT() {
        return TRANSLATIONCOUNT;
    }

    public int getSURAHCOUNT() {
        return SURAHCOUNT;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setAPPVERSION(int APPVERSION) { this.APPVERSION = APPVERSION; }

    public void setQUERYVERSION(int QUERYVERSION) { this.QUERYVERSION = QUERYVERSION; }

    public void setSURAH(String SURAH) {
        this.SURAH = SURAH;
    }

    public void setRECITER(String RECITER) {
        this.RECITER = RECITER;
    }

    public void setTRANSLATION(String TRANSLATION) {
        this.TRANSLATION = TRANSLATION;
    }

    public void setTRANSLATIONCOUNT(int TRANSLATIONCOUNT) {
        this.TRANSLATIONCOUNT = TRANSLATIONCOUNT;
    }

    public void setSURAHCOUNT(int SURAHCOUNT) {
        this.SURAHCOUNT = SURAHCOUNT;
    }
}
