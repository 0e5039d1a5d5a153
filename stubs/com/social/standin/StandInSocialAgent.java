// Stand-in for a social sign-in SDK's agent (outside service): agent 1, ready at once, never signed in;
// it keeps the calls it is given in calls.
package com.social.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.social.api.SocialApi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.listener.PageCallbackListener;
import app.core.listener.PageRequest;

public class StandInSocialAgent implements SocialApi {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private boolean inited;

    @Override public int confirmButton() { return 1; }
    @Override public void init(Context context, Runnable ready) { inited = true; calls.add("init"); ready.run(); }
    @Override public void onCreate(Activity a) { calls.add("onCreate"); }
    @Override public void onResume(Activity a) { calls.add("onResume"); }
    @Override public void onStop(Activity a) { calls.add("onStop"); }
    @Override public void onDestroy(Activity a) { calls.add("onDestroy"); }
    @Override public void onPause(Activity a) { calls.add("onPause"); }
    @Override public void onRestart(Activity a) { calls.add("onRestart"); }
    @Override public void onStart(Activity a) { calls.add("onStart"); }
    @Override public void onActivityResult(Activity a, int req, int res, Intent data) { calls.add("onActivityResult"); }
    @Override public void onConfigurationChanged(Activity a, Configuration c) { calls.add("onConfigurationChanged"); }
    @Override public void onSaveInstanceState(Activity a, Bundle out) { calls.add("onSaveInstanceState"); }
    @Override public void onNewIntent(Activity a, Intent intent) { calls.add("onNewIntent"); }
    @Override public void setUserInfo(HashMap<String, String> info) { calls.add("setUserInfo"); }
    @Override public PageRequest getUserInfo() { return null; }
    @Override public PageRequest getLoginResult() { return null; }
    @Override public void cancelListener(int code, String[] p, String w, String f, PageCallbackListener cb) { calls.add("askPermissions"); }
    @Override public void launchMiniProgram(String appid, String path) { calls.add("launchMiniProgram"); }
    @Override public boolean isLogined() { return false; }
    @Override public boolean isInited() { return inited; }
    @Override public void login(PageCallbackListener cb) { calls.add("login"); }
    @Override public void login(int res, PageCallbackListener cb) { calls.add("login"); }
    @Override public void logout() { calls.add("logout"); }
    @Override public void updateUserInfo(PageCallbackListener cb) { calls.add("updateUserInfo"); }
    @Override public void updateUserInfo(PageCallbackListener cb, int res) { calls.add("updateUserInfo"); }
    @Override public void share(HashMap<String, String> info, PageCallbackListener cb) { calls.add("share"); }
    @Override public void invite(HashMap<String, String> info, PageCallbackListener cb) { calls.add("invite"); }
    @Override public boolean inviteEnable() { return false; }
    @Override public void openApplication() { calls.add("openApplication"); }
    @Override public boolean isSupportSocialAgent() { return false; }
    @Override public void openWxCustomer(String corpId, String url, PageCallbackListener cb) { calls.add("openWxCustomer"); }
}
