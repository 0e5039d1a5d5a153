// Stand-in for the MiMo ad SDK's interstitial video view (com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView).
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends a_2 {
    public interface d_2 {
        void a(View v);

        void a();

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();
    }

    public InterstitialVideoView(Context context) {
        super(context);
    }

    // releases the player
    public void p() {
        playing = false;
    }
}
