/*
 * Read-only holder for cross-promotion and ad settings: an app image and package string, paired
 * network-name and id strings for banners and interstitials, and a monetization flag.
 */
package net.brarazo.rgb.mcpe.model;

/**
 * No constructor or setter here assigns the fields, so each starts at its Java default: null for
 * the strings and false for the flag.
 */
public class PanelEntity {

    private String appImageCross;
    private String appPackageCross;

    private String bannersNetwork;
    private String bannersIds;

    private String interstitialsNetwork;
    private String interstitialsIds;

    private boolean activeMonetization;

    public String getAppImageCross() {
        return appImageCross;
    }

    public String getAppPackageCross() {
        return appPackageCross;
    }

    public String getBannersIds() {
        return bannersIds;
    }

    public String getBannersNetwork() {
        return bannersNetwork;
    }

    public String getInterstitialsIds() {
        return interstitialsIds;
    }

    public String getInterstitialsNetwork() {
        return interstitialsNetwork;
    }

    public boolean getActiveMonetization() { return activeMonetization; }

}
