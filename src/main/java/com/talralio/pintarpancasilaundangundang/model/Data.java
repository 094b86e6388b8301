package com.talralio.pintarpancasilaundangundang.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a law: its heading (nama) and its text (isi).
 */
public class Data {

    @SerializedName("nama")
    @Expose
    private String nama;

    @SerializedName("isi")
    @Expose
    private String isi;

    public String getNama() {
        return nama;
    }

    public String getIsi() {
        return isi;
    }
}
