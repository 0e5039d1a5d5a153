/*
 * Enumerates five ad kinds: Banner, Inter, Video, Native and All.
 */
package ads.api;

public enum AdType {
    Banner,
    Inter,
    Video,
    Native,
    All
}
