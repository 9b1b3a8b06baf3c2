package com.tv.control.universal.remote.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Config for ads metadata
 */
public class AdConfig {

    private String firstBannerNetwork;
    private String firstBannerPlacementId;

    private String secondBannerNetwork;
    private String secondBannerPlacementId;

    private String crossPromotionImage;
    private String crossPromotionTitle;
    private String crossPromotionPackage;

    private String moreApps;

    private List<AdPlacement> interstitials = new ArrayList<AdPlacement>();

    private int[][] interstitialOrder;

    private String rateForImprove;

    /**
     * Return first banner network
     *
     * @return string with network
     */
    public String getFirstBannerNetwork() {
        return firstBannerNetwork;
    }

    /**
     * Return first banner placement id
     *
     * @return string with placementId
     */
    public String getFirstBannerPlacementId() {
        return firstBannerPlacementId;
    }

    /**
     * Return second banner network
     *
     * @return string with network
     */
    public String getSecondBannerNetwork() {
        return secondBannerNetwork;
    }

    /**
     * Return second banner placement id
     *
     * @return string with placementId
     */
    public String getSecondBannerPlacementId() {
        return secondBannerPlacementId;
    }

    /**
     * Return cross promotion package id
     *
     * @return string with package id
     */
    public String getCrossPromotionPackage() {
        // The package depends on the image: with no image this returns an empty string, whatever
        // crossPromotionPackage holds.
        return crossPromotionImage == null ? "" : crossPromotionPackage;
    }

    /**
     * Return cross promotion image
     *
     * @return string with image
     */
    public String getCrossPromotionImage() {
        return crossPromotionImage;
    }

    /**
     * Return cross promotion title
     *
     * @return string with title
     */
    public String getCrossPromotionTitle() {
        return crossPromotionTitle;
    }

    /**
     * Return list of interstitial ads
     *
     * @return list with ads
     */
    public List<AdPlacement> getInterstitials() {
        // Returns the stored list itself, so changes made by callers affect this config.
        return interstitials;
    }

    /**
     * Return interstitial order array
     *
     * @return two dimision array
     */
    public int[][] getInterstitialOrder() {
        // Returns the stored array itself, so callers share and can modify it.
        return interstitialOrder;
    }

    public String getRateForImprove() {
        return this.rateForImprove;
    }
}
