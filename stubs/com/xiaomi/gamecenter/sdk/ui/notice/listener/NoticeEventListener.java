/* Stand-in for the game-service platform's notice dialogs: what they report. */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public interface NoticeEventListener {
    void trackNoticeShown(NoticeConfig notice);

    void trackNoticeButtonClick(NoticeConfig notice, boolean isFirstButton);

    void trackNoticeClose(NoticeConfig notice);

    void trackNoticeActionClick(NoticeConfig notice, boolean isFirstButton);

    void trackNoticeConfirm(NoticeConfig notice);

    void trackNoticeCancel(NoticeConfig notice);

    void trackNoticeDetail(NoticeConfig notice);
}
