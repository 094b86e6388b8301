/*
 * Lists the law items from the stored JSON text with search, an adaptive banner and a refresh
 * button, and opens a chosen item's entries in LisActivity after an interstitial ad. When the
 * stored text is "[]", refreshList reads uu.json from the assets, saves it to shared preferences
 * and, after a one-second delay, getResultList parses data.uu into semuaData; otherwise the saved
 * text is parsed straight away. Search swaps the adapter between semuaData and cariData, tracked
 * by all, and openLawItem uses that flag to turn a tapped row into an index in semuaData. That
 * index becomes the "key" extra, and whichever ad callback ends the flow starts LisActivity with
 * it.
 */
package com.talralio.pintarpancasilaundangundang;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.pintarpancasilaundangundang.model.Respon;
import com.talralio.pintarpancasilaundangundang.model.Uu;
import com.talralio.pintarpancasilaundangundang.util.RecyclerTouchListener;
import com.talralio.pintarpancasilaundangundang.util.SharedPrefManager;
import com.talralio.pintarpancasilaundangundang.util.UuAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    Context mContext;
    SharedPrefManager sharedPrefManager;
    /**
     * Shared by the refresh and open flows; each show replaces the reference, and the callbacks
     * dismiss whatever dialog it points to when they run.
     */
    ProgressDialog loading;
    /**
     * Every law item in data.uu order; positions here are the key values LisActivity reads.
     */
    List<Uu> semuaData = new ArrayList<Uu>();
    /**
     * Items matching the last non-empty query; only read while all is false.
     */
    List<Uu> cariData;
    UuAdapter adapter;
    /**
     * True while the adapter shows semuaData, false while it shows cariData.
     */
    boolean all = true;
    private AdView mAdView;
    private FrameLayout adContainerView;
    /**
     * Holds the loaded interstitial while it is on screen; set to null once it closes or fails to
     * show.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses LisActivity's layout, so both screens find their list and ad container by the
        // same ids.
        setContentView(R.layout.activity_lis);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(Html.fromHtml("<small>Undang Undang</small>"));
        mContext = this;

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

        sharedPrefManager = new SharedPrefManager(this);

        adapter = new UuAdapter(this);
        RecyclerView.LayoutManager Manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(Manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                openLawItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // A stored value of "[]" is treated as no data yet, so the asset is loaded and saved; any
        // other value is parsed as it stands.
        if (sharedPrefManager.getSpTxt().equals("[]")) {
            // The dialog is not cancelable. refreshList dismisses it on both the success and
            // the JSONException path.
            loading = ProgressDialog.show(mContext, null, "Refresh ...", true, false);
            refreshList();
        } else {
            adapter.clear();
            getResultList();
        }
    }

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

    // GET LIST RESULT
    private void getResultList() {
        try {
            JSONObject jObj;
            jObj = new JSONObject(sharedPrefManager.getSpTxt());
            JSONArray arUu = jObj.getJSONObject("data").getJSONArray("uu");

            JSONObject response = new JSONObject();
            response.put("uu", arUu);
            semuaData = new Gson().fromJson(response.toString(), Respon.class).getUu();
            adapter.addAll(semuaData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match on an item's uu title or keterangan, keeping semuaData
     * order; callers clear the adapter first.
     */
    private void filter(String text) {
        cariData = new ArrayList<>();
        for(Uu l : semuaData) {
            if (l.getUu().toLowerCase().contains(text.toLowerCase()) || l.getKeterangan().toLowerCase().contains(text.toLowerCase())) {
                cariData.add(l);
            }
        }
        adapter.addAll(cariData);
    }

    /**
     * While filtered, p counts into cariData, so indexOf maps it back; e.g. if the search shows
     * items 2 and 7, tapping the first row gives index 2.
     */
    private void openLawItem(int p) {
        int jumpto = p;
        if (!all) {
            jumpto = semuaData.indexOf(cariData.get(p));
        }
        // This index is passed as "key" and LisActivity reads data.uu at it. inek is fixed at "0",
        // so the entries open at the top.
        // Dismissed by whichever ad load callback runs.
        loading = ProgressDialog.show(this, null, "Please wait ...", true, false);
        // Title and index go as strings because LisActivity parses its extras from strings.
        showInterstitialThenOpen(semuaData.get(jumpto).getUu(), String.valueOf(jumpto));
    }

    // MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources go into one menu, so search and the refresh button sit side by side.
        getMenuInflater().inflate(R.menu.menu_cari, menu);
        getMenuInflater().inflate(R.menu.menu_load, menu);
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
        // Each tap reloads the asset and overwrites the saved text; the listener is replaced
        // whenever the menu is prepared.
        View buttonLoad = menu.findItem(R.id.load).getActionView();
        Button btnLoad = buttonLoad.findViewById(R.id.btn_load);
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = ProgressDialog.show(mContext, null, "Refresh ...", true, false);
                refreshList();
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.histori:
                // Opens the history screen from the overflow item.
                startActivity(new Intent(this, FmActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // START AD
    void showInterstitialThenOpen(final String uu, final String key) {
        // Waits one second on the main thread before requesting the ad; the non-cancelable
        // progress dialog stays up during the delay and the load.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Create a new ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Load a fullscreen ad using the InterstitialAd class method load()
                InterstitialAd.load(
                        mContext,
                        getString(R.string.interstitial_full_screen),
                        adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // Interstitial ad is loaded and ready to be shown.
                                if (loading.isShowing()) loading.dismiss();
                                MainActivity.this.interstitialAd = interstitialAd;
                                MainActivity.this.interstitialAd.show(MainActivity.this);
                                MainActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        MainActivity.this.interstitialAd = null;
                                        // The ad closed, so the item opens at its first entry with
                                        // inek "0", the same extras as every other path.
                                        Intent i = new Intent(getApplicationContext(), LisActivity.class);
                                        i.putExtra("uu", uu);
                                        i.putExtra("key", key);
                                        i.putExtra("inek", "0");
                                        startActivity(i);
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        MainActivity.this.interstitialAd = null;
                                        // Showing failed, so the item opens just as if the ad had
                                        // closed.
                                        Intent i = new Intent(getApplicationContext(), LisActivity.class);
                                        i.putExtra("uu", uu);
                                        i.putExtra("key", key);
                                        i.putExtra("inek", "0");
                                        startActivity(i);
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Code to be executed when the interstitial ad fails to load.
                                MainActivity.this.interstitialAd = null;
                                if (loading.isShowing()) loading.dismiss();
                                // A failed load still opens the item, so navigation never depends
                                // on an ad arriving.
                                Intent i = new Intent(getApplicationContext(), LisActivity.class);
                                i.putExtra("uu", uu);
                                i.putExtra("key", key);
                                i.putExtra("inek", "0");
                                startActivity(i);
                            }
                        }
                );
            }
        }, 1000);
    }

    // START LOAD LIST
    private void refreshList() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            sharedPrefManager.saveSPString(SharedPrefManager.SP_TXT, obj.toString());

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    all = true;
                    adapter.clear();
                    getResultList();
                    loading.dismiss();
                }
            }, 1000);

        } catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
        }
    }

    /**
     * Reads the whole asset in a single read into a buffer sized by available(), then decodes it
     * as UTF-8; returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("uu.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


}
