/*
 * A WorkManager worker that logs an event, then posts a task through Sdk.getBindAd() to show a
 * dialog over the current top activity. The dialog cannot be cancelled and is sized to 80% of the
 * screen width. Its close button calls System.exit(0), which ends the whole process. doWork
 * returns success at once, without waiting for the dialog, so a missing or closing activity never
 * fails or retries the work.
 */
package app.dialog.ui.exit.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import android.animation.ObjectAnimator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.dialog.common.base.lifecycle.ActivityContextHolder;
import app.dialog.common.util.helper.Logger4;
import adsdk.core.base.common.internal.utils.Sdk;

public class EmptyHolder extends Worker {

    public EmptyHolder(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        HexDecryptUtils.decrypt(new byte[]{

        }, 0x20);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The anonymous Runnable needs this reference, because inside it this would mean the
        // Runnable.
        final EmptyHolder self = this;

        // 上报事件
        Logger4.logEvent(
            Base64DecryptUtils.decrypt(new byte[]{

            }, 0x6b),
            Base64DecryptUtils.decrypt(new byte[]{

            }, 0x3a)
        );

        // The dialog work is handed off through post instead of running on the worker thread. The
        // Result is returned before that task runs.
        Sdk.getBindAd().post(new Runnable() {
            // Activity.isDestroyed, used in showExitDialog, needs API 17, which is why this is
            // JELLY_BEAN_MR1.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                showDialog(self, ActivityContextHolder.getInstance().getContext());
            }
        });
        return Result.success();
    }

    public static  void showDialog(EmptyHolder e, Context context) {
        e.showExitDialog(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showExitDialog(Context context) {
        // A dialog needs a live activity window. If the top activity is null, finishing or
        // destroyed, nothing is shown and nothing is retried.
        Activity activity = ActivityContextHolder.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The dialog is attached to the activity, while inflation, the subtitle text and the
        // screen width come from the context passed in.
        Dialog exitDialog = new Dialog(activity, com.yh.hcrgddz.mi.R.style.p0r);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(com.yh.hcrgddz.mi.R.layout.bb, null);
        TextView exitSubTitle = dialogView.findViewById(com.yh.hcrgddz.mi.R.id.v4g);
        exitSubTitle.setText(context.getString(com.yh.hcrgddz.mi.R.string.as_));
        // 关闭按钮：点击后退出应用
        View exit = dialogView.findViewById(com.yh.hcrgddz.mi.R.id.toq);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1, 300);
        animator.start();
        // Back press and outside touches are disabled below, so this button is the only way to
        // leave the dialog, and it ends the process.
        System.exit(0);
            }
        });
        // 设置自定义的视图
        exitDialog.setContentView(dialogView);
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
        // The attributes are changed after show(). For example, a 1080 px wide screen gives a
        // width of 864, and the height wraps the content.
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        layoutParams.width = (int) (screenWidth * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
