/*
 * Collects one view and several int settings through a chained builder, then produces an
 * immutable-looking holder exposing only that view. EmptyHolder's setters each store one value and
 * return the same builder, and build() passes the builder to the AdContainer
 * constructor, which reads every value through EmptyHolder's static accessors.
 */
package app.ad.nativead.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdContainer {
    /**
     * Public and non-final, so callers can replace the view after construction; getView()
     * returns whatever is stored at call time.
     */
    public View cancelListener;

    public AdContainer(@NonNull EmptyHolder Navigator) {
        // Only the view is kept; the other values are read but not stored.
        EmptyHolder.adjustTextLines(Navigator);
        EmptyHolder.adjustActionButton(Navigator);
        EmptyHolder.config(Navigator);
        EmptyHolder.readFlushed(Navigator);
        EmptyHolder.bindAd(Navigator);
        EmptyHolder.requestCount(Navigator);
        EmptyHolder.readMessageView(Navigator);
        EmptyHolder.instance(Navigator);
        // refreshDelay returns the builder's cancelListener, so the exact view given to the
        // EmptyHolder constructor, null included, ends up here.
        cancelListener = EmptyHolder.refreshDelay(Navigator);
    }

    public View getView() {
        return cancelListener;
    }
    /**
     * Int fields start at 0 and keep that value unless a setter or direct assignment changes it,
     * so an unset value reads as 0.
     */
    public static final class EmptyHolder {
        public View cancelListener;
        public int textLines;
        public int appVersion;
        public int maxRetries;
        public int progressText;
        public int versionCode;
        public int flushed;
        public final int confirmButton;
        public int messageView;

        @NonNull
        public final AdContainer build() {
            return new AdContainer(this);
        }

        @NonNull
        public final EmptyHolder setVersion(int Navigator) {
            versionCode = Navigator;
            return this;
        }

        @NonNull
        public final EmptyHolder setFlushed(int Navigator) {
            flushed = Navigator;
            return this;
        }

        @NonNull
        public final EmptyHolder setMessageView(int Navigator) {
            messageView = Navigator;
            return this;
        }

        @NonNull
        public final EmptyHolder setAppVersion(int Navigator) {
            appVersion = Navigator;
            return this;
        }

        @NonNull
        public final EmptyHolder setProgressText(int Navigator) {
            progressText = Navigator;
            return this;
        }

        @NonNull
        public final EmptyHolder setMaxRetries(int Navigator) {
            maxRetries = Navigator;
            return this;
        }

        public EmptyHolder(View cancelListener) {
            Collections.emptyMap();
            // Fixed at 0 for every builder, so adjustTextLines always returns 0.
            confirmButton = 0;
            this.cancelListener = cancelListener;
        }

        public static View refreshDelay(EmptyHolder Navigator) {
            return Navigator.cancelListener;
        }

        /**
         * No setter writes textLines, so this returns 0 unless the public field is assigned
         * directly.
         */
        public static int instance(EmptyHolder Navigator) {
            return Navigator.textLines;
        }

        public static int requestCount(EmptyHolder Navigator) {
            return Navigator.progressText;
        }

        public static int readFlushed(EmptyHolder Navigator) {
            return Navigator.flushed;
        }

        public static int config(EmptyHolder Navigator) {
            return Navigator.maxRetries;
        }

        public static int bindAd(EmptyHolder Navigator) {
            return Navigator.appVersion;
        }

        /**
         * Reads confirmButton, not textLines, despite the method name.
         */
        public static int adjustTextLines(EmptyHolder Navigator) {
            return Navigator.confirmButton;
        }

        public static int adjustActionButton(EmptyHolder Navigator) {
            return Navigator.versionCode;
        }

        public static int readMessageView(EmptyHolder Navigator) {
            return Navigator.messageView;
        }
    }
}
