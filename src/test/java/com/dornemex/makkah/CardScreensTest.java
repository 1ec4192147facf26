package com.dornemex.makkah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.dornemex.makkah.activities.Inappsub;
import com.dornemex.makkah.activities.Madinacard;
import com.dornemex.makkah.activities.Makkahcard;
import com.dornemex.makkah.player.MadinaA;
import com.dornemex.makkah.player.MakkahA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

/** The card screens: the players, and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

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

    private static void assertPlays(Class<? extends Activity> screen, Class<? extends Activity> player, int stream) {
        Activity activity = Robolectric.setupActivity(screen);
        Host.tap(list(activity), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.getName(), started.getComponent().getClassName());
        Activity playing = Robolectric.buildActivity(player, started).setup().get();
        ShadowVideoView video = shadowOf((VideoView) playing.findViewById(R.id.video));
        assertEquals(playing.getString(stream), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void shareItemSendsShareMessageWithPackageName() {
        for (Class<? extends Activity> screen : Arrays.asList(Makkahcard.class, Madinacard.class, Inappsub.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(activity.getString(R.string.share_msg) + "com.dornemex.makkah",
                    sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
