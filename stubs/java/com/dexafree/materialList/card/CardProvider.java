/*
 * Stand-in for MaterialList's CardProvider (com.dexafree.materialList is not served at the version
 * that this app calls): holds a card's layout, colours, title, description and image, and renders
 * them into a view inflated from that layout.
 */
package com.dexafree.materialList.card;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.R;

public class CardProvider<T extends CardProvider> {

    private Card.Builder mBuilder;
    private int mLayout;
    private int mBackgroundColor = Color.WHITE;
    private String mTitle;
    private int mTitleColor = Color.BLACK;
    private int mTitleGravity;
    private int mDrawable;
    private String mDescription;

    void setBuilder(Card.Builder builder) {
        mBuilder = builder;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setLayout(int layout) {
        mLayout = layout;
        return self();
    }

    public int getLayout() {
        return mLayout;
    }

    public T setBackgroundColor(int color) {
        mBackgroundColor = color;
        return self();
    }

    public T setTitle(int title) {
        return setTitle(mBuilder.getContext().getString(title));
    }

    /**
     * Here the setters only store the value and return the provider; MaterialList's own
     * CardProvider also notifies its observers so that a card already shown redraws.
     */
    public T setTitle(String title) {
        mTitle = title;
        return self();
    }

    public T setTitleColor(int color) {
        mTitleColor = color;
        return self();
    }

    public T setTitleGravity(int gravity) {
        mTitleGravity = gravity;
        return self();
    }

    public T setDrawable(int drawable) {
        mDrawable = drawable;
        return self();
    }

    public T setDescription(String description) {
        mDescription = description;
        return self();
    }

    public Card.Builder endConfig() {
        return mBuilder;
    }

    /** Shows this card in a view inflated from its layout. */
    public void render(View view) {
        ((CardView) view).setCardBackgroundColor(mBackgroundColor);
        TextView title = view.findViewById(R.id.title);
        title.setText(mTitle);
        title.setTextColor(mTitleColor);
        title.setGravity(mTitleGravity);
        TextView description = view.findViewById(R.id.supportingText);
        description.setText(mDescription);
        description.setVisibility(mDescription == null ? View.GONE : View.VISIBLE);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(mDrawable);
    }
}
