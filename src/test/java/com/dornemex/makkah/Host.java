package com.dornemex.makkah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Android and the Play Store play on a device: the billing service that
 * Checkout binds; and what a user does: reads the cards, taps one, presses a button.
 */
public final class Host {

    private Host() {
    }

    /** Binds the Play Store stand-in as the billing service that Checkout connects to. */
    public static UnpaidBillingService bindBilling() {
        UnpaidBillingService service = new UnpaidBillingService();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
        return service;
    }

    /** Lets the main thread run what is due, and frames drawn, for a short while. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls the card at position into view and taps it. */
    public static void tap(RecyclerView list, int position) {
        View card = card(list, position);
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The title of each card in the list, in order. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            titles.add(((TextView) card(list, position).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The card at position, scrolled into view. */
    public static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Presses the button that reads text in the window under root. */
    public static void press(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Waits, with a bound, until Checkout's background thread has sent call count times to the store. */
    public static List<UnpaidBillingService.Request> await(UnpaidBillingService service, String call, int count)
            throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            List<UnpaidBillingService.Request> requests = new ArrayList<>();
            for (UnpaidBillingService.Request request : service.getRequests()) {
                if (request.call.equals(call)) {
                    requests.add(request);
                }
            }
            if (requests.size() >= count) {
                return requests;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the store got no " + call);
    }
}
