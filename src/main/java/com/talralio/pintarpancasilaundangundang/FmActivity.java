/*
 * Lists the saved bookmarks: it reads the JSON array stored as spSim through SharedPrefManager,
 * wraps it so Gson can map it into Fm, and passes the resulting Lis entries to FmAdapter in a
 * vertical RecyclerView. RecyclerTouchListener reports a tap with the row's adapter position. The
 * tap handler reads that row back from the same adapter and starts LisActivity with the entry's
 * uu, key and bunyi as the extras "uu", "key" and "inek". The long-press callback is empty, so a
 * long press does nothing.
 */
package com.talralio.pintarpancasilaundangundang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.pintarpancasilaundangundang.model.Fm;
import com.talralio.pintarpancasilaundangundang.model.Lis;
import com.talralio.pintarpancasilaundangundang.util.FmAdapter;
import com.talralio.pintarpancasilaundangundang.util.RecyclerTouchListener;
import com.talralio.pintarpancasilaundangundang.util.SharedPrefManager;
import com.google.gson.Gson;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the bookmarks stored as spSim. A tap opens the bookmarked law at the saved entry.
 */
public class FmActivity extends AppCompatActivity {

    SharedPrefManager sharedPrefManager;
    /**
     * Used by both the tap handler and the load step, so a position from a tap indexes the same
     * list that addAll filled.
     */
    FmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_lis layout, which supplies the RecyclerView with id rv.
        setContentView(R.layout.activity_lis);
        // requireNonNull throws if the theme gives this activity no action bar; fromHtml renders
        // the small tag, so "Histori" shows reduced.
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(Html.fromHtml("<small>Histori</small>"));

        sharedPrefManager = new SharedPrefManager(this);

        adapter = new FmAdapter(this);
        RecyclerView.LayoutManager Manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(Manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // bunyi is the entry's index in the law, so LisActivity opens at it.
                Lis lis = adapter.getItem(position);
                Intent i = new Intent(getApplicationContext(), LisActivity.class);
                i.putExtra("uu", lis.getUu());
                i.putExtra("key", lis.getKey());
                i.putExtra("inek", lis.getBunyi());
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        try {
            // The array is wrapped under "lis" so Gson maps it through Fm.
            JSONObject response = new JSONObject();
            // A stored value that does not parse as a JSON array throws JSONException here, so the
            // list stays empty and the activity still opens.
            response.put("lis", new JSONArray(sharedPrefManager.getSpSim()));
            adapter.addAll(new Gson().fromJson(response.toString(), Fm.class).getLis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
