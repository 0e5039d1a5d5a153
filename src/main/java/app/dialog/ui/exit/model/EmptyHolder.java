/*
 * Holds two public string fields, with accessors and a toString that joins decrypted label text
 * with both values.
 */
package app.dialog.ui.exit.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class EmptyHolder {

    public String cancelListener;
    public String bindAd;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The output runs: decrypted label, cancelListener, a quote, a second decrypted label,
        // bindAd, a quote and a closing brace. A null field appears as the text null, as
        // StringBuilder.append(String) does.
        builder.append(
                Base64DecryptUtils.decrypt(
                        new byte[]{

                        }, 0x3d)).append(cancelListener).append('\'')
                .append(
                        Base64DecryptUtils.decrypt(
                                new byte[]{

                                }, 0x91))
                .append(bindAd).append('\'')
                .append('}');
        return builder.toString();
    }

    public void bindAd(String bindAd) {
        this.cancelListener = bindAd;
    }

    public String cancelListener() {
        return cancelListener;
    }

    public void setBindAd(String bindAd) {
        this.bindAd = bindAd;
    }
}
