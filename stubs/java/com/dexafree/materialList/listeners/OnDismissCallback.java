/*
 * Stand-in for MaterialList's OnDismissCallback (com.dexafree.materialList is not served at the
 * version that this app calls).
 */
package com.dexafree.materialList.listeners;

import android.support.annotation.NonNull;

import com.dexafree.materialList.card.Card;

public interface OnDismissCallback {
    void onDismiss(@NonNull Card card, int position);
}
