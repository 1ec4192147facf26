/*
 * Shows four cards: three open the MadinaA screen, and the one at position 1 asks for a donation
 * through a dialog that can start an in-app subscription purchase. onCreate starts the Checkout
 * billing session, registers the purchase flow and loads all purchases plus the donate1 SKU. It
 * then wires the click handler and fills the list. Billing results return through
 * onActivityResult, which forwards them to Checkout.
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
import com.dornemex.makkah.player.MadinaA;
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

public class Madinacard extends AppCompatActivity {


	private MaterialListView mListView;

	/**
	 * Built during object construction, so the application's billing object must exist first. The
	 * purchase flow, the inventory and the donate request all use this instance.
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
		toolbar.setTitle(R.string.Madina);
		setSupportActionBar(toolbar);
		mContext = this;

		// start must precede createPurchaseFlow and makeInventory. No stop call appears in this
		// class.
		mCheckout.start();
		// The flow registered here is the one getPurchaseFlow hands to the donate request, so its
		// outcome reaches PurchaseListener.
		mCheckout.createPurchaseFlow(new PurchaseListener());

		mInventory = mCheckout.makeInventory();
		// Loads owned purchases and the details of the single SKU this screen can buy.
		mInventory.load(Inventory.Request.create()
						.loadAllPurchases()
						.loadSkus("subs", "donate1"),
				new InventoryCallback());


		mListView = findViewById(R.id.material_listview);
		mListView.addOnItemTouchListener(new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull Card card, int position) {
				Intent i = null;
				// Positions 0, 2 and 3 all open MadinaA with no extras, so those three cards reach
				// the same screen.
				switch (position) {
					case 0:
						i = new Intent(Madinacard.this, MadinaA.class);
						break;
					case 1:
						// Shows a donation dialog instead of opening a screen. Both buttons
						// dismiss it, and only the positive one starts a purchase.
						new DroidDialog.Builder(Madinacard.this)
								.icon(R.drawable.ic_card_giftcard_white_36dp)
								.title("Donate Us")
								.content("Our App is Ad free now.To meet the server expenses and other requirements you can support our app development")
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
										// The purchase is queued until billing is ready, so the
										// dialog is dismissed right away rather than after the
										// request completes.
										mCheckout.whenReady(new Checkout.EmptyListener() {
											@Override
											public void onReady(BillingRequests requests) {
												requests.purchase("subs", "donate1", null, mCheckout.getPurchaseFlow());
											}
										});

										droidDialog.dismiss();
										Handler handler=new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
											}
										}, 100);


									}
								})
								.color(ContextCompat.getColor(Madinacard.this,R.color.colorPrimary),ContextCompat.getColor(Madinacard.this,R.color.white),ContextCompat.getColor(Madinacard.this,R.color.colorPrimary))
								.show();
						break;
					case 2:
						i = new Intent(Madinacard.this, MadinaA.class);
						break;
					case 3:
						i = new Intent(Madinacard.this, MadinaA.class);
						break;
				}
				// Only the MadinaA cases set i; the donate case leaves it null, so no screen opens
				// behind the dialog.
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

	private void fillArray() {
		List<Card> cards = new ArrayList<>();
		// Must stay equal to the modulus in buildCard so each position 0 to 3 gets its own
		// card. Position 1 is the donate card, matching case 1 in the click handler.
		for (int i = 0; i < 4; i++) {
			cards.add(buildCard(i));
		}

		mListView.getAdapter().addAll(cards);

	}

	/**
	 * position % 4 gives one case for each of positions 0 to 3. For example, 5 % 4 is 1, so
	 * position 5 would also get the donate card. Cards differ only in title and image: the donate
	 * card has a literal title and its own drawable, while the others use string resources and a
	 * shared image.
	 */
	private Card buildCard(int position) {
		Card card = null;

		switch (position % 4) {
			case 0:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Madina1)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.madna)
						.endConfig()
						.build();
				break;
			case 1:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle("Donate us")
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.donate)
						.endConfig()
						.build();
				break;
			case 2:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Madina2)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.madna)
						.endConfig()
						.build();
				break;
			case 3:
				card = new Card.Builder(this)
						.withProvider(new CardProvider<>())
						.setLayout(R.layout.material_basic_image_buttons_card_layout)
						.setBackgroundColor(ContextCompat.getColor(this,R.color.white))
						.setTitle(R.string.Madina3)
						.setTitleColor(Color.BLACK)
						.setTitleGravity(Gravity.LEFT)
						.setDrawable(R.drawable.madna)
						.endConfig()
						.build();
				break;
		}

		return card;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checkout routes the billing result to the purchase flow's listener; without this the
		// donate purchase never reports back.
		mCheckout.onActivityResult(requestCode, resultCode, data);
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
	 * separator. It is sent through ACTION_SEND as plain text for any app that accepts it.
	 */
	private void ShareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg)+getPackageName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Receives the outcome of the donate purchase; neither handler changes the screen.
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
