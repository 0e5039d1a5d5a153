/*
 * Turns a URL string into a started activity. openUrl picks one of three routes from the string's
 * prefix: the in-app WebViewActivity, one fixed package for strings that isWebUrl accepts, or
 * Intent.parseUri followed by startIntent. When an intent names no package, startIntent asks
 * PackageManager for the activities that match it and pins one package before launching. If that
 * launch fails, it launches the unmodified intent. Every route reads the Context from
 * ContextHolder, so it must be set first, and failures are logged through Logger2 and returned as
 * false.
 */
package app.links;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LinkOpener {

    /**
     * Returns true as soon as one startActivity call completes without throwing. A null intent is
     * logged and returns false.
     */
    public static boolean startIntent(Intent intent) {
        Context context = ContextHolder.getContext();
        if (context != null && intent != null) {
            boolean started = false;
            // Only intents without an explicit package are resolved here. An intent that already
            // names a package skips ahead to the plain launch of the original.
            if (TextUtils.isEmpty(intent.getPackage())) {
                // Works on a copy, so the original intent stays unchanged for the fallback launch
                // below.
                Intent i = new Intent(intent);
                String scheme = i.getScheme();
                // Without a scheme, no query is made and the copy is launched with no package set.
                if (scheme != null) {
                    PackageManager pm = context.getPackageManager();
                    // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the host matching below
                    // reads.
                    List<ResolveInfo> list = pm.queryIntentActivities(i, PackageManager.GET_RESOLVED_FILTER);
                    ResolveInfo resolve = null;
                    if (list != null) {
                        int index;
                        // A single match is taken directly. An empty list leaves resolve null, and
                        // the copy is launched unpinned.
                        if (list.size() == 1) {
                            resolve = list.get(0);
                        } else if (list.size() > 1) {
                            // Sorting by display label makes list.get(0) the handler whose label
                            // sorts first, which fixes which one the final fallback picks.
                            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
                            ResolveInfo preferred = null;
                            ResolveInfo fallback = null;
                            // Checks each handler against two fixed package names. If either name
                            // matches more than one entry, the last one is kept. The preferred
                            // package wins outright; the other is used only when no handler
                            // matches the host.
                            for (index = 0; index < list.size(); ++index) {
                                String pName = (list.get(index)).activityInfo.packageName;
                                if (TextUtils.equals(pName, HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                                    fallback = list.get(index);
                                } else if (TextUtils.equals(pName, Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
                                    preferred = list.get(index);
                                }
                            }
                            if (preferred != null) {
                                resolve = preferred;
                            } else {
                                // pick the first handler whose filter declares the URI's host
                                for (index = 0; index < list.size(); ++index) {
                                    boolean ok = false;
                                    Uri data = i.getData();
                                    ResolveInfo info = list.get(index);
                                    // hasDataAuthority screens the filter against the URI's
                                    // authority, and the loop below then needs a declared host
                                    // exactly equal to the URI's host. For example, with handlers
                                    // sorted as X then Y, where only Y declares the URI's host, Y
                                    // is chosen.
                                    if (data != null && info.filter.hasDataAuthority(data)) {
                                        Iterator authorities = null;
                                        Iterator iterator = info.filter.authoritiesIterator();
                                        if (iterator != null) {
                                            authorities = iterator;
                                        }
                                        while (authorities != null && authorities.hasNext()) {
                                            IntentFilter.AuthorityEntry auth = (IntentFilter.AuthorityEntry) authorities.next();
                                            if (TextUtils.equals(auth.getHost(), data.getHost())) {
                                                ok = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (ok) {
                                        resolve = list.get(index);
                                        break;
                                    }
                                }
                                // No host match: use the fixed fallback package if one was seen,
                                // otherwise the first handler in label order.
                                if (resolve == null) {
                                    resolve = fallback != null ? fallback : list.get(0);
                                }
                            }
                        }
                    }
                    if (resolve != null) {
                        ActivityInfo activity = resolve.activityInfo;
                        i.setPackage(activity.packageName);
                    }
                }
                // An exception here is logged and started stays false, which triggers the second
                // attempt below.
                try {
                    context.startActivity(i);
                    started = true;
                } catch (Exception err) {
                    Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 34), err);
                }
            }
            // Reached after a failed launch of the pinned copy, or when the intent already named a
            // package. Either way the caller's intent is launched as given.
            if (!started) {
                try {
                    context.startActivity(intent);
                    started = true;
                } catch (Exception err) {
                    Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 159), err);
                }
            }

            return started;
        } else {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 45));
            return false;
        }
    }

    /**
     * Returns true only when the scheme equals one fixed constant and the host is non-empty and
     * ends with one of three fixed suffixes. endsWith compares plain string endings. A parse error
     * is logged and gives false.
     */
    public static boolean isTrustedUrl(String u) {
        try {
            Uri uri = Uri.parse(u);
            if (TextUtils.equals(uri.getScheme(), Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 129)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 51)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 191)))) {
                    return true;
                }
            }
        } catch (Exception err) {
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 67), err);
        }
        return false;
    }

    /**
     * flag and value are only logged and, on the WebView route, placed into the launch extras. The
     * other routes ignore them.
     */
    public static boolean openUrl(final String urlString, final boolean flag, final int value) {
        // Reads the field directly instead of calling getContext, so a missing context returns
        // false rather than throwing.
        if (ContextHolder.context == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 81));
            return false;
        } else if (TextUtils.isEmpty(urlString)) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 179));
            return false;
        } else {
            String localVarTag = Base64DecryptUtils.decrypt(new byte[]{}, 247);
            try {
                Logger2.logValues(localVarTag, HexDecryptUtils.decrypt(new byte[]{}, 198), urlString, HexDecryptUtils.decrypt(new byte[]{}, 76), flag + HexDecryptUtils.decrypt(new byte[]{}, 50) + value);
                boolean isWebUrlBasic = false;
                // Tested before isWebUrl, so a string that matches both prefix sets opens in
                // WebViewActivity.
                if (!TextUtils.isEmpty(urlString) && (urlString.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 212)) || urlString.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 221)))) {
                    isWebUrlBasic = true;
                }
                if (isWebUrlBasic) {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 224));

                    try {
                        Context context = ContextHolder.getContext();
                        // NEW_TASK is needed because the context may not be an Activity. setFlags
                        // replaces any flags already on the intent.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // Passes the url, flag and value to WebViewActivity under three fixed
                        // keys.
                        bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 106), urlString);
                        bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 203), flag);
                        bundle.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 229), value);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception err) {
                        Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 251), err);
                        return false;
                    }
                } else if (isWebUrl(urlString)) {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 162));
                    Context context = ContextHolder.getContext();
                    if (!TextUtils.isEmpty(urlString) && isWebUrl(urlString)) {
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(urlString));
                            // Pins one fixed package. If no activity in that package can handle
                            // the intent, startActivity throws, and this route logs the error and
                            // returns false.
                            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 101));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Together with MULTIPLE_TASK, this starts the target in its own new
                            // task that stays out of the recents list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception err) {
                            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 37), err);
                        }
                    }
                    return false;
                } else {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 46));
                    Intent intent = null;
                    if (!TextUtils.isEmpty(urlString)) {
                        try {
                            // On a parse error the intent stays null, nothing is launched, and
                            // false is returned.
                            intent = Intent.parseUri(urlString, 0);
                        } catch (Exception e) {
                            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 234), e);
                        }
                    }
                    boolean started = false;
                    if (intent != null) {
                        // The BROWSABLE category, with component and selector cleared, makes
                        // resolution depend on action and data, so startIntent chooses the
                        // package. Removing the four grant flags keeps URI permission grants in
                        // the string from reaching the launched app.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        // 268435456 equals FLAG_ACTIVITY_NEW_TASK, which is needed for launching
                        // from a context that is not an Activity.
                        intent.addFlags(268435456);
                        started = startIntent(intent);
                    }

                    return started;
                }
            } catch (Exception err) {
                // Catches anything thrown on the routes, including getContext's
                // IllegalStateException, and turns it into false.
                Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 191), err);
                return false;
            }
        }
    }

    /**
     * Checks two fixed prefixes. A null argument throws NullPointerException, and openUrl calls it
     * only with non-empty strings.
     */
    public static boolean isWebUrl(String urlString) {
        return urlString.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 198)) || urlString.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 111));
    }
}
