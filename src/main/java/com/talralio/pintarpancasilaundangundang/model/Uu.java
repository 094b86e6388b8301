/*
 * Gson fills the three fields from the keys named in SerializedName. A key missing from the JSON
 * leaves its field null, since nothing here sets the fields.
 */
package com.talralio.pintarpancasilaundangundang.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One law of data.uu: its name, its description and its entries.
 */
public class Uu {

    @SerializedName("uu")
    @Expose
    private String uu;

    @SerializedName("keterangan")
    @Expose
    private String keterangan;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public String getUu() {
        return uu;
    }

    public String getKeterangan() {
        return keterangan;
    }

    /**
     * Returns the field itself, so a caller that changes this list changes this law.
     */
    public List<Data> getData() {
        return data;
    }
}
