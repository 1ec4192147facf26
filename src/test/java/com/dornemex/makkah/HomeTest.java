/*
 * Starts MainActivity as the launcher does, after checking that the manifest's MAIN/LAUNCHER entry
 * resolves to it. The tests then check the five home cards and what a tap does on four of them.
 * Card 0 and card 1 open the Makkah and Madina screens. The store card opens the market page, with
 * a web page as fallback. The Salah card opens a dialog that turns the OneSignal push subscription
 * off or on.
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
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.dornemex.makkah.activities.Madinacard;
import com.dornemex.makkah.activities.MainActivity;
import com.dornemex.makkah.activities.Makkahcard;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The home screen, started as the launcher starts it, and what its five cards do. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Activity home;
    private RecyclerView list;

    @Before
    public void startHome() {
        // setPackage limits the lookup to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dornemex.makkah");
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        list = home.findViewById(R.id.material_listview);
    }

    @Test
    public void homeShowsFiveCardsInOrderWithTheirImages() {
        // Titles are read from each card's title view. Two cards use literal text, with a newline
        // between the app name and Download Now.
        assertEquals(Arrays.asList(home.getString(R.string.Makkah), home.getString(R.string.Madina),
                "Quran Mp3\nDownload Now", "Fingerprint AppLock\nDownload Now", "Salah Time Reminder"),
                Host.titles(list));
        // These are expected per position, 0 to 4, in the same order as the titles.
        int[] images = {R.drawable.kaba, R.drawable.madna, R.drawable.qa, R.drawable.fingerlock, R.drawable.prayer};
        for (int position = 0; position < images.length; position++) {
            ImageView image = Host.card(list, position).findViewById(R.id.image);
            // The shadow records which resource the drawable was created from, so the image is
            // checked by its resource id.
            assertEquals(images[position], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
    }

    @Test
    public void makkahCardOpensMakkahScreen() {
        assertCardScreen(0, Makkahcard.class, R.string.Makkah, Arrays.asList(home.getString(R.string.Makkah1),
                "Donate us", home.getString(R.string.Makkah2), home.getString(R.string.Makkah3)));
    }

    @Test
    public void madinaCardOpensMadinaScreen() {
        assertCardScreen(1, Madinacard.class, R.string.Madina, Arrays.asList(home.getString(R.string.Madina1),
                "Donate us", home.getString(R.string.Madina2), home.getString(R.string.Madina3)));
    }

    /**
     * The expected card list puts Donate us at position 1, which is the card that CardScreensTest
     * taps for a donation.
     */
    private void assertCardScreen(int position, Class<? extends Activity> screen, int title, List<String> cards) {
        Host.tap(list, position);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(title), toolbar.getTitle().toString());
        assertEquals(cards, Host.titles(activity.findViewById(R.id.material_listview)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void storeCardViewsMarketPageElseTheWebPage() {
        Host.tap(list, 2);
        assertEquals(Uri.parse("market://details?id=com.dawathquranradiopn"),
                shadowOf(home).getNextStartedActivity().getData());

        // no app takes market://, only a browser https://
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.dawathquranradiopn");
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        Host.tap(list, 2);
        // The first tap's intent was already taken at the check above, so this is the intent from
        // the second tap.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(web, started.getData());
    }

    @Test
    public void salahReminderDialogTurnsPushSubscriptionOffAndOn() {
        // Card 4 is the Salah reminder.
        Host.tap(list, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.press(dialog.getWindow().getDecorView(), "No");
        assertFalse(dialog.isShowing());
        // No is pressed first, so the later true follows a false and cannot just be the starting
        // value.
        assertFalse(subscribed());

        Host.tap(list, 4);
        dialog = ShadowDialog.getLatestDialog();
        Host.press(dialog.getWindow().getDecorView(), "Yes");
        assertFalse(dialog.isShowing());
        assertTrue(subscribed());
    }

    /**
     * Reads OneSignal's state afresh on each call, so it reflects the latest button press.
     */
    private static boolean subscribed() {
        return OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting();
    }
}
