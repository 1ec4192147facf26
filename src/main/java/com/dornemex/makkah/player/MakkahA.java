package com.dornemex.makkah.player;

import com.dornemex.makkah.R;

/**
 * Plays the Makkah live stream.
 */
public class MakkahA extends LiveStream {

    public MakkahA() {
        super(R.string.makkah_stream);
    }
}
