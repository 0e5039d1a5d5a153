package app.log.net.log.http.net;

/** An HTTP call, as the HTTP callback (app.log.net.log.http.LayoutKeyGuard) names it. */
public class ActivityContextHolder {
}
