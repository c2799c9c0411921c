/*
 * Plain Gson holder of four public string fields, each bound by @SerializedName to the JSON key of
 * the same name.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    @SerializedName("link")
    public String link;
    @SerializedName("name")
    public String name;
}
