// Stand-in for the MiMo ad SDK's obfuscated base video view (c.a.a.a.a.n.a): holds the ad, mute state and listener.
package c.a.a.a.a.n;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class a_2 extends FrameLayout {
    public interface u8975u77d8u77d8u7e92u6b1au7e92_2 {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void a(int progress, int duration);

        void a();

        void b();

        void d();

        void b(boolean mute);

        void e();
    }

    public boolean f;
    protected boolean playing;
    private BaseAdInfo adInfo;
    private u8975u77d8u77d8u7e92u6b1au7e92_2 listener;

    public a_2(Context context) {
        super(context);
    }

    public void setOnVideoAdListener(u8975u77d8u77d8u7e92u6b1au7e92_2 l) {
        listener = l;
    }

    public void setAdInfo(BaseAdInfo info) {
        adInfo = info;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    // pauses playback
    public void k() {
        if (playing && listener != null) {
            listener.onVideoPause();
        }
        playing = false;
    }
}
