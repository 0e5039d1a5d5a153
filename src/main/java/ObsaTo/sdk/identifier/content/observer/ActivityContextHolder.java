/*
 * Forwards each content change notification to a ChangeHandler, passing along the int and string
 * given at construction, and the selfChange flag is ignored; without a handler it only logs an
 * error.
 */
package ObsaTo.sdk.identifier.content.observer;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ActivityContextHolder extends ContentObserver {

    public ChangeHandler confirmButton;
    public int bindAd;
    public String cancelListener;

    public ActivityContextHolder(ChangeHandler HttpHelper, int i, String string) {
        // With a null Handler, onChange is called directly on the thread that delivers the
        // notification.
        super(null);
        confirmButton = HttpHelper;
        bindAd = i;
        cancelListener = string;
    }

    @Override
    public void onChange(boolean selfChange) {
        if(confirmButton != null){
            confirmButton.handleChange(bindAd,cancelListener);
        }else{
             Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 213),Base64DecryptUtils.decrypt(new byte[]{},84));
        }
    }
}
