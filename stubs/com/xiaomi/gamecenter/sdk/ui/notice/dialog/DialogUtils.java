/* Stand-in for the game-service platform's notice dialogs: the kind of a notice (0, 1, 2; -1 unknown). */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static int getNoticeType(NoticeConfig notice) {
        return notice == null || notice.type < 0 || notice.type > 2 ? -1 : notice.type;
    }
}
