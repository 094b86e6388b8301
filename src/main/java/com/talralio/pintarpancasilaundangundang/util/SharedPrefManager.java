/*
 * Wraps one private SharedPreferences file for strings. saveSPString writes any key and commits at
 * once, while the two getters read the SP_TXT and SP_SIM keys and return "[]" when a key is unset.
 */
package com.talralio.pintarpancasilaundangundang.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    public static final String SP_SS_APP = "spBUKU";

    public static final String SP_TXT = "spTxt";
    public static final String SP_SIM = "spSim";

    SharedPreferences sp;
    SharedPreferences.Editor spEditor;

    public SharedPrefManager(Context context) {
        sp = context.getSharedPreferences(SP_SS_APP, Context.MODE_PRIVATE);
        spEditor = sp.edit();
    }

    public void saveSPString(String keySP, String value) {
        spEditor.putString(keySP, value);
        // commit writes synchronously before returning.
        spEditor.commit();
    }

    public String getSpTxt() {
        return sp.getString(SP_TXT, "[]");
    }

    public String getSpSim() {
        return sp.getString(SP_SIM, "[]");
    }
}
