/*
 * Robolectric tests that drive the Makkahcard, Madinacard and Inappsub screens the way a user
 * would, through Host. They tap cards, press dialog buttons and pick menu items. They then check
 * the intents that were started, the player's VideoView, and the requests that the billing service
 * bound in bindStore recorded. Checkout sends those requests from a background thread, so the
 * tests poll them with Host.await instead of reading them at once.
 */
package com.dornemex.makkah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.android.vending.billing.UnpaidBillingService;
import com.dornemex.makkah.activities.Inappsub;
import com.dornemex.makkah.activities.Madinacard;
import com.dornemex.makkah.activities.Makkahcard;
import com.dornemex.makkah.player.MadinaA;
import com.dornemex.makkah.player.MakkahA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The card screens: the players, the donations through Checkout, and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    private UnpaidBillingService store;

    @Before
    public void bindStore() {
        store = Host.bindBilling();
    }

    /**
     * Each card screen keeps its cards in this RecyclerView, and Host reads and taps cards through
     * it.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.material_listview);
    }

    @Test
    public void makkahCardsPlayMakkahStream() {
        assertPlays(Makkahcard.class, MakkahA.class, R.string.makkah_stream);
    }

    @Test
    public void madinaCardsPlayMadinaStream() {
        assertPlays(Madinacard.class, MadinaA.class, R.string.madina_stream);
    }

    /**
     * Taps card 0 and follows the intent it started into the player.
     */
    private static void assertPlays(Class<? extends Activity> screen, Class<? extends Activity> player, int stream) {
        Activity activity = Robolectric.setupActivity(screen);
        Host.tap(list(activity), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.getName(), started.getComponent().getClassName());
        // Robolectric records a started activity instead of launching it, so the player is built
        // from that recorded intent and run through setup.
        Activity playing = Robolectric.buildActivity(player, started).setup().get();
        ShadowVideoView video = shadowOf((VideoView) playing.findViewById(R.id.video));
        assertEquals(playing.getString(stream), video.getVideoURIString());
        // START shows that start() was called on the VideoView, not just that the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void donateCardBuysDonate1OnlyWhenDonateNowIsPressed() throws Exception {
        // The loop variable counts the screens already checked, which is also the number of
        // getBuyIntent calls expected before this screen. On Madinacard (done = 1), await waits
        // for 2 calls and checks the one at index 1.
        List<Class<? extends Activity>> screens = Arrays.asList(Makkahcard.class, Madinacard.class);
        for (int done = 0; done < screens.size(); done++) {
            Activity activity = Robolectric.setupActivity(screens.get(done));
            Host.tap(list(activity), 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Later must only close the dialog and send no purchase; otherwise the counts in the
            // loop and at the end would be off by one.
            Host.press(dialog.getWindow().getDecorView(), "Later");
            assertFalse(dialog.isShowing());

            Host.tap(list(activity), 1);
            dialog = ShadowDialog.getLatestDialog();
            Host.press(dialog.getWindow().getDecorView(), "Donate Now");
            assertFalse(dialog.isShowing());
            UnpaidBillingService.Request purchase = Host.await(store, "getBuyIntent", done + 1).get(done);
            assertEquals("subs", purchase.type);
            assertEquals(Collections.singletonList("donate1"), purchase.skus);
        }
        // await returns once there are at least count calls. The pause and idle give Checkout's
        // thread time to send any late extra call, so the exact size 2 shows one purchase per
        // Donate Now and none for Later.
        Thread.sleep(200);
        Host.idle();
        assertEquals(2, Host.await(store, "getBuyIntent", 2).size());
    }

    @Test
    public void subscriptionCardBuysItsDonation() throws Exception {
        // On this screen the card at position 1 asks for donate2 straight away, with no dialog in
        // between.
        Activity activity = Robolectric.buildActivity(Inappsub.class, new Intent()).setup().get();
        assertEquals(Arrays.asList(activity.getString(R.string.Makkah1), activity.getString(R.string.Makkah2),
                activity.getString(R.string.Makkah3)), Host.titles(list(activity)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        Host.tap(list(activity), 1);
        UnpaidBillingService.Request purchase = Host.await(store, "getBuyIntent", 1).get(0);
        assertEquals("subs", purchase.type);
        assertEquals(Collections.singletonList("donate2"), purchase.skus);
    }

    @Test
    public void screenStartLoadsInventoryAndStopsCheckoutOnDestroy() throws Exception {
        // Creating the screen should load the inventory: purchases of type subs and SKU details
        // for donate1.
        ActivityController<Makkahcard> screen = Robolectric.buildActivity(Makkahcard.class).setup();
        boolean subscriptions = false;
        // The loop accepts requests in any order and of other types, as long as at least one asks
        // about subs.
        for (UnpaidBillingService.Request request : Host.await(store, "getPurchases", 1)) {
            subscriptions |= "subs".equals(request.type);
        }
        assertTrue(subscriptions);
        UnpaidBillingService.Request details = Host.await(store, "getSkuDetails", 1).get(0);
        assertEquals("subs", details.type);
        assertEquals(Collections.singletonList("donate1"), details.skus);

        // After destroy, idle lets the unbinding run on the main thread. A service connection that
        // the application has unbound shows that Checkout was stopped.
        screen.pause().stop().destroy();
        Host.idle();
        assertFalse(shadowOf(screen.get().getApplication()).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void shareItemSendsShareMessageWithPackageName() {
        // Each of the three screens must handle the share menu item the same way.
        for (Class<? extends Activity> screen : Arrays.asList(Makkahcard.class, Madinacard.class, Inappsub.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            // The package name is appended directly after share_msg, with no separator.
            assertEquals(activity.getString(R.string.share_msg) + "com.dornemex.makkah",
                    sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
