package app.ad.nativead.manager;

/**
 * The list of ad sources an SDK adapter is initialised with (as the app's config gives it).
 */
public class AdLoader {
    public final String adList;

    public AdLoader(String adList) {
        this.adList = adList;
    }

    public String bindAd() {
        return adList;
    }
}
