package app.download.manager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DownloadState {
    public int progress;
    public boolean active;
    // 下载状态:1开始下载 2暂停 3下载中 5取消下载
    public int status;

    public DownloadState(int status, int progress) {
        this.status = status;
        this.progress = progress;
        active = true;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 81) + progress +
                HexDecryptUtils.decrypt(new byte[]{}, 218) + active +
                HexDecryptUtils.decrypt(new byte[]{}, 243) + status +
                "}";
    }
}
