/*
 * Reports each user interaction with a notice dialog to the statistics layer. Every method sends a
 * click event through DataCollectFactory.trackClick, named by page and keyed by the notice id.
 * Show, button, action and close events also send a numeric event through trackNum. That number
 * comes from the type DialogUtils.getNoticeType returns: types 0, 1 and 2 map to the 200s, 210s
 * and 220s, with last digit 0 for shown, 1 for a button and 2 for an action, while close always
 * uses 2020. Every method calls getId() on the notice, so the notice must not be null.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeEventListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeTracker implements NoticeEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public NoticeTracker(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void trackNoticeShown(NoticeConfig notice) {
        if (!PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            int noticeType = DialogUtils.getNoticeType(notice);
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 59) + notice);
            // ReportData.startEvent() runs before either report, and only this method calls it.
            ReportData.startEvent();
            OneTrackNumBean builder = null;
            int key = -1;
            String decrypt = null;
            // The type picks the event name and the number; for example, type 1 gives key 210. No
            // type check guards the reports below, so for any other type the event name stays null
            // and the number stays -1, yet both reports are still sent.
            if (noticeType != 0) {
                if (noticeType != 1) {
                    if (noticeType == 2) {
                        decrypt = HexDecryptUtils.decrypt(new byte[]{}, 128);
                        key = 220;
                    }
                } else {
                    decrypt = HexDecryptUtils.decrypt(new byte[]{}, 56);
                    key = 210;
                }
            } else {
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 67);
                key = 200;
            }
            OneTrackEventBean builder2 = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 159)).curpageId(notice.getId()).curpageEventName(decrypt).build();
            DataCollectFactory.getInstance().trackClick(builder2);
            // The notice id goes in as step, which pairs the number with this notice.
            builder = new OneTrackNumBean.Builder().num(key).step(notice.getId()).build();
            DataCollectFactory.getInstance().trackNum(builder);
        }
    }

    @Override
    public void trackNoticeButtonClick(NoticeConfig notice, boolean isFirstButton) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, with
        // Boolean.TYPE as its declared class.
        if (!PatchProxy.proxy(new Object[]{notice, new Byte(isFirstButton ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // isFirstButton selects which page and event names are reported.
            OneTrackEventBean builder = (isFirstButton ? new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 196)).curpageId(notice.getId()).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 5)) : new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 74)).curpageId(notice.getId()).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 38))).build();
            DataCollectFactory.getInstance().trackClick(builder);
            int noticeType = DialogUtils.getNoticeType(notice);
            int key = -1;
            // A negative type skips the numeric report. A type of 3 or more passes this test but
            // matches no branch, so -1 is sent. For example, type 2 sends 221 with the notice id
            // as step.
            if (noticeType > -1) {
                if (noticeType == 0) {
                    key = 201;
                } else if (noticeType == 2) {
                    key = 221;
                } else if (noticeType == 1) {
                    key = 211;
                }
                OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(key).step(notice.getId()).build();
                DataCollectFactory.getInstance().trackNum(numBean);
            }
        }
    }

    @Override
    public void trackNoticeClose(NoticeConfig notice) {
        if (!PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            OneTrackEventBean builder = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 91)).curpageId(notice.getId()).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 114)).build();
            // The click event does not depend on the type, so it is sent for every notice, even
            // one whose type is negative.
            DataCollectFactory.getInstance().trackClick(builder);
            int noticeType = DialogUtils.getNoticeType(notice);
            // The number does not depend on the type; the type only decides whether it is sent,
            // and any negative type skips it.
            if (noticeType > -1) {
                OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(2020).step(notice.getId()).build();
                DataCollectFactory.getInstance().trackNum(numBean);
            }
        }
    }

    @Override
    public void trackNoticeActionClick(NoticeConfig notice, boolean isFirstButton) {
        if (!PatchProxy.proxy(new Object[]{notice, new Byte(isFirstButton ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            OneTrackEventBean builder = (isFirstButton ? new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 72)).curpageId(notice.getId()).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 35)) : new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 61)).curpageId(notice.getId()).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 117))).build();
            DataCollectFactory.getInstance().trackClick(builder);
            int noticeType = DialogUtils.getNoticeType(notice);
            int key = -1;
            // This uses the same mapping as the button handler but with last digit 2: type 0 sends
            // 202, type 1 sends 212, type 2 sends 222, and a type above 2 sends -1.
            if (noticeType > -1) {
                if (noticeType == 0) {
                    key = 202;
                } else if (noticeType == 2) {
                    key = 222;
                } else if (noticeType == 1) {
                    key = 212;
                }
                OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(key).step(notice.getId()).build();
                DataCollectFactory.getInstance().trackNum(numBean);
            }
        }
    }

    @Override
    public void trackNoticeConfirm(NoticeConfig notice) {
        if (!PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            // Confirm, cancel and detail report only a page name and the notice id, with no event
            // name and no numeric event.
            OneTrackEventBean builder = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 116)).curpageId(notice.getId()).build();
            DataCollectFactory.getInstance().trackClick(builder);
        }
    }

    @Override
    public void trackNoticeCancel(NoticeConfig notice) {
        if (!PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            OneTrackEventBean builder = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 57)).curpageId(notice.getId()).build();
            DataCollectFactory.getInstance().trackClick(builder);
        }
    }

    @Override
    public void trackNoticeDetail(NoticeConfig notice) {
        if (!PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            OneTrackEventBean builder = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 101)).curpageId(notice.getId()).build();
            DataCollectFactory.getInstance().trackClick(builder);
        }
    }
}
