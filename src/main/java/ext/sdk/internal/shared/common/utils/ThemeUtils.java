package ext.sdk.internal.shared.common.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class ThemeUtils {
    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
