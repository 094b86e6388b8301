/*
 * Gson model whose only field holds the list of Lis entries read from the JSON key "lis".
 */
package com.talralio.pintarpancasilaundangundang.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fm {

    @SerializedName("lis")
    @Expose
    private List<Lis> lis;

    public List<Lis> getLis() {
        return lis;
    }

    public void setLis(List<Lis> lis) {
        this.lis = lis;
    }
}
