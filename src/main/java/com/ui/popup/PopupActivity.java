package com.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import ads.core.common.ui.screen.LayoutKeyGuard;
import sdk.ads.core.common.base.utils.device.DeviceUtils;
import ads.core.common.util.tools.FileUtils;
import ads.core.common.util.tools.Logger;

public class PopupActivity extends Activity {
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdk = getApplicationInfo().targetSdkVersion;
        int sd = LayoutKeyGuard.getInstance().getOrientation();
        if (targetSdk >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.print(HexDecryptUtils.decrypt(new byte[]{}, 224),
                    HexDecryptUtils.decrypt(new byte[]{}, 68));
        } else {
            setRequestedOrientation(sd);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.TOP;
        params.horizontalMargin = 0;
        if (sd == 0) {
            params.width = -1;
            params.y = 0;
            params.verticalMargin = 0;
        } else {
            params.y = getStatusBarHeight();
        }
        mWindow.setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.s7q);
        findViewById(R.id.lb2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        message = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 107));

        messageView = findViewById(R.id.q0n);
        if (sd == 0) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                    Base64DecryptUtils.decrypt(new byte[]{}, 34));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DeviceUtils.dp2px(this, 10);
            layoutParams.rightMargin = DeviceUtils.dp2px(this, 10);
            layoutParams.topMargin = DeviceUtils.dp2px(this, 2);

            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        FileUtils.save(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                Base64DecryptUtils.decrypt(new byte[]{}, 12), true);
    }

    public int getStatusBarHeight() {
        int height = 0;
        try {
            int identifier = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 242)
                    , Base64DecryptUtils.decrypt(new byte[]{}, 78)
                    , HexDecryptUtils.decrypt(new byte[]{}, 168));
            if (identifier > 0) {
                return getResources().getDimensionPixelSize(identifier);
            }

        } catch (Exception e) {
            height = DeviceUtils.dp2px(this, 30);
        }
        return height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window closes it.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
