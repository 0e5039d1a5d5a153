/*
 * Declares a tagged logging contract: each method takes a tag and a message, and two of them also
 * take a throwable.
 */
package TelreVo.core.log.core;

public interface AppLogger {

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void cancelListener(String tag, String msg);

    void debug(String tag, String msg);

    void bindAd(String tag, String msg, Throwable throwable);

    void warn(String tag, String msg);

    void error(String tag, String msg);
    
}
