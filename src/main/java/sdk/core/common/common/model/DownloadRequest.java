package sdk.core.common.common.model;

/** A file download asked for from a page. */
public class DownloadRequest {
    public int action;
    public int flag;
    public int type;
    public int mode;
    public String title;
    public String url;
}
