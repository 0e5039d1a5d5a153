/*
 * Shows a centred, dialog-sized screen that asks the user to accept agreements. onCreate
 * configures it from SdkConfig and the agreement code: which title lines appear, which age tip
 * image shows, and whether the negative button is visible. Tapped spans in the message text open
 * the privacy policy, user agreement or child policy through Navigator, using companyIndex.
 * onClick routes button taps by integer tag: accepting releases the LayoutKeyGuard binding before
 * finishing, while closing or declining either unbinds and finishes or first shows a second
 * confirmation dialog. The back key and touches outside the window are swallowed, so the screen is
 * left only through these buttons.
 */
package com.pelnefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import core.core.LayoutKeyGuard;
import core.core.widget.EmptyHolder;
import core.base.agreement.agreement.config.SdkConfig;
import core.base.agreement.agreement.core.Navigator;
import core.base.agreement.agreement.util.CacheConfig;
import core.base.agreement.util.log.ActivityRegistry;
import core.base.agreement.util.log.Logger4;

/**
 * One listener serves every button. Views with an integer tag are dispatched by tag, and untagged
 * views by resource id.
 */
public class PelneFenActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 189);

    private Button closeBtn;
    /**
     * Tagged 3 in onCreate, and visible only when the agreement flag is 4, 5 or 6.
     */
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Stays null until onCreate runs, so showCancelDialog may only be reached after onCreate. It
     * is made INVISIBLE while the confirmation dialog is open and made VISIBLE again by the "stay"
     * choices.
     */
    private View rootView = null;

    private ImageView ageAppropriateTips;
    /**
     * Copied from SdkConfig.getFlag() in onCreate. Values 1 to 3 choose a tip image, and the value
     * is also passed to getAdSlot when that image is tapped.
     */
    public int flag = 0;//提示图片显示的标识
    /**
     * Reassigned on each showCancelDialog call. Its listeners read this field when clicked, so
     * they always act on the most recently created dialog.
     */
    private Dialog cancelDialog;//取消弹窗
    /**
     * Set from the launching intent's extra (default 0) in onCreate. The link spans read it at tap
     * time rather than when they are built.
     */
    public int companyIndex = 0;//供应商信息判断

    /**
     * Leaves without accepting. It calls unbind() on the LayoutKeyGuard binding, then
     * cancelListener() on its bindAd if one is set, and only then finishes. The accept path
     * instead uses release() and bindAd().
     */
    private void closeDialog() {
        LayoutKeyGuard.bindAd(PelneFenActivity.this).unbind();
        if (LayoutKeyGuard.bindAd(PelneFenActivity.this).bindAd != null) {
            LayoutKeyGuard.bindAd(PelneFenActivity.this).bindAd.cancelListener();
        }
        finish();
    }

    //取消的弹窗
    private void showCancelDialog(final int agreementFlag) {
        CacheConfig.log(HexDecryptUtils.decrypt(new byte[]{}, 240));
        //根据rootView控制黑屏的显示与消失
        cancelDialog = createMyDialog(this, "", getString(R.string.um0), getString(R.string.qog), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭窗口
                CacheConfig.log(HexDecryptUtils.decrypt(new byte[]{}, 198));
                // The positive choice matches tag 2 in onClick: it releases the binding, notifies
                // bindAd if present, and finishes.
                cancelDialog.cancel();
                LayoutKeyGuard.bindAd(PelneFenActivity.this).release();
                if (LayoutKeyGuard.bindAd(PelneFenActivity.this).bindAd != null) {
                    LayoutKeyGuard.bindAd(PelneFenActivity.this).bindAd.bindAd();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheConfig.log(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                // For flags 3 and 6 (6 also covers an agreement code of -1), declining here leaves
                // the whole screen through closeDialog. Flags 2 and 5 just dismiss the dialog and
                // show the main view again.
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheConfig.log(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                // 关闭弹窗，回到初始界面
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Neither the back key nor an outside touch can dismiss the dialog, so one of its three
        // listeners must run. That keeps rootView from staying invisible.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main view is hidden only after show(). Each path that keeps the user on this screen
        // restores it to VISIBLE.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View itemView) {
        if (itemView.getTag() != null) {
            switch ((int) itemView.getTag()) {
                case 1:
                    CacheConfig.log(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                    int agreementFlag1 = getAgreementFlag();
                    // The close button asks for confirmation on flags 2, 3, 5 and 6. For example,
                    // code -1 becomes 6 and opens the dialog, while flags 1 and 4 or any other
                    // value close at once.
                    if (agreementFlag1 == 2 || agreementFlag1 == 3 || agreementFlag1 == 5 || agreementFlag1 == 6) {
                        showCancelDialog(agreementFlag1);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    CacheConfig.log(HexDecryptUtils.decrypt(new byte[]{}, 102));

                    // Accepting uses release() rather than unbind(), then calls bindAd() on the
                    // listener if one is set. This mirrors the positive button of the confirmation
                    // dialog.
                    LayoutKeyGuard.bindAd(this).release();
                    if (LayoutKeyGuard.bindAd(PelneFenActivity.this).bindAd != null) {
                        LayoutKeyGuard.bindAd(PelneFenActivity.this).bindAd.bindAd();
                    }
                    finish();
                    break;
                case 3:
                    CacheConfig.log(Base64DecryptUtils.decrypt(new byte[]{}, 14));
                    int agreementFlag = getAgreementFlag();
                    // Only flags 5 and 6 confirm here. The negative button is visible only for 4,
                    // 5 and 6, so flag 4 closes directly.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (itemView.getId()) {
                case R.id.sy:
                    // The slot depends on the tip flag. A null or empty slot opens nothing.
                    String adSlot = SdkConfig.instance().getAdSlot(PelneFenActivity.this, flag);
                    if (!TextUtils.isEmpty(adSlot)) {
                        SdkConfig.instance().open(PelneFenActivity.this, adSlot);
                    }
                    break;
            }
        }
    }

    /**
     * Wraps layout R.layout.ia8 in an EmptyHolder and fills in the message and buttons. A null
     * listener leaves its button without a handler.
     */
    private Dialog createMyDialog(final Context context,
                                  String title, String menu_one, String menu_two,
                                  View.OnClickListener onClickListenerOne,
                                  View.OnClickListener onClickListenerTwo,
                                  View.OnClickListener onClickListenerThree) {
        Dialog dialog = new EmptyHolder(context, 330.0F, -2.0F, R.layout.ia8, R.style.lwi);
        dialog.setContentView(R.layout.ia8);
        TextView msg = dialog.findViewById(R.id.u35);
        Button mbPositive = dialog.findViewById(R.id.btn_positive);
        Button mbNegative = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView mClose = dialog.findViewById(R.id.fn2);

        // Without LinkMovementMethod the ClickableSpans in the message would not receive taps.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 1 selects the shorter offsets and strings used for the confirmation message.
        msg.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        mbPositive.setText(menu_one);
        mbNegative.setText(menu_two);
        if (onClickListenerOne != null) {
            mbPositive.setOnClickListener(onClickListenerOne);
        }
        if (onClickListenerTwo != null) {
            mbNegative.setOnClickListener(onClickListenerTwo);
        }
        if (onClickListenerThree != null) {
            mClose.setOnClickListener(onClickListenerThree);
        }
        return dialog;
    }

    /**
     * Builds linked text from a string resource plus fixed character offsets. [b, b+c) links the
     * privacy policy, [a, a+c) the user agreement, and [d, d+f) the child policy when SdkConfig
     * has one. With startIndex 1 these ranges are 2–6, 7–11 and 12–18; with any other value
     * (onCreate passes 0) they are 7–13, 14–20 and 21–29. Each resource must be at least as long
     * as its last range, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int startIndex) {
        String childPolicy = SdkConfig.instance().getChildPolicy();
        String content;
        int a = 0, b = 0, c = 0, d = 0, f = 0;
        // This choice survives only when startIndex is not 1; the branch below replaces it for
        // index 1.
        if (TextUtils.isEmpty(childPolicy)) {
            content = getResources().getString(R.string.p5r);
        } else {
            content = getResources().getString(R.string.wjh);
        }
        if (startIndex == 1) {
            a = 7;
            b = 2;
            c = 4;
            d = 12;
            f = 6;
            if (TextUtils.isEmpty(childPolicy)) {
                content = getResources().getString(R.string.l2q);
            } else {
                content = getResources().getString(R.string.blq);
            }
        } else {
            a = 14;
            b = 7;
            c = 6;
            d = 21;
            f = 8;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        if (TextUtils.isEmpty(childPolicy)) {
            // Without a child policy only two ranges are coloured, matching the two links added
            // below.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 205))), b, b + c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 224))), a, a + c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 240))), b, b + c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 88))), a, a + c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 33))), d, d + f, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each link sets its own colour and removes the underline in updateDrawState, and is
        // applied to the same range as its colour span.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 193)));//字体颜色
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                CacheConfig.log(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                Navigator navigator = Navigator.getInstance();
                // The privacy page opens for the companyIndex current at tap time.
                navigator.openPrivacy(PelneFenActivity.this, companyIndex);
            }
        }, b, b + c, 0);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 210)));//字体颜色
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Navigator navigator = Navigator.getInstance();
                navigator.openUserAgreement(PelneFenActivity.this, companyIndex);
                CacheConfig.log(HexDecryptUtils.decrypt(new byte[]{}, 96));
            }
        }, a, c + a, 0);


        // The third link exists only when a child policy is configured, which is the same
        // condition that selected the text containing it.
        if (!TextUtils.isEmpty(childPolicy)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 90)));//字体颜色
                    ds.setUnderlineText(false);//去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    Navigator navigator = Navigator.getInstance();
                    navigator.openChildPolicy(PelneFenActivity.this, companyIndex);
                    CacheConfig.log(HexDecryptUtils.decrypt(new byte[]{}, 91));

                }
            }, d, f + d, 0);
        }
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Targets of 28 or higher on API 26 or 27 skip the orientation request and only log. Every
        // other combination applies SdkConfig's orientation.
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {

            Logger4.bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 224));

        } else {//设置横竖屏
            setRequestedOrientation(SdkConfig.instance().getOrientation());
        }
        // SdkConfig is initialised before super.onCreate and before any of the SdkConfig getters
        // used below.
        SdkConfig.instance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xa0);
        rootView = findViewById(R.id.fpv);
        //设置dialog的大小和居中展示
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        // 标题,先都隐藏，再显示
        TextView txtA = findViewById(R.id.o5s);
        TextView txtB = findViewById(R.id.grh);
        TextView txtC = findViewById(R.id.x1q);
        // All three title lines start hidden. Each source can then reveal any of them, so one
        // source matching two markers shows two lines. A null or empty source list shows only
        // txtB.
        txtA.setVisibility(View.GONE);
        txtB.setVisibility(View.GONE);
        txtC.setVisibility(View.GONE);
        String[] sources = SdkConfig.instance().getSources();
        if (sources != null && sources.length > 0) {
            for (int i = 0; i < SdkConfig.instance().getSources().length; i++) {
                String source = SdkConfig.instance().getSources()[i];
                if (source.contains(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    txtB.setVisibility(View.VISIBLE);
                    txtB.setText(getResources().getString(R.string.y_1) + getResources().getString(R.string.ry6));
                }
                if (source.contains(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                    txtA.setVisibility(View.VISIBLE);
                    txtA.setText(getResources().getString(R.string.go8) + getResources().getString(R.string.j4a));
                }
                if (source.contains(HexDecryptUtils.decrypt(new byte[]{}, 248))) {
                    txtC.setVisibility(View.VISIBLE);
                    txtC.setText(getResources().getString(R.string.qhu) + getResources().getString(R.string.khj));
                }
            }
        } else {
            txtB.setVisibility(View.VISIBLE);
            txtB.setText(getResources().getString(R.string.y_1) + getResources().getString(R.string.ry6));
        }

        // Must be read before the message is built, although the spans read it again when tapped.
        companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 191), 0);
        TextView msg = findViewById(R.id.mau);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.q0c);
        // These tags select the cases in onClick. Swapping them would swap the accept and decline
        // behaviour.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.e2i);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.o1u);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.sy);

        Logger4.bindAd(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 95) + SdkConfig.instance().getFlag());
        //提示图片是否显示，以及显示哪张
        flag = SdkConfig.instance().getFlag();
        // Flags 1 to 3 each show a different image. Any other value hides the image with GONE, so
        // its click listener can never fire.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.xmz));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.pnk));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.kpg));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The negative button appears only for flags 4, 5 and 6, and onClick tag 3 relies on that.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        // Registration happens last, after every view is configured.
        ActivityRegistry.register(this);

        CacheConfig.log(HexDecryptUtils.decrypt(new byte[]{}, 83));
    }

    // an agreement code of -1 is treated as 6
    private int getAgreementFlag() {
        // Every other code passes through unchanged, including 0 and values above 6. Callers treat
        // values outside their listed sets as a direct close, or as a hidden negative button.
        int temp = Navigator.getInstance().getAgreementCode();
        return temp == -1 ? 6 : temp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key without calling super stops the activity from finishing on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skipping the superclass handling means a touch outside the window never closes this
        // activity.
        return false;
    }
}
