/*
 * Shows Lis entries in a RecyclerView, each as an item_uu row with its uu and pasal text in upper
 * case. The adapter owns a backing list. add, addAll, remove and clear change that list one item
 * at a time and send a matching insert or remove notice after each change, so the view updates row
 * by row. setData swaps the list without any notice.
 */
package com.talralio.pintarpancasilaundangundang.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.pintarpancasilaundangundang.R;
import com.talralio.pintarpancasilaundangundang.model.Lis;

import java.util.ArrayList;
import java.util.List;

public class FmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list. If setData passes in a caller's list, later add and remove calls
     * change that same list in place.
     */
    private List<Lis> semuaData;
    private Context inContext;

    public FmAdapter(Context inContext) {
        this.inContext = inContext;
        semuaData = new ArrayList<>();
    }

    public List<Lis> getData() {
        return semuaData;
    }

    public void setData(List<Lis> semuaData) {
        // No notify call follows, so the caller must refresh the view after this. A null list
        // makes getItemCount return 0.
        this.semuaData = semuaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uu, parent, false);
        return new FmVH(convertView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Lis lis = semuaData.get(position);

        FmVH fmVH = (FmVH) holder;
        // toUpperCase is called directly on uu and pasal, so binding fails if either one is null.
        fmVH.tvNama.setText(lis.getUu().toUpperCase());
        fmVH.tvKeterangan.setText(lis.getPasal().toUpperCase());

    }

    @Override
    public int getItemCount() {
        return semuaData == null ? 0 : semuaData.size();
    }

    public void add(Lis lis) {
        semuaData.add(lis);
        // The new item was appended, so its position is size minus one. For example, adding a
        // third item notifies position 2.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Lis> lisL) {
        for (Lis lis : lisL) {
            add(lis);
        }
    }

    public void remove(Lis lis) {
        // Lis does not override equals, so indexOf finds only this same instance. A result of -1
        // means it is not listed, and nothing changes.
        int position = semuaData.indexOf(lis);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes from the front until the list is empty, sending one removal notice per item
        // instead of one for the whole range.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Lis getItem(int position) {
        return semuaData.get(position);
    }

    protected class FmVH extends RecyclerView.ViewHolder {

        private TextView tvNama;
        private TextView tvKeterangan;

        public FmVH(View itemView) {
            super(itemView);

            tvNama = itemView.findViewById(R.id.nama);
            tvKeterangan = itemView.findViewById(R.id.keterangan);

        }
    }

}
