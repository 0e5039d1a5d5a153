/*
 * Holds one error message string, which is null until setMessage is called.
 */
package app.ads.sdk.internal.core.util.error;

public class AdError {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
