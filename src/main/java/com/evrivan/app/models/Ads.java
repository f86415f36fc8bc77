package com.evrivan.app.models;

import java.io.Serializable;

/**
 * Ads config from get_config; the fields are those AdsConfigHandler.saveAdsConfig stores.
 */
public class Ads implements Serializable {
    public boolean ads_status;
    public String ad_type = "0";
    public String backup_ads = "none";
    public String admob_publisher_id = "";
    public String admob_app_id = "";
    public String admob_banner_unit_id = "";
    public String admob_interstitial_unit_id = "";
    public String admob_native_unit_id = "";
    public String admob_app_open_ad_unit_id = "";
    public String ad_manager_banner_unit_id = "";
    public String ad_manager_interstitial_unit_id = "";
    public String ad_manager_native_unit_id = "";
    public String ad_manager_app_open_ad_unit_id = "";
    public String fan_banner_unit_id = "";
    public String fan_interstitial_unit_id = "";
    public String fan_native_unit_id = "";
    public String startapp_app_id = "";
    public String unity_game_id = "";
    public String unity_banner_placement_id = "";
    public String unity_interstitial_placement_id = "";
    public String applovin_banner_ad_unit_id = "";
    public String applovin_interstitial_ad_unit_id = "";
    public String applovin_native_ad_manual_unit_id = "";
    public String applovin_app_open_ad_unit_id = "";
    public String applovin_banner_zone_id = "";
    public String applovin_banner_mrec_zone_id = "";
    public String applovin_interstitial_zone_id = "";
    public String ironsource_app_key = "";
    public String ironsource_banner_id = "";
    public String ironsource_interstitial_id = "";
    public String wortise_app_id = "";
    public String wortise_banner_id = "";
    public String wortise_interstitial_id = "";
    public String wortise_native_id = "";
    public String wortise_app_open_id = "";
    public int interstitial_ad_interval = 3;
    public int native_ad_interval;
    public int native_ad_index;
    public String date_time = "";
}
