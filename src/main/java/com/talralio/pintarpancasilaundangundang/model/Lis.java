/*
 * Read-only Gson model for one entry. Its four string fields are filled from the JSON keys key,
 * uu, pasal and bunyi, and they can be read through getters but have no setters.
 */
package com.talralio.pintarpancasilaundangundang.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lis {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("uu")
    @Expose
    private String uu;

    @SerializedName("pasal")
    @Expose
    private String pasal;

    @SerializedName("bunyi")
    @Expose
    private String bunyi;

    public String getKey() {
        return key;
    }

    public String getUu() {
        return uu;
    }

    public String getPasal() {
        return pasal;
    }

    public String getBunyi() {
        return bunyi;
    }
}
