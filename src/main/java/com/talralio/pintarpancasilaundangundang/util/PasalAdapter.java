/*
 * Shows Data entries in a RecyclerView as item_pasal rows, shading alternate rows and breaking
 * each heading over up to three lines. The adapter owns a backing list. add, addAll, remove and
 * clear change it one item at a time and send a matching insert or remove notice for each change.
 * setData replaces the list without notifying the view, so the caller must refresh it.
 */
package com.talralio.pintarpancasilaundangundang.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.pintarpancasilaundangundang.R;
import com.talralio.pintarpancasilaundangundang.model.Data;

import java.util.ArrayList;
import java.util.List;

public class PasalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Data> semuaData;
    private Context inContext;

    public PasalAdapter(Context inContext) {
        this.inContext = inContext;
        semuaData = new ArrayList<>();
    }

    public List<Data> getData() {
        return semuaData;
    }

    public void setData(List<Data> semuaData) {
        this.semuaData = semuaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return getViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {

        View convertView = inflater.inflate(R.layout.item_pasal, parent, false);
        return new PasalVH(convertView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Data data = semuaData.get(position);

        PasalVH ph = (PasalVH) holder;

        // Even positions get white and odd positions light grey, so rows alternate. Both branches
        // set a colour because a recycled row keeps whatever background it had before.
        if (position % 2 == 0) {
            ph.ln.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            ph.ln.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        // Split the heading into lines: first two words, middle part, last two words
        String judul = data.getNama().trim()
                .replace(" - ", " ")
                .replace("\n\n", " ")
                .replace("\n", " ")
                .trim();
        // Spaced dashes and line breaks were first turned into spaces, so the split on runs of
        // whitespace counts real words only. An empty heading splits into one empty word and is
        // left as is.
        String[] kata = judul.split("\\s+");

        // With more than six words, the first two and last two words form the outer lines and
        // every word in between goes on the middle line. For example, eight words give lines of 2,
        // 4 and 2 words.
        if (kata.length > 6) {
            String mid = "";
            for (int i = 2; i < kata.length - 2; i++) {
                mid = mid + kata[i] + " ";
            }
            judul = kata[0] + " " + kata[1] + "\n" + mid.trim() + "\n" + kata[kata.length - 2] + " " + kata[kata.length - 1];
        } else if (kata.length == 6) {
            judul = kata[0] + " " + kata[1] + "\n" + kata[2] + " " + kata[3] + "\n" + kata[4] + " " + kata[5];
        } else if (kata.length == 5) {
            judul = kata[0] + " " + kata[1] + "\n" + kata[2] + "\n" + kata[3] + " " + kata[4];
        } else if (kata.length == 4) {
            judul = kata[0] + " " + kata[1] + "\n" + kata[2] + " " + kata[3];
        }

        ph.tvBab.setText(judul);
        // getNama and getIsi are trimmed without a null check, so a null value makes binding fail.
        ph.tvIsi.setText(data.getIsi().trim());

    }

    @Override
    public int getItemCount() {
        return semuaData == null ? 0 : semuaData.size();
    }

    public void add(Data data) {
        semuaData.add(data);
        // The appended item sits at the last index. For example, a list grown to five items
        // notifies position 4.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Data> dataL) {
        for (Data data : dataL) {
            add(data);
        }
    }

    public void remove(Data data) {
        // indexOf matches with equals. A result of -1 leaves the list and the view untouched.
        int position = semuaData.indexOf(data);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Each pass removes index 0 and sends its own notice, so n items produce n removal
        // notices.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Data getItem(int position) {
        return semuaData.get(position);
    }

    protected class PasalVH extends RecyclerView.ViewHolder {

        private TextView tvBab;
        private TextView tvIsi;
        private LinearLayout ln;

        public PasalVH(View itemView) {
            super(itemView);

            tvBab = itemView.findViewById(R.id.bab);
            tvIsi = itemView.findViewById(R.id.isi);
            ln = itemView.findViewById(R.id.bg);

        }
    }

}
