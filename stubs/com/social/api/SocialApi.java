// Stand-in for the social sign-in SDKs' agent interface, which the hub com.nornero.oapi loads and drives.
package com.social.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.core.listener.PageCallbackListener;
import app.core.listener.PageRequest;

public interface SocialApi {
    /** the agent id (1 = the default agent) */
    int confirmButton();

    /** starts the agent; ready runs once it can be used */
    void init(Context context, Runnable ready);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onNewIntent(Activity activity, Intent intent);

    void setUserInfo(HashMap<String, String> info);

    PageRequest getUserInfo();

    PageRequest getLoginResult();

    /** asks for permissions, with the wording shown and the text for a refusal */
    void cancelListener(int requestCode, String[] permissions, String wording, String askFail, PageCallbackListener callback);

    void launchMiniProgram(String appid, String path);

    boolean isLogined();

    boolean isInited();

    void login(PageCallbackListener callback);

    void login(int resourceId, PageCallbackListener callback);

    void logout();

    void updateUserInfo(PageCallbackListener callback);

    void updateUserInfo(PageCallbackListener callback, int resourceId);

    void share(HashMap<String, String> shareInfo, PageCallbackListener callback);

    void invite(HashMap<String, String> inviteInfo, PageCallbackListener callback);

    boolean inviteEnable();

    void openApplication();

    boolean isSupportSocialAgent();

    void openWxCustomer(String corpId, String url, PageCallbackListener callback);
}
