/*
 * Stand-in for MaterialList's RecyclerItemClickListener (com.dexafree.materialList is not served
 * at the version that this app calls): turns a tap or a long press on a card of the list into a
 * call of OnItemClickListener with that card and its position.
 */
package com.dexafree.materialList.listeners;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(@NonNull Card card, int position);

        void onItemLongClick(@NonNull Card card, int position);
    }

    private final MaterialListView mListView;
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(MaterialListView listView, OnItemClickListener listener) {
        mListView = listView;
        mListener = listener;
        mGestureDetector = new GestureDetector(listView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        int position = positionAt(e);
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemLongClick(mListView.getAdapter().getCard(position), position);
                        }
                    }
                });
        // each tap is a tap: two quick ones are not a double tap
        mGestureDetector.setOnDoubleTapListener(null);
    }

    private int positionAt(MotionEvent e) {
        View child = mListView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : mListView.getChildAdapterPosition(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        int position = positionAt(e);
        if (mGestureDetector.onTouchEvent(e) && position != RecyclerView.NO_POSITION) {
            mListener.onItemClick(mListView.getAdapter().getCard(position), position);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
