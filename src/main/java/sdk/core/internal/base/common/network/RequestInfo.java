package sdk.core.internal.base.common.network;

/** The request a config entry came with. */
public class RequestInfo {
}
