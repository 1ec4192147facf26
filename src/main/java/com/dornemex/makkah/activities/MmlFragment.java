/*
 * Fragment that lists five cards and routes taps by position: 0 and 1 open Makkahcard and
 * Madinacard, 2 and 3 open store listings for other apps, and 4 asks whether to receive push
 * notifications through OneSignal. fillArray builds cards in index order through buildCard, so
 * each card's position matches its case in onItemClick. Each resume locks the host activity to
 * portrait.
 */
package com.dornemex.makkah.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.makkah.R;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.listeners.OnDismissCallback;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;
import com.dexafree.materialList.view.MaterialListView;
import com.droidbyme.dialoglib.DroidDialog;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class MmlFragment extends Fragment {

private MaterialListView mListView;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View rootView = inflater.inflate(
        R.layout.activity_mainmml, container, false);

        // The list is looked up in the inflated root view, since the view hierarchy is not yet
        // attached to the activity during onCreateView.
        mListView = rootView.findViewById(R.id.material_listview);

        //Set the Click listener
        mListView.addOnItemTouchListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull Card card, int position) {
                // Only cases 0 and 1 set an Intent; cases 2 and 3 start their own activities and
                // case 4 shows a dialog, so i stays null there and nothing extra is launched.
                Intent i=null;
                switch (position){
                    case 0:
                        i = new Intent(getActivity(),Makkahcard.class);
                        break;
                    case 1:
                        i=new Intent(getActivity(),Madinacard.class);
                        break;
                    case 2:
                        // Tries the market: URI first, which an installed store app handles; if
                        // nothing resolves it, startActivity throws ActivityNotFoundException and
                        // the web listing for the same app id is opened instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.dawathquranradiopn")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.dawathquranradiopn")));
                        }                        break;
                    case 3:
                        // Same store-then-web fallback as case 2, for a different app id.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.dornemex.applockfinger")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.dornemex.applockfinger")));
                        }                        break;
                    case 4:
                        // The dialog only changes the OneSignal subscription: "No" turns it off
                        // and "Yes" turns it on, and both buttons close it.
                        new DroidDialog.Builder(getActivity())
                                .icon(R.drawable.ic_action_tick)
                                .title("Salah Time Reminder")
                                .content("Do you want to receive notification on Makkah Salah time ")
                                .cancelable(false, false)
                                .negativeButton("No", new DroidDialog.onNegativeListener() {
                                    @Override
                                    public void onNegative(Dialog droidDialog) {
                                        // Opts this device out of OneSignal notifications.
                                        OneSignal.setSubscription(false);

                                        droidDialog.dismiss();
                                    }
                                })
                                .positiveButton("Yes", new DroidDialog.onPositiveListener() {
                                    @Override
                                    public void onPositive(Dialog droidDialog) {
                                        // Opts this device back in to OneSignal notifications.
                                        OneSignal.setSubscription(true);
                                        droidDialog.dismiss();
                                        final Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        }, 100);


                                    }
                                })
                                .color(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.white), ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                                .show();

                }
                if (i != null) {
                    startActivity(i);
                }            }

            @Override
            public void onItemLongClick(@NonNull Card card, int i) {
                // A long press only logs the card's tag under LONG_CLICK and never navigates.
                Log.d("LONG_CLICK", "" + card.getTag());
            }
        });

        //Set a dismiss listener
        mListView.setOnDismissCallback(new OnDismissCallback() {
            @Override
            public void onDismiss(@NonNull Card card, int i) {
            }
        });

fillArray();

        return rootView;
        }


private void fillArray() {
        List<Card> cards = new ArrayList<>();
        // Five cards. The count must match the cases in onItemClick and the modulo in
        // buildCard.
        for(int i = 0; i < 5; i++) {
        cards.add( buildCard(i));
        }
        // The cards are added as one batch in index order, so adapter positions 0 to 4 match
        // buildCard indices.
        mListView.getAdapter().addAll(cards);
        }

/**
 * Chooses by i % 5. Cards 0 and 1 use the plain image layout, cards 2 to 4 use the layoutb
 * variant, and only card 3 sets a description. For example, i = 3 yields the AppLock card with its
 * two-line description. A negative i matches no case and leaves card null.
 */
private Card buildCard(int i) {
        Card card = null;
        switch (i % 5) {
        case 0: {
        card = new Card.Builder(getActivity())
        .withProvider(new CardProvider())
        .setLayout(R.layout.material_basic_image_buttons_card_layout)
        .setBackgroundColor(ContextCompat.getColor( getActivity(), R.color.white))
        .setTitle(R.string.Makkah)
        .setTitleColor(Color.BLACK)
        .setTitleGravity(Gravity.LEFT)
        .setDrawable(R.drawable.kaba)
        .endConfig()
        .build();
        }
        break;
        case 1: {
        card = new Card.Builder(getActivity())
        .withProvider(new CardProvider())
        .setLayout(R.layout.material_basic_image_buttons_card_layout)
        .setBackgroundColor(ContextCompat.getColor( getActivity(), R.color.white))
        .setTitle(R.string.Madina)
        .setTitleColor(Color.BLACK)
        .setTitleGravity(Gravity.LEFT)
        .setDrawable(R.drawable.madna)
        .endConfig()
        .build();
        }
        break;

        case 2: {
        card = new Card.Builder(getActivity())
        .withProvider(new CardProvider())
        .setLayout(R.layout.material_basic_image_buttons_card_layoutb)
        .setBackgroundColor(ContextCompat.getColor( getActivity(), R.color.white))
        .setTitle("Quran Mp3\nDownload Now")
        .setTitleColor(Color.BLACK)
        .setTitleGravity(Gravity.LEFT)
        .setDrawable(R.drawable.qa)
        .endConfig()
        .build();
        }
        break;
        case 3: {
        card = new Card.Builder(getActivity())
        .withProvider(new CardProvider())
        .setLayout(R.layout.material_basic_image_buttons_card_layoutb)
        .setBackgroundColor(ContextCompat.getColor( getActivity(), R.color.white))
        .setTitle("Fingerprint AppLock\nDownload Now")
        .setTitleColor(Color.BLACK)
        .setTitleGravity(Gravity.LEFT)
        .setDrawable(R.drawable.fingerlock)
        .setDescription("Hide Gallery\n Fingerprint unlock supported")
        .endConfig()
        .build();
        }
        break;
        case 4: {
        card = new Card.Builder(getActivity())
        .withProvider(new CardProvider())
        .setLayout(R.layout.material_basic_image_buttons_card_layoutb)
        .setBackgroundColor(ContextCompat.getColor( getActivity(), R.color.white))
        .setTitle("Salah Time Reminder")
        .setTitleColor(Color.BLACK)
        .setTitleGravity(Gravity.LEFT)
        .setDrawable(R.drawable.prayer)
        .endConfig()
        .build();
        }
        break;



        }

        return card;
        }

    @Override
    public void onResume(){
        super.onResume();
        // The orientation is set on the host activity, so the lock covers the whole activity and
        // not only this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

}
