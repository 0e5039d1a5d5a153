/*
 * A process-wide registry of SocialApi agents that routes calls to them by numeric id. init reads
 * plugin configuration as XML strings and takes a class name from each one. loadAgent instantiates
 * each class by reflection, and an agent joins the list only when its init callback runs. A
 * default id is read from an asset XML file. Activity lifecycle events go to every registered
 * agent. Most user actions are wrapped in Runnables and handed to LayoutKeyGuard.cancelListener,
 * so the agent lookup happens when the task runs, not when it is queued. A separate path stores an
 * app id and delivers it to callbacks that registered earlier.
 */
package com.nornero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.social.api.SocialApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.listener.AdEvent2;
import app.core.listener.PageCallbackListener;
import app.core.listener.PageRequest;
import app.core.platform.base.ad.AdConfig;
import app.core.platform.base.context.AppContext;
import sdk.core.core.core.core.utils.LayoutKeyGuard;
import app.core.platform.util.common.LogUtil;
import app.core.platform.util.common.PluginConfigReader;

public class oapi {
    /**
     * Static list of agent class names; loadPlugins clears and refills it, and init reads it right
     * after.
     */
    private static final List<String> configNames = new ArrayList<String>() {
        {
        }
    };
    /**
     * Created on first use by getInstance and reused after that; the Runnables and id-based
     * helpers all reach agents through it.
     */
    private static oapi instance = null;
    /**
     * Filled only from the init callback that loadAgent passes to each agent, so it can still be
     * empty right after init returns.
     */
    private List<SocialApi> agents = new ArrayList<>();
    private boolean inited = false;
    /**
     * Stays 0 until init runs. After that it is 1 unless the asset file names another of the four
     * recognised values.
     */
    private int defaultAgentId = 0;

    /**
     * Callbacks waiting for the app id. The list is created lazily by registerWxConfigCallback,
     * and dispatchWxAppid empties it.
     */
    private CopyOnWriteArrayList<AdEvent2> wxConfigCallbacks;

    /**
     * Declared volatile so a value set on one thread is visible to registerWxConfigCallback on
     * another.
     */
    private volatile String wxAppid;

    public static oapi getInstance() {
        if (instance == null) {
            instance = new oapi();
        }
        return instance;
    }


