/* Stand-in for the ad SDK's report event. */
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    public final int id;
    public long uid;
    public int pageId;
    public Integer code, code2;
    public AdReport adReport;
    public ReportParams params;

    public ReportEvent(int id) { this.id = id; }

    public ReportEvent setUid(long uid) { this.uid = uid; return this; }
    public ReportEvent setPageId(int pageId) { this.pageId = pageId; return this; }
    public void setAdReport(AdReport adReport) { this.adReport = adReport; }
    public ReportEvent setParams(ReportParams params) { this.params = params; return this; }

    @Override
    public String toString() {
        return "ReportEvent{" + id + ", code=" + code + ", code2=" + code2 + ", report=" + adReport + ", params=" + params + "}";
    }
}
