/*
 * Stand-in for MaterialList's adapter (com.dexafree.materialList is not served at the version that
 * this app calls): inflates each card from its provider's layout and renders it there.
 */
package com.dexafree.materialList.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dexafree.materialList.card.Card;

import java.util.ArrayList;
import java.util.List;

public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    private final List<Card> mCards = new ArrayList<>();

    /**
     * Adding cards is the only change this stub's adapter supports, so a card is never removed or
     * redrawn after a provider changes; MaterialList's adapter can also remove and clear cards.
     */
    public void addAll(List<Card> cards) {
        int start = mCards.size();
        mCards.addAll(cards);
        notifyItemRangeInserted(start, cards.size());
    }

    public Card getCard(int position) {
        return mCards.get(position);
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mCards.get(position).getProvider().getLayout();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layout) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mCards.get(position).getProvider().render(holder.itemView);
    }
}
