/*
 * Holds two process-wide static flags, both false until assigned.
 */
package ObsaTo.sdk.service.remote.signature.client;

public class ClientFlags {

    public static boolean bindAd;
    public static boolean cancelListener;
}
