/*
 * Holds a page's code, title, content, meta keyword, meta description, meta title and URL as
 * public Strings mapped by Gson. A missing key leaves its field null.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

public class PageData {
    @SerializedName("pages_code")
    public String pagesCode;
    @SerializedName("page_title")
    public String pageTitle;
    @SerializedName("page_content")
    public String pageContent;
    @SerializedName("page_meta_keyword")
    public String pageMetaKeyword;
    @SerializedName("page_meta_desc")
    public String pageMetaDesc;
    @SerializedName("page_meta_title")
    public String pageMetaTitle;
    @SerializedName("page_url")
    public String pageUrl;
}
