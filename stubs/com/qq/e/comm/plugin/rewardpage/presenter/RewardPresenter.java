/* Stand-in for the ad SDK's reward page presenter: a text view with the title, and a "DemoGame" view. */
package com.qq.e.comm.plugin.rewardpage.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RewardPresenter {
    public final TextView view;
    public final TextView demoGame;
    public RewardPresenterListener listener;

    RewardPresenter(Activity activity, String title) {
        view = new TextView(activity);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        demoGame = new TextView(activity);
        demoGame.setText("DemoGame");
        demoGame.setTextColor(Color.WHITE);
        demoGame.setVisibility(View.GONE);
    }

    public void setListener(RewardPresenterListener listener) { this.listener = listener; }

    public void attachTo(FrameLayout container) {
        container.addView(view);
        container.addView(demoGame);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShown();
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
        demoGame.setVisibility(View.GONE);
    }

    public void showDemoGame() { demoGame.setVisibility(View.VISIBLE); }

    public void onDestroy() { listener = null; }
}
