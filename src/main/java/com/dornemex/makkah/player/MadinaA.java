package com.dornemex.makkah.player;

import com.dornemex.makkah.R;

/**
 * Plays the Madina live stream.
 */
public class MadinaA extends LiveStream {

    public MadinaA() {
        super(R.string.madina_stream);
    }
}
