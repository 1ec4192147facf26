package com.dornemex.makkah.player;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.dornemex.makkah.R;

/**
 * A screen that plays one live stream, whose address is a string resource, in a VideoView.
 */
abstract class LiveStream extends AppCompatActivity {

    private final int mStream;

    LiveStream(int stream) {
        mStream = stream;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        VideoView video = findViewById(R.id.video);
        video.setVideoURI(Uri.parse(getString(mStream)));
        video.start();
    }
}
