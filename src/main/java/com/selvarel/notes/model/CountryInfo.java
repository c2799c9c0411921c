/*
 * Holds one country or state record as public strings read by Gson; three fields also accept
 * alternate keys, so the same class reads either key set.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryInfo {
    @Expose
    @SerializedName(alternate = {"ms_state"}, value = "country")
    public String country;
    @Expose
    @SerializedName(alternate = {"ms_state_code"}, value = "country_cod")
    public String countryCode;
    @Expose
    @SerializedName("country_mobile_code")
    public String countryMobileCode;
    @Expose
    @SerializedName(alternate = {"ms_state_id"}, value = "country_id")
    public String countryId;
    @Expose
    @SerializedName("mobile_code")
    public String mobileCode;
}
