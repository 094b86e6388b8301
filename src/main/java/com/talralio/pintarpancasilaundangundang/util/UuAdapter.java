/*
 * Shows Uu entries in a RecyclerView, each as an item_uu row with its uu and keterangan text in
 * upper case. The adapter owns a backing list. add, addAll, remove and clear change it one item at
 * a time and send a matching insert or remove notice after each change. setData swaps the list
 * silently, leaving the refresh to the caller.
 */
package com.talralio.pintarpancasilaundangundang.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.pintarpancasilaundangundang.R;
import com.talralio.pintarpancasilaundangundang.model.Uu;

import java.util.ArrayList;
import java.util.List;

public class UuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Uu> semuaData;
    private Context inContext;

    public UuAdapter(Context inContext) {
        this.inContext = inContext;
        semuaData = new ArrayList<>();
    }

    public List<Uu> getData() {
        return semuaData;
    }

    public void setData(List<Uu> semuaData) {
        // No notify call follows this assignment. A null list here gives an item count of 0.
        this.semuaData = semuaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return getViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {

        View convertView = inflater.inflate(R.layout.item_uu, parent, false);
        return new UuVH(convertView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Uu uu = semuaData.get(position);

        UuVH ph = (UuVH) holder;
        ph.tvNama.setText(uu.getUu().toUpperCase());
        // Both texts are upper-cased directly, so a null uu or keterangan makes binding fail.
        ph.tvKeterangan.setText(uu.getKeterangan().toUpperCase());

    }

    @Override
    public int getItemCount() {
        return semuaData == null ? 0 : semuaData.size();
    }

    public void add(Uu uu) {
        semuaData.add(uu);
        // The item was appended, so its position is size minus one. For example, the first item
        // added to an empty list notifies position 0.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Uu> uuL) {
        for (Uu uu : uuL) {
            add(uu);
        }
    }

    public void remove(Uu uu) {
        // indexOf compares entries with equals. A result of -1 means the entry is not in the list,
        // and nothing is removed or notified.
        int position = semuaData.indexOf(uu);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes the front item repeatedly until none remain, sending one removal notice per item
        // rather than one for the whole range.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Uu getItem(int position) {
        return semuaData.get(position);
    }

    protected class UuVH extends RecyclerView.ViewHolder {

        private TextView tvNama;
        private TextView tvKeterangan;

        public UuVH(View itemView) {
            super(itemView);

            tvNama = itemView.findViewById(R.id.nama);
            tvKeterangan = itemView.findViewById(R.id.keterangan);

        }
    }

}
