package ads.sdk.channel.slot;

/**
 * The screen a reward video is shown for.
 */
public interface Navigator {
}
