/*
 * Holds an address hash and a QR image URL that Gson maps from JSON.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

public class AddressInfo {
    @SerializedName("address_hash")
    public String addressHash;
    @SerializedName("qr_image_url")
    public String qrImageUrl;
}
