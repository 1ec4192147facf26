/*
 * Shows a toolbar and four cards; tapping card 0, 2 or 3 opens MakkahA, and tapping card 1 opens a
 * donation dialog whose positive button starts an in-app purchase through the Checkout library.
 * The Checkout object is bound to this activity at construction and started in onCreate before the
 * purchase flow and inventory are set up. It receives activity results in onActivityResult and is
 * stopped in onDestroy. Card order from fillArray and buildCard must match the position switch in
 * the click listener, and the options menu adds a plain-text share action.
 */
package com.dornemex.makkah.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.dornemex.makkah.R;
import com.dornemex.makkah.player.MakkahA;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;
import com.dexafree.materialList.view.MaterialListView;
import com.droidbyme.dialoglib.DroidDialog;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

public class Makkahcard extends AppCompatActivity {


    private MaterialListView mListView;
    private Context mContext;

    /**
     * Built during construction, before onCreate, from the application-wide billing object, so
     * MyApplication.get() must already return a ready instance; every purchase and inventory
     * request here goes through this activity-bound wrapper.
     */
    private final ActivityCheckout mCheckout = Checkout.forActivity(this, MyApplication.get().getBilling());
    private Inventory mInventory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Makkah);
        setSupportActionBar(toolbar);

        mContext = this;


        // Checkout is started before the purchase flow and inventory are created from it. The flow
        // registered here is the one getPurchaseFlow returns in the donate handler, so its results
        // reach PurchaseListener.
        mCheckout.start();
        mCheckout.createPurchaseFlow(new PurchaseListener());
        mInventory = mCheckout.makeInventory();
        // Asks for all existing purchases plus details of the "donate1" SKU under the "subs"
        // product, the same pair the donate button later buys; the loaded products are delivered
        // to InventoryCallback.
        mInventory.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus( "subs",  "donate1"), new InventoryCallback());

        mListView = findViewById(R.id.material_listview);

        // Set the Item click listener
        mListView.addOnItemTouchListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull Card card, int position) {
                // Stays null for card 1 and for any unmatched position, so the check after the
                // switch starts nothing in those cases.
                Intent i = null;
                switch (position){
                    case 0:
                        i = new Intent(Makkahcard.this, MakkahA.class);
                        break;
                    case 1:

                        // Card 1 shows a dialog instead of starting an activity; only its "Donate
                        // Now" button leads to billing.
                        new DroidDialog.Builder(Makkahcard.this)
                                .icon(R.drawable.ic_card_giftcard_white_36dp)
                                .title("Donate Us")
                                .content("Our App is Ad free now." +
                                        "To meet the server expenses and other requirements you can support our app development")
                                .cancelable(false, false)
                                .negativeButton("Later", new DroidDialog.onNegativeListener() {
                                    @Override
                                    public void onNegative(Dialog droidDialog) {
                                        droidDialog.dismiss();
                                    }
                                })
                                .positiveButton("Donate Now", new DroidDialog.onPositiveListener() {
                                    @Override
                                    public void onPositive(Dialog droidDialog) {

                                        // whenReady holds the request until billing is connected,
                                        // then buys "donate1" as a "subs" product with a null
                                        // payload, routing the result through the flow created in
                                        // onCreate.
                                        mCheckout.whenReady(new Checkout.EmptyListener() {
                                            @Override
                                            public void onReady(BillingRequests requests) {
                                                requests.purchase( "subs",  "donate1", null, mCheckout.getPurchaseFlow());

                                            }
                                        });
                                        // The dialog closes right away, without waiting for the
                                        // purchase to finish.
                                        droidDialog.dismiss();
                                        final Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        }, 100);


                                    }
                                })
                                .color(ContextCompat.getColor(Makkahcard.this, R.color.colorPrimary), ContextCompat.getColor(Makkahcard.this, R.color.white), ContextCompat.getColor(Makkahcard.this, R.color.colorPrimary))
                                .show();
                        break;

                    case 2:
                        i = new Intent(Makkahcard.this, MakkahA.class);
                        break;
                    case 3:
                        i = new Intent(Makkahcard.this, MakkahA.class);
                        break;
                    default:
                        break;

                }
                // Only cards that set an Intent start an activity here.
                if (i != null) {
                    startActivity(i);
                }            }

            @Override
            public void onItemLongClick(@NonNull Card card, int i) {
            }
        });

        fillArray();
    }

    @Override
    protected void onDestroy() {
        // Pairs with start() in onCreate to release the billing connection before the activity is
        // torn down.
        mCheckout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The purchase screen returns its result to this activity, so it must be passed to
        // Checkout for the purchase flow to complete and notify PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds cards for indices 0 to 3 in order, so a card's adapter position equals the index passed
     * to buildCard and the click switch relies on that.
     */
    private void fillArray() {
        List<Card> cards = new ArrayList<>();
        for(int i = 0; i < 4; i++) {
            cards.add( buildCard(i));
        }

        mListView.getAdapter().addAll(cards);
    }

    /**
     * Picks the configuration by i % 4: for example, i = 1 gives the donate card and i = 5 would
     * give it too. A negative i leaves a negative remainder, no case matches and null is returned.
     */
    private Card buildCard(int i) {
        Card card = null;
        switch (i % 4) {
            case 0: {
                card = new Card.Builder( this)
                        .withProvider(new CardProvider())
                        .setLayout(R.layout.material_basic_image_buttons_card_layout)
                        .setBackgroundColor(ContextCompat.getColor( this, R.color.white))
                        .setTitle(R.string.Makkah1)
                        .setTitleColor(Color.BLACK)
                        .setTitleGravity(Gravity.LEFT)
                        .setDrawable(R.drawable.kaba)
                        .endConfig()
                        .build();
            } break;
            case 1: {
                card = new Card.Builder( this)
                        .withProvider(new CardProvider())
                        .setLayout(R.layout.material_basic_image_buttons_card_layout)
                        .setBackgroundColor(ContextCompat.getColor( this, R.color.white))
                        .setTitle("Donate us")
                        .setTitleColor(Color.BLACK)
                        .setTitleGravity(Gravity.LEFT)
                        .setDrawable(R.drawable.donate)
                        .endConfig()
                        .build();
            } break;
            case 2: {
                card = new Card.Builder( this)
                        .withProvider(new CardProvider())
                        .setLayout(R.layout.material_basic_image_buttons_card_layout)
                        .setBackgroundColor(ContextCompat.getColor( this, R.color.white))
                        .setTitle(R.string.Makkah2)
                        .setTitleColor(Color.BLACK)
                        .setTitleGravity(Gravity.LEFT)
                        .setDrawable(R.drawable.kaba)
                        .endConfig()
                        .build();
            } break;
            case 3: {
                card = new Card.Builder( this)
                        .withProvider(new CardProvider())
                        .setLayout(R.layout.material_basic_image_buttons_card_layout)
                        .setBackgroundColor(ContextCompat.getColor( this, R.color.white))
                        .setTitle(R.string.Makkah3)
                        .setTitleColor(Color.BLACK)
                        .setTitleGravity(Gravity.LEFT)
                        .setDrawable(R.drawable.kaba)
                        .endConfig()
                        .build();
            } break;
        }

        return card;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                ShareApp();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    private void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the share_msg string with the package name appended directly, with no
        // separator added here.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg)+getPackageName());
        sendIntent.setType("text/plain");
        // ACTION_SEND is started directly rather than wrapped in a chooser.
        startActivity(sendIntent);}

    @Override
    public void onResume(){
        super.onResume();
        // Portrait is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Receives the outcome of purchases made through the flow created in onCreate.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase result) {}
        @Override
        public void onError(int response, Exception e) {

        }
    }
    /**
     * Receives the products loaded by the inventory request in onCreate.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
        }
    }
}
