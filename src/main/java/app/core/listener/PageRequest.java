package app.core.listener;

/** The page result as the open API (com.nornero.oapi) receives it. */
public class PageRequest extends LayoutKeyGuard {
}
