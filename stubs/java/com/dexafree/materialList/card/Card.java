/*
 * Stand-in for MaterialList's Card (com.dexafree.materialList is not served at the version that
 * this app calls): a card that shows what its provider was configured with.
 */
package com.dexafree.materialList.card;

import android.content.Context;

public class Card {

    private final CardProvider mProvider;
    private Object mTag;

    private Card(CardProvider provider) {
        mProvider = provider;
    }

    public CardProvider getProvider() {
        return mProvider;
    }

    public Object getTag() {
        return mTag;
    }

    public static class Builder {

        private final Context mContext;
        private CardProvider mProvider;

        public Builder(Context context) {
            mContext = context;
        }

        public <T extends CardProvider> T withProvider(T provider) {
            mProvider = provider;
            provider.setBuilder(this);
            return provider;
        }

        Context getContext() {
            return mContext;
        }

        public Card build() {
            return new Card(mProvider);
        }
    }
}
