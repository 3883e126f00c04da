// Stands in for the maker's SDK model AppConfig (the SDK can't be had): the app's settings from the backend (AppSession getAppConfig()).
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class AppConfig {
    /** "apple", "google" or "solo-guest". */
    private String socialLoginOption;
    private List<AllowedCountries> allowedCountries;
    private LoginOption loginOption;
    private boolean cartItemsNotesEnabled;
    /** Minutes; 0 means the app's default. */
    private int defaultScheduleDeliveryTime;

    public String getSocialLoginOption() { return socialLoginOption; }
    public List<AllowedCountries> getAllowedCountries() { return allowedCountries; }
    public LoginOption getLoginOption() { return loginOption; }
    public boolean isCartItemsNotesEnabled() { return cartItemsNotesEnabled; }
    public int getDefaultScheduleDeliveryTime() { return defaultScheduleDeliveryTime; }
}
