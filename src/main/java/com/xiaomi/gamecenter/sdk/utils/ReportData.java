/*
 * Static front end for analytics reporting. init builds a device header once, and the create
 * methods hand view, click, back and anti events to task objects that run on one background
 * HandlerThread. Each createViewData, createClickData and createBackData overload fills missing
 * fields with null and ends in the eight-argument form, which posts a ViewDataTask, ClickDataTask
 * or BackDataTask to mHandler; createAntiData posts an AntiDataTask. Because all tasks share one
 * Looper, they run one at a time in posting order. startEvent refreshes the trace id, replaces the
 * plb queue and takes the DataSDK header. initHeader needs startEvent to have set that header
 * first.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the log tag and as the name of the worker thread below.
     */
    static final String TAG = Logger.DEF_TAG + Base64DecryptUtils.decrypt(new byte[]{}, 84);
    /**
     * Defaults to 2 and is changed only by startEvent(int); init and initHeader copy it into
     * headers at the time they run.
     */
    private static int sdkType = 2;
    private static String sdkJarVersion;
    private static String gameVersion;
    private static String appId;
    private static String fuid;
    static EventBean eb;
    static PageBean pb;
    static PageBean lastPb;
    /**
     * Replaced by a fresh empty queue on every startEvent, so entries queued under the previous
     * event are dropped.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    /**
     * Started in the static block below; HandlerThread.getLooper returns null for a thread that is
     * not yet started.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);

    static {
        // Starting the thread here, before any create call can post, gives mHandler a live looper
        // from class load onward.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * Declared after the static block that assigns it, so it must keep no initializer: a field
     * initializer here would run after the block and overwrite the handler.
     */
    private static Handler mHandler;
    /**
     * Set only by startEvent from DataSDK.getHeader and null until then; init fills its own local
     * HBean, not this field.
     */
    static HBean header;

    /**
     * Stored as decimal text, so 123 becomes "123"; it reaches a header only at the next
     * initHeader call.
     */
    public static void setFuid(long fuid) {
        // Every method here starts with this check: PatchProxy.a gets the arguments, their types,
        // the method id and true for static, and when its result's a is set the method returns at
        // once.
        if (PatchProxy.a(new Object[]{fuid}, null, changeQuickRedirect, true, 1714, new Class[]{long.class}, Void.TYPE).a) {
            return;
        }
        ReportData.fuid = String.valueOf(fuid);
    }

    static void initHeader() {
        if (PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).a) {
            return;
        }
        // Only time, network, fuid and sdkType are refreshed here; the other header fields keep
        // whatever DataSDK.getHeader returned.
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(AppInfo.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void startEvent() {
        if (PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).a) {
            return;
        }
        DataSDK.updataTraceId();
        // A new queue on each call discards any page beans from the previous event.
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkType) {
        if (PatchProxy.a(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // Unlike startEvent(), this overload also changes sdkType for later initHeader calls; a
        // header already built by init keeps the old value.
        ReportData.sdkType = sdkType;
    }

    public static void createViewData(String eventId) {
        if (PatchProxy.a(new Object[]{eventId}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // Every optional field is null; all overloads below lead to the eight-argument
        // createViewData.
        createViewData(eventId, null, null, null, null, null, null);
    }

    public static void createViewData(String eventId, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageProp}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(eventId, null, pageProp, null, null, null, null);
    }

    public static void createViewData(String eventId, String pageKey, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(eventId, pageKey, pageProp, null, null, null, null);
    }

    public static void createViewData(String eventId, String pageKey, String pageProp, String uri) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(eventId, pageKey, pageProp, uri, null, null, null);
    }

    public static void createNoticeViewData(String eventId, String pageKey, String expId, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, expId, pageProp}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Arguments are reordered: pageProp goes to the third slot and expId to the seventh, so
        // createNoticeViewData("e","k","x","p") sends pageProp "p" and expId "x".
        createViewData(eventId, pageKey, pageProp, null, null, null, expId);
    }

    public static void createViewData(String eventId, List<ItemBean> itemBeans) {
        if (PatchProxy.a(new Object[]{eventId, itemBeans}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).a) {
            return;
        }
        createViewData(eventId, null, null, null, null, null, null, itemBeans);
    }

    /**
     * The lock is on ReportData.class, but it covers only queueing; the task itself runs later on
     * the worker thread.
     */
    public static synchronized void createViewData(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag, String expId) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri, refer, expTag, expId}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createViewData(eventId, pageKey, pageProp, uri, refer, expTag, expId, null);
    }

    public static synchronized void createViewData(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag, String expId, List<ItemBean> itemBeanList) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri, refer, expTag, expId, itemBeanList}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        // Returns at once; the task runs on sThread after every task posted before it.
        mHandler.post(new ViewDataTask(eventId, pageKey, pageProp, uri, refer, expTag, expId, itemBeanList));
    }

    public static void createClickData(String eventId, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageProp}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(eventId, null, pageProp, null, null, null, null);
    }

    public static void createClickData(String eventId, String pageKey, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(eventId, pageKey, pageProp, null, null, null, null);
    }

    /**
     * Behaves exactly like the three-argument createClickData.
     */
    public static void createNoticeClickData(String eventId, String pageKey, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(eventId, pageKey, pageProp, null, null, null, null);
    }

    public static void createClickData(String eventId, String pageProp, List<ItemBean> itemBeanList) {
        if (PatchProxy.a(new Object[]{eventId, pageProp, itemBeanList}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        createClickData(eventId, null, pageProp, null, null, null, null, itemBeanList);
    }

    /**
     * The first parameter is named eventName but fills the eventId slot.
     */
    public static void createClickData(String eventName, String pageKey, String pageProp, String uri) {
        if (PatchProxy.a(new Object[]{eventName, pageKey, pageProp, uri}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(eventName, pageKey, pageProp, uri, null, null, null);
    }

    public static void createClickData(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag, String expId) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri, refer, expTag, expId}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createClickData(eventId, pageKey, pageProp, uri, refer, expTag, expId, null);
    }

    public static void createClickData(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag, String expId, List<ItemBean> itemBeanList) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri, refer, expTag, expId, itemBeanList}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        // Handler.post may be called from any thread, so this path posts without taking the class
        // lock.
        mHandler.post(new ClickDataTask(eventId, pageKey, pageProp, uri, refer, expTag, expId, itemBeanList));
    }

    public static void createBackData(String eventId) {
        if (PatchProxy.a(new Object[]{eventId}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(eventId, null, null, null, null, null, null);
    }

    public static void createBackData(String eventId, String refer) {
        if (PatchProxy.a(new Object[]{eventId, refer}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(eventId, null, refer, null, null, null, null);
    }

    public static void createNoticeBackData(String eventId, String pageKey, String pageProp) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(eventId, pageKey, pageProp, null, null, null, null);
    }

    public static void createBackData(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag, String expId) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri, refer, expTag, expId}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        createBackData(eventId, pageKey, pageProp, uri, refer, expTag, expId, null);
    }

    /**
     * AntiDataTask takes the time first, then eventId and pageKey; no other fields are carried.
     */
    public static synchronized void createAntiData(String eventId, String pageKey, long time) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, new Long(time)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).a) {
            return;
        }
        mHandler.post(new AntiDataTask(time, eventId, pageKey));
    }

    public static void createBackData(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag, String expId, List<ItemBean> itemBeanList) {
        if (PatchProxy.a(new Object[]{eventId, pageKey, pageProp, uri, refer, expTag, expId, itemBeanList}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            return;
        }
        mHandler.post(new BackDataTask(eventId, pageKey, pageProp, uri, refer, expTag, expId, itemBeanList));
    }

    public static void init(Application app, String appId, String sdkJarVersion, String ipcVersion, String clientVersion) {
        if (PatchProxy.a(new Object[]{app, appId, sdkJarVersion, ipcVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // This local HBean shadows the static header field; it is filled here and passed to
        // DataSDK, and the static field is left untouched.
        HBean header = new HBean();
        // Any Throwable while building the header is printed and swallowed, and the finally block
        // still passes the partly filled header to DataSDK rather than none.
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new HeaderProvider());
            header.setSdkType(sdkType);
            header.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // The ROM enum name comes first. A separator and the base version follow only when
            // getBaseVersion is 0 or more, and another separator and the version follow only when
            // getVersion is non-null; a negative base version with a null version leaves just the
            // name.
            header.setOs(rom.name() + (rom.getBaseVersion() < 0 ? "" : (Base64DecryptUtils.decrypt(new byte[]{}, 52) + rom.getBaseVersion())) + (rom.getVersion() != null ? (HexDecryptUtils.decrypt(new byte[]{84}, 40) + rom.getVersion()) : ""));
            Resources res = app.getResources();
            // Language and region come from the app's resource configuration rather than from
            // Locale.getDefault.
            Locale locale = res.getConfiguration().locale;
            header.setLang(locale.getLanguage());
            header.setRegion(locale.getCountry());
            TimeZone timeZone = TimeZone.getDefault();
            // The false daylight flag gives the standard-time short name even while daylight
            // saving is in effect.
            header.setTimeZone(timeZone.getDisplayName(false, TimeZone.SHORT));
            header.setImeiMd5(AppInfo.md5Uuid);
            header.setImeiSha1(AppInfo.encodedUuid);
            header.setImeiSha2(AppInfo.hashedUuid);
            header.setUa(AppInfo.buildInfo);
            header.setOaid(AppInfo.channelName);
            header.setDevAppId(appId);
            header.setSdkJarVersion(sdkJarVersion);
            header.setSdkServiceVersion(ipcVersion);
            header.setClientVersion(clientVersion);
            Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 249) + app);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // It has its own try, so a failure inside DataSDK setup is printed instead of
                // reaching the caller of init.
                DataSDK.initDataSDK(app, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
