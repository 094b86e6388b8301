/*
 * Shows the entries of one law item picked on the main screen as a searchable list with an
 * adaptive banner ad, reading them from the JSON text kept in shared preferences. onCreate reads
 * the "uu", "key" and "inek" extras. getResultList then parses data.uu[key].data into semuaData
 * and one cleaned title per entry into jumpMenu, and scrolls to inek. The search view swaps the
 * adapter between semuaData and the filtered cariData, and the all flag records which one is shown
 * so showItemOptions can map a tapped row back to an index in semuaData. A tapped entry can be
 * appended to the stored SP_SIM array or shared as plain text, and the jump dialog restores the
 * full list before scrolling.
 */
package com.talralio.pintarpancasilaundangundang;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.pintarpancasilaundangundang.model.Data;
import com.talralio.pintarpancasilaundangundang.model.Uu;
import com.talralio.pintarpancasilaundangundang.util.PasalAdapter;
import com.talralio.pintarpancasilaundangundang.util.RecyclerTouchListener;
import com.talralio.pintarpancasilaundangundang.util.SharedPrefManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LisActivity extends AppCompatActivity {

    /**
     * Kept as a field so posted runnables can scroll it after the adapter has been refilled.
     */
    RecyclerView rv;
    /**
     * Item title from the "uu" extra; used as the subtitle and put at the head of shared text and
     * saved records.
     */
    String uu;
    /**
     * Index into data.uu from the "key" extra; selects which item's entries are loaded and is
     * saved with each record as a string.
     */
    int key;
    /**
     * Row to scroll to once the list is loaded, from the "inek" extra.
     */
    int inek;
    /**
     * Jump dialog labels in the same order as semuaData; stays null if getResultList fails before
     * filling it.
     */
    String[] jumpMenu;
    /**
     * Options dialog labels; index 0 saves a record, any other index shares.
     */
    String[] itemMenu;
    Context context;
    /**
     * Every entry of the item in stored order; getResultList replaces it, and search results and
     * saved records index into it.
     */
    List<Data> semuaData = new ArrayList<Data>();
    /**
     * Entries matching the last non-empty query; only read while all is false.
     */
    List<Data> cariData;
    PasalAdapter adapter;
    /**
     * True while the adapter shows semuaData and false while it shows cariData, because adapter
     * positions mean different things in each case.
     */
    boolean all = true;

    private SharedPrefManager sharedPrefManager;
    private AdView mAdView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis);

        // main adView
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        context = this;
        sharedPrefManager = new SharedPrefManager(this);
        // All three extras must be present as strings; Integer.parseInt throws on a missing or
        // non-numeric key or inek.
        Bundle b = getIntent().getExtras();
        uu = b.getString("uu");
        key = Integer.parseInt(b.getString("key"));
        inek = Integer.parseInt(b.getString("inek"));
        // Fails fast when the theme gives no action bar, which the following getSupportActionBar
        // call relies on.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        itemMenu = new String[] {"Bookmark", "Bagikan"};
        // Html.fromHtml renders the small tag, so the title shows in smaller text under the
        // activity label.
        getSupportActionBar().setSubtitle(Html.fromHtml("<small>"+ uu +"</small>"));

        adapter = new PasalAdapter(this);
        RecyclerView.LayoutManager Manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(Manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The listener reports the adapter position of a tapped row; showItemOptions translates it
        // when a search is active.
        rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                showItemOptions(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // getResultList also fills jumpMenu, which the jump dialog in onPrepareOptionsMenu reads
        // when the button is clicked.
        adapter.clear();
        getResultList();
    }

    /**
     * Replaces whatever the container holds with a new AdView sized to the container, so repeated
     * calls leave one banner.
     */
    private void loadBanner() {
        // Create the banner view.
        mAdView = new AdView(this);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        // Load the banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad.
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the pixel width to dp by dividing by density, e.g. 1080 px at density 3.0 gives 360
     * dp, the unit the adaptive size call takes.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // back BUTTON
    @Override
    public void onBackPressed() {
        finish();
    }

    // ACLENG MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources go into the same menu, so the search field and the jump button
        // appear together.
        getMenuInflater().inflate(R.menu.menu_cari, menu);
        getMenuInflater().inflate(R.menu.menu_acleng, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Cari...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                adapter.clear();
                String str = s.trim();
                if (str.equals("")) {
                    all = true;
                    adapter.addAll(semuaData);
                } else {
                    all = false;
                    filter(str);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared and sets a fresh listener on the button, replacing
        // the earlier one.
        View buttonAcleng = menu.findItem(R.id.acleng).getActionView();
        Button btnAcleng = buttonAcleng.findViewById(R.id.btn_acleng);
        btnAcleng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(jumpMenu, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int position) {
                        // The chosen index counts into jumpMenu, which lines up with semuaData, so
                        // the full list is restored and all is set before scrolling, even if a
                        // search was active.
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                all = true;
                                adapter.clear();
                                adapter.addAll(semuaData);
                                rv.scrollToPosition(position);
                            }
                        });
                    }
                });
                builder.show();
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow closes the screen the same way the back button does.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // GET LIST RESULT
    private void getResultList() {
        try {
            JSONObject jObj;
            // Expects data.uu to be an array and key a valid index into it; otherwise the
            // JSONException is caught below and the list stays empty.
            jObj = new JSONObject(sharedPrefManager.getSpTxt());
            JSONArray arUu = jObj.getJSONObject("data").getJSONArray("uu");
            JSONArray arData = arUu.getJSONObject(key).getJSONArray("data");
            jumpMenu = new String[arData.length()];
            for (int i = 0; i < arData.length(); i++) {
                JSONObject val = arData.getJSONObject(i);
                String judul = val.getString("nama");
                // Flattens the title to one line, e.g. "Bab I - Umum\nPasal 1" becomes "Bab I Umum
                // Pasal 1".
                judul = judul.trim().replace(" - ", " ").replace("\n\n", " ").replace("\n", " ").trim();
                if (judul.toLowerCase().contains("pasal")) {
                    // Keeps only the text after the last "Pasal " in any case, so "Bab I Bagian Pasal 3"
                    // becomes "Pasal 3".
                    judul = "Pasal " + judul.split("(?i)Pasal ")[judul.split("(?i)Pasal ").length - 1];
                }
                // jumpMenu[i] matches list position i, so a choice in the jump dialog can be used
                // directly as a scroll position once the full list is shown.
                jumpMenu[i] = judul;
            }

            // The array is wrapped under "data" so Gson can map it through Uu. getData keeps the
            // array order, which keeps semuaData aligned with jumpMenu.
            JSONObject response = new JSONObject();
            response.put("data", arData);

            semuaData = new Gson().fromJson(response.toString(), Uu.class).getData();
            // The adapter is filled before the scroll is posted, so the scroll runs after the new
            // rows exist and inek lands on the intended entry.
            adapter.addAll(semuaData);
            rv.post(new Runnable() {
                @Override
                public void run() {
                    rv.scrollToPosition(inek);
                }
            });


        } catch (JSONException e) {
            // On failure only the stack trace is printed; semuaData and jumpMenu keep whatever
            // they held.
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match on an entry's nama or isi, keeping semuaData order; e.g.
     * "hak" matches a nama of "Hak Asasi". Callers clear the adapter before calling.
     */
    private void filter(String text) {
        cariData = new ArrayList<>();
        for(Data l : semuaData) {
            if (l.getNama().toLowerCase().contains(text.toLowerCase()) || l.getIsi().toLowerCase().contains(text.toLowerCase())) {
                cariData.add(l);
            }
        }
        adapter.addAll(cariData);
    }

    /**
     * While filtered, p counts into cariData, so indexOf maps it back; e.g. if the search shows
     * entries 4 and 9, tapping the second row gives p 1 and jumpTo 9.
     */
    private void showItemOptions(int p) {
        int pos = p;
        if (!all) {
            pos = semuaData.indexOf(cariData.get(p));
        }
        int jumpTo = pos;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(itemMenu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Cleans the title as getResultList does, but keeps the words before "Pasal".
                String pasal = semuaData.get(jumpTo).getNama().trim().replace(" - ", " ").replace("\n\n", " ").replace("\n", " ").trim();
                if (item == 0) {
                    JSONArray jsonArray;
                    try {
                        // Reads the stored array, appends one record and writes the whole array
                        // back; every field is a string, the same form as this screen's own
                        // extras, with the entry index stored as bunyi.
                        jsonArray = new JSONArray(sharedPrefManager.getSpSim());
                        JSONObject objSim = new JSONObject();
                        objSim.put("uu", uu);
                        objSim.put("key", String.valueOf(key));
                        objSim.put("pasal", pasal);
                        objSim.put("bunyi", String.valueOf(jumpTo));
                        jsonArray.put(objSim);
                        sharedPrefManager.saveSPString(SharedPrefManager.SP_SIM, jsonArray.toString());
                        Toast.makeText(getApplicationContext(), "Data berhasil disimpan di histori.", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Lays the title out over lines for sharing: first two words, the middle, last
                    // two words. E.g. "Bab I Bagian Kesatu Pasal 1" has six words and becomes "Bab
                    // I", "Bagian Kesatu", "Pasal 1". Titles of three words or fewer stay on one
                    // line.
                    String[] cekKata = pasal.split("\\s+");
                    if (cekKata.length > 6) {
                        String mid = "";
                        for (int i = 2; i < cekKata.length-2; i++) {

                            mid += cekKata[i] + " ";
                        }
                        pasal = cekKata[0]+" "+cekKata[1]+"\n"+mid.trim()+"\n"+cekKata[cekKata.length-2]+" "+cekKata[cekKata.length-1];
                    } else if (cekKata.length == 6) {
                        pasal = cekKata[0]+" "+cekKata[1]+"\n"+cekKata[2]+" "+cekKata[3]+"\n"+cekKata[4]+" "+cekKata[5];
                    } else if (cekKata.length == 5) {
                        pasal = cekKata[0]+" "+cekKata[1]+"\n"+cekKata[2]+"\n"+cekKata[3]+" "+cekKata[4];
                    } else if (cekKata.length == 4) {
                        pasal = cekKata[0]+" "+cekKata[1]+"\n"+cekKata[2]+" "+cekKata[3];
                    }

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // Shared text is the item title, the laid-out entry title, the entry text and
                    // a fixed app link, separated by blank lines.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, uu+"\n\n"+pasal+"\n\n"+semuaData.get(jumpTo).getIsi().trim()+"\n\nhttps://play.google.com/store/apps/details?id=com.example.app");
                    // createChooser always shows the app picker instead of sending to a default
                    // target.
                    startActivity(Intent.createChooser(sendIntent, "Save text using"));
                }
            }
        });
        builder.show();
    }



}
