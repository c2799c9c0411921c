/*
 * Extends a country record with its nested state list, read from get_state_list as further
 * CountryInfo entries.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryWithStates extends CountryInfo {
    @SerializedName("get_state_list")
    public ArrayList<CountryInfo> stateList;
}