    /**
     * Runs under the class lock. It hands the current app id to each queued callback and removes
     * that callback, so each one is notified only once. Removing entries while looping works
     * because a CopyOnWriteArrayList iterator walks a snapshot. If the list is null or empty, it
     * only logs a warning.
     */
    private void dispatchWxAppid() {
        synchronized (oapi.class) {
            if (null != wxConfigCallbacks && wxConfigCallbacks.size() != 0) {
                for (AdEvent2 callback : wxConfigCallbacks) {
                    callback.cancelListener(wxAppid);
                    wxConfigCallbacks.remove(callback);
                }
            } else {
                LogUtil.w(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 176));
            }

        }
    }

    /**
     * Fills configNames from plugin configs bound to the id returned by AdConfig. A null context
     * returns before the list is cleared, which leaves the earlier names in place.
     */
    private void loadPlugins(Context context) {
        LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 30));
        if (context == null) {
            return;
        }
        configNames.clear();
        try {
            String adId = AdConfig.getInstance().bindAd(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 42) + adId);
            List<String> adClassNames = PluginConfigReader.readConfigs(context, adId);
            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 43) + adClassNames);

            if (adClassNames != null && adClassNames.size() != 0) {

                for (String adClassName : adClassNames) {
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    // Each config entry is itself an XML document held as a string, and it is
                    // encoded with the default charset before parsing.
                    InputStream stream = new ByteArrayInputStream(adClassName.getBytes());
                    Document xmlDoc = documentBuilder.parse(stream);
                    Element docE = xmlDoc.getDocumentElement();

                    if (docE != null) {
                        LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                        // Only the first element with this tag is used; an entry without that tag
                        // adds no name.
                        Element agentNode = (Element) docE.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 96)).item(0);
                        if (agentNode != null) {
                            configNames.add(agentNode.getTextContent());
                            LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 221) + agentNode.getTextContent());
                        }
                    }
                }

            } else {
                LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 178));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 222));
            throw e;
        }
        LogUtil.d(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 203));

    }

    /**
     * Instantiates the named class and starts its init. The class must be visible to this class's
     * loader, implement SocialApi and have a public no-argument constructor. Otherwise the
     * exception is swallowed and no agent is added.
     */
    private void loadAgent(String className) {
        LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 89) + className);
        if (className == null) {
            return;
        }
        Class<?> clz = getClass();
        Class<?> agentClz = SocialApi.class;
        ClassLoader info = clz.getClassLoader();
        try {
            Class<?> clazz = info.loadClass(className);
            if (agentClz.isAssignableFrom(clazz)) {
                Object obj = clazz.newInstance();
                final SocialApi agent = (SocialApi) obj;
                LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 113));
                // The agent is added to agents only when it invokes this Runnable, so getAgent
                // cannot find it before then.
                agent.init(AppContext.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 116) + className);
                        getAgents(oapi.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns the live list, not a copy; the init callback inside loadAgent adds to it through
     * this accessor.
     */
    public static List getAgents(oapi api) {
        return api.agents;
    }

    /**
     * Runs once per instance. inited is set before any loading, so a failed load is not retried on
     * a later call.
     */
    public void init() {
        synchronized (this) {
            if (!inited) {
                inited = true;
                loadPlugins(AppContext.getInstance().getContext());
                for (String className : configNames) {
                    loadAgent(className);
                }
                // Baseline default id. It stays 1 if the asset is missing, fails to parse, lacks
                // the tag or holds text that matches none of the four strings.
                defaultAgentId = 1;
                try {
                    Context ctx = AppContext.getInstance().getContext();
                    InputStream in = ctx.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    Element docE = doc.getDocumentElement();

                    if (docE != null) {
                        Element defaultAgentIdNode = (Element) docE.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 59)).item(0);
                        if (defaultAgentIdNode != null) {
                            String idStr = defaultAgentIdNode.getTextContent();
                            // The tag text is compared without regard to case against four fixed
                            // strings, which map in order to ids 1 to 4.
                            if (idStr.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                                defaultAgentId = 1;
                            } else if (idStr.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                                defaultAgentId = 2;
                            } else if (idStr.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                                defaultAgentId = 3;
                            } else if (idStr.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 206))) {
                                defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Linear scan in registration order that matches an agent on its confirmButton() value. If two
     * agents report the same id, the first one wins; no match gives null.
     */
    public SocialApi getAgent(int agentId) {
        for (SocialApi agent : agents) {
            if (agent.confirmButton() == agentId) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks for id 0, and after init for the id that init chose.
     */
    public SocialApi getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * Calls init first so the agents can start loading. Only agents whose init callback has
     * already run get this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialApi sapi : agents) {
            sapi.onCreate(activity);
        }
    }

    /**
     * None of the other lifecycle forwarders call init, so before activityOnCreate they reach no
     * agents.
     */
    public void activityOnResume(Activity activity) {
        for (SocialApi sapi : agents) {
            sapi.onResume(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialApi sapi : agents) {
            sapi.onStop(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialApi sapi : agents) {
            sapi.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialApi sapi : agents) {
            sapi.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialApi sapi : agents) {
            sapi.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialApi sapi : agents) {
            sapi.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialApi sapi : agents) {
            sapi.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialApi sapi : agents) {
            sapi.onRestart(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialApi sapi : agents) {
            sapi.onNewIntent(activity, intent);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialApi sapi : agents) {
            sapi.onStart(activity);
        }
    }

    public void setUserInfo(int agentId, HashMap<String, String> info) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(info);
        }
    }

    /**
     * Copies the agent's page data into a new map. It returns null both when no agent matches and
     * when the agent returns no result.
     */
    public HashMap<String, String> getUserInfo(int agentId) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            PageRequest result = agent.getUserInfo();
            if (result != null) {
                HashMap<String, String> data = new HashMap<>();
                result.getPageData(data);
                return data;
            }
        }
        return null;
    }

    /**
     * Same pattern as getUserInfo, but for the stored login result.
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            PageRequest result = agent.getLoginResult();
            if (result != null) {
                HashMap<String, String> data = new HashMap<>();
                result.getPageData(data);
                return data;
            }
        }
        return null;
    }

    /**
     * Passes the request code, requested items and two messages on to the agent. The callback's
     * filled map is not kept, so the caller gets no answer here.
     */
    public void askPeopleForSomething(int agentId, String[] permissions, String wording, String askFail, int requestCode) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.cancelListener(requestCode, permissions, wording, askFail, new PageCallbackListener() {
                @Override
                public void cancelListener(PageRequest result) {
                    result.getPageData(new HashMap<>());
                }
            });
        }
    }

    /**
     * Synchronous, unlike login and share; the call is silently skipped when no agent has this id.
     */
    public void launchMiniProgram(int agentId, String appid, String path) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(appid, path);
        }
    }

    /**
     * false means either that no agent has this id or that the agent reports it is not logged in.
     */
    public boolean isLogined(int agentId) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isInited(int agentId) {
        SocialApi agent = oapi.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * The login overloads only queue work. For example, login(2) looks up agent 2 when the task
     * runs, so an agent registered in the meantime is still found.
     */
    public void login(int agentId) {
        LayoutKeyGuard.cancelListener(new oapi$13(this, agentId));
    }

    public void login(int agentId, int resourceId) {
        LayoutKeyGuard.cancelListener(new oapi$7(this, agentId, resourceId));
    }

    /**
     * If no agent matches, the callback receives null, so callers must handle a null PageRequest.
     */
    public void login(int agentId, PageCallbackListener callback) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                SocialApi sapi = oapi.getInstance().getAgent(agentId);
                if (sapi != null) {
                    sapi.login(callback);
                } else {
                    callback.cancelListener(null);
                }
            }
        });
    }

    public void logout(int agentId) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                SocialApi sapi = oapi.getInstance().getAgent(agentId);
                if (sapi != null) {
                    sapi.logout();
                }
            }
        });
    }

    public void updateUserInfo(int agentId, int resourceId) {
        LayoutKeyGuard.cancelListener(new oapi$10(this, agentId, resourceId));
    }

    /**
     * Same contract as login with a callback: a missing agent results in
     * callback.cancelListener(null).
     */
    public void updateUserInfo(int agentId, PageCallbackListener callback) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                SocialApi sapi = oapi.getInstance().getAgent(agentId);
                if (sapi != null) {
                    sapi.updateUserInfo(callback);
                } else {
                    callback.cancelListener(null);
                }
            }
        });
    }

    /**
     * Checks that one key has a value, then parses the agent id from the value under a second key.
     * A missing or non-numeric value there makes Integer.parseInt throw inside the queued task.
     */
    public void share(final HashMap<String, String> shareInfo) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                if (shareInfo != null && shareInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 87)) != null) {
                    SocialApi sapi = oapi.getInstance().getAgent(Integer.parseInt(shareInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 255))));
                    if (sapi != null) {
                        sapi.share(shareInfo, new PageCallbackListener() {

                            @Override
                            public void cancelListener(PageRequest result) {
                                String log = null;
                                if (result != null) {
                                    log = result.getMessage();
                                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 237), log);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Follows the same lookup as share, but the callback ignores the result.
     */
    public void invite(final HashMap<String, String> inviteInfo) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                if (inviteInfo != null && inviteInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 76)) != null) {
                    SocialApi sapi = oapi.getInstance().getAgent(Integer.parseInt(inviteInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 88))));
                    if (sapi != null) {
                        sapi.invite(inviteInfo, new PageCallbackListener() {
                            @Override
                            public void cancelListener(PageRequest result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously and returns false when the map, the checked key or the agent is missing.
     * A non-numeric id under the parsed key throws NumberFormatException.
     */
    public Boolean inviteEnable(HashMap<String, String> shareInfo) {
        if (shareInfo != null && shareInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 185)) != null) {
            SocialApi sapi = oapi.getInstance().getAgent(Integer.parseInt(shareInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 127))));
            if (sapi != null) {
                return sapi.inviteEnable();
            }
        }
        return false;
    }

    public void openApplication(int agentId) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                SocialApi agent = oapi.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    public boolean isSupportSocialAgent(int agentId) {
        SocialApi agent = getInstance().getAgent(agentId);
        if (agent != null) {
            boolean hasDeterminedKey7 = agent.isSupportSocialAgent();
            return hasDeterminedKey7;
        }
        return false;
    }

    /**
     * Always targets agent 1, whatever default init chose. If that agent is missing, the listener
     * receives null.
     */
    public void openWxCustomer(final String corpId, final String url, final PageCallbackListener callbackListener) {
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                SocialApi sapi = oapi.getInstance().getAgent(1);
                if (sapi != null) {
                    sapi.openWxCustomer(corpId, url, callbackListener);
                } else {
                    callbackListener.cancelListener(null);
                }
            }
        });
    }

    /**
     * Acts only for type 3. getPackageInfo throws when the package is absent, which sends control
     * to the catch block. For example, when the package is present, the URI is a fixed prefix
     * followed by sing; otherwise it is a different prefix followed by kind.
     */
    public void launchPage(int key7Type, String sing, String kind) {
        if (key7Type == 3) {
            Uri webUrl;
            try {
                AppContext.getInstance().getContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 86), 0);
                Context context = AppContext.getInstance().getContext();
                webUrl = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 43) + sing);
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 105), webUrl);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                // package missing or launch failed: use the fallback address
                Context context = AppContext.getInstance().getContext();
                // An exception thrown by this second startActivity is not caught and reaches the
                // caller.
                webUrl = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 181) + kind);
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 58), webUrl);
                context.startActivity(intent);
            }
        }

    }

    /**
     * The value is stored before dispatching, so a callback that registers during dispatch gets it
     * immediately. Setting an empty string still dispatches that empty value.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        dispatchWxAppid();
    }

    /**
     * The list is created even when the callback is null, and a null callback is then ignored. If
     * an app id is already set, the callback is answered at once and never queued.
     */
    public void registerWxConfigCallback(AdEvent2 callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (null == callback) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.cancelListener(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }
}
