/*
 * Shows a list of cards whose taps start in-app subscription purchases, and offers a share action
 * in its menu. onCreate starts the Checkout billing session and registers the purchase flow. It
 * then asks the inventory for all purchases and six subscription SKUs, wires the click handler and
 * fills the list. A tap maps its position to one SKU and requests a purchase once billing is
 * ready. Billing results come back through onActivityResult, which hands them to Checkout, and
 * onDestroy stops the session.
 */
package com.dornemex.makkah.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.dornemex.makkah.R;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;
import com.dexafree.materialList.view.MaterialListView;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

public class Inappsub extends AppCompatActivity {


	private MaterialListView mListView;

	/**
	 * Created while the activity object is constructed, so the application's billing object must
	 * already exist by then. This one instance serves the purchase flow, the inventory and every
	 * purchase request on this screen.
	 */
	private final ActivityCheckout mCheckout = Checkout.forActivity(this, MyApplication.get().getBilling());

	private Context mContext;

	/**
	 * Made from mCheckout in onCreate; its load result goes to InventoryCallback.
	 */
	private Inventory mInventory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_maincard);
		Toolbar toolbar=findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.Makkah);
		setSupportActionBar(toolbar);
		mContext = this;

		// start must run before createPurchaseFlow and makeInventory, which work on the running
		// checkout; onDestroy ends it with stop.
		mCheckout.start();
		// Registers the flow that getPurchaseFlow returns in the click handler, so each purchase
		// request made below reports to PurchaseListener.
		mCheckout.createPurchaseFlow(new PurchaseListener());

		mInventory = mCheckout.makeInventory();
		// Requests owned purchases and the details of six SKUs of product type subs; the answer
		// arrives later in InventoryCallback.onLoaded.
		mInventory.load(Inventory.Request.create()
						.loadAllPurchases()
						.loadSkus("subs", "donate1","donate2","donate3","donate4","donate5","donate6"),
				new InventoryCallback());


		mListView = findViewById(R.id.material_listview);
		mListView.addOnItemTouchListener(new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull Card card, int position) {
				Intent i = null;
				// Position n requests the SKU with suffix n + 1, so a tap on position 2 buys
				// donate3. whenReady holds each request until billing is connected, and the null
				// argument sends no developer payload.
				switch (position) {
					case 0:
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(BillingRequests requests) {
								requests.purchase("subs", "donate1", null, mCheckout.getPurchaseFlow());
							}
						});
						break;
					case 1:
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(BillingRequests requests) {
								requests.purchase("subs", "donate2", null, mCheckout.getPurchaseFlow());
							}
						});
						break;
					case 2:
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(BillingRequests requests) {
								requests.purchase("subs", "donate3", null, mCheckout.getPurchaseFlow());
							}
						});
						break;
					case 3:
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(BillingRequests requests) {
								requests.purchase("subs", "donate4", null, mCheckout.getPurchaseFlow());
							}
						});
						break;
					case 4:
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(BillingRequests requests) {
								requests.purchase("subs", "donate5", null, mCheckout.getPurchaseFlow());
							}
						});
						break;
					case 5:
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(BillingRequests requests) {
								requests.purchase("subs", "donate6", null, mCheckout.getPurchaseFlow());
							}
						});
						break;
				}
				// Only a case that builds an Intent would open another screen here; the purchase
				// cases leave i null.
				if (i != null) {
					startActivity(i);
				}
			}

			@Override
			public void onItemLongClick(@NonNull Card card, int position) {
			}
		});
		fillArray();
	}

	/**
	 * Builds cards for positions 0 to 2 in order and adds them to the adapter in one call, so a
	 * card's list position equals the index passed to buildCard.
	 */
	private void fillArray() {
		List<Card> cards = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			cards.add(buildCard(i));
		}

		mListView.getAdapter().addAll(cards);

	}

	/**
	 * Picks the card content by position % 3, so position 4 would give the same card as position
	 * 1. Every card shares the layout, white background, black left-aligned title and image, and
	 * differs only in title. A negative position matches no case and returns null.
	 */
	private Card buildCard(int position) {
		Card card = null;

		switch (position % 3) {
			case 0:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Makkah1)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.kaba)
						.endConfig()
						.build();
				break;
			case 1:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Makkah2)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.kaba)
						.endConfig()
						.build();
				break;
			case 2:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Makkah3)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.kaba)
						.endConfig()
						.build();
				break;
			case 3:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Makkah3)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.kaba)
						.endConfig()
						.build();
				break;
			case 4:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Makkah3)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.kaba)
						.endConfig()
						.build();
				break;
			case 5:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Makkah3)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.kaba)
						.endConfig()
						.build();
				break;
		}

		return card;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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

	/**
	 * The shared text is the share_msg string with the package name appended directly, with no
	 * separator. It goes out through ACTION_SEND so the user can pick any app that takes plain
	 * text.
	 */
	private void ShareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg)+getPackageName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@Override
	protected void onDestroy() {
		// Ends the checkout session begun in onCreate before the activity is torn down.
		mCheckout.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checkout routes the billing result to the purchase flow's listener; without this call a
		// started purchase never reports back.
		mCheckout.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Receives the outcome of each purchase started from this screen; neither handler changes the
	 * screen.
	 */
	private class PurchaseListener extends EmptyRequestListener<Purchase> {
		@Override
		public void onSuccess(Purchase purchase) {
		}

		@Override
		public void onError(int response, Exception ex) {
		}
	}
	/**
	 * Receives the inventory requested in onCreate; the products are not read.
	 */
	private class InventoryCallback implements Inventory.Callback {
		@Override
		public void onLoaded(Inventory.Products products) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//Always lock the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
