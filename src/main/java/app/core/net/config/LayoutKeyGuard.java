package app.core.net.config;

/** The change that produced a new client configuration. */
public class LayoutKeyGuard {
}
