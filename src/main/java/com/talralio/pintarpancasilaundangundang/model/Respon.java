/*
 * Gson model that wraps the list of Uu entries under the JSON key "uu". The list stays null when
 * that key is absent.
 */
package com.talralio.pintarpancasilaundangundang.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Respon {

    @SerializedName("uu")
    @Expose
    private List<Uu> uu = null;

    public List<Uu> getUu() {
        return uu;
    }

    public void setUu(List<Uu> uu) {
        this.uu = uu;
    }

}
