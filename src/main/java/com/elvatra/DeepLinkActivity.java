package com.elvatra;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.payment.core.core.core.ActivityContextHolder;
import app.sdk.core.core.lib.DiskCache;
import app.payment.core.core.support.CacheConfig;
import app.payment.core.support.util.PrefsStore;
import app.payment.core.support.util.Logger4;
import app.payment.bridge.AdManager3;
import app.payment.bridge.StartupGate;

public class DeepLinkActivity extends Activity {

    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 119);

    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 60);

    private Bundle intentBundle;
    private Uri intentData;

    /**
     * 解析intent中所有的key,value
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {

        if (intent == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();

        // 获取action
        String action = intent.getAction();
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                Base64DecryptUtils.decrypt(new byte[]{}, 1) + intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> set = bundle.keySet();
            for (String key : set) {
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 32) + key + Base64DecryptUtils.decrypt(new byte[]{}, 238) + bundle.get(key));
                Object value = bundle.get(key);
                if (value != null) {
                    if (value instanceof String) {
                        params.put(key, bundle.getString(key));
                    } else if (value instanceof Long) {
                        params.put(key, String.valueOf(bundle.getLong(key)));
                    } else if (value instanceof Integer) {
                        params.put(key, String.valueOf(bundle.getInt(key)));
                    } else if (value instanceof Boolean) {
                        params.put(key, String.valueOf(bundle.getBoolean(key)));
                    } else {
                        params.put(key, String.valueOf(bundle.get(key)));
                    }
                }
            }
        } else {
            Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 208));
        }
        Uri data = intent.getData();
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 138) + data);
        if (!TextUtils.isEmpty(action) && data != null) {
            String host = data.getHost();
            String schemeValue = data.getScheme();
            Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 221) + host + Base64DecryptUtils.decrypt(new byte[]{}, 123) + schemeValue);
            if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 208), schemeValue) && host != null && host.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                Set<String> names = data.getQueryParameterNames();
                for (String name : names) {
                    String value = data.getQueryParameter(name);
                    params.put(name, value);
                    Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 228) + name + HexDecryptUtils.decrypt(new byte[]{}, 8) + value);
                }
            }
        }
        return params;
    }

    /**
     * 获取APP 中所有现在后台的 activity 的名称
     */
    public void getActivityList() {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 201));
        List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(10);
        if (mRunningTaskInfos != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mRunningTaskInfos.size(); i++) {
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 26) + mRunningTaskInfos.get(i).baseActivity.toShortString() + Base64DecryptUtils.decrypt(new byte[]{}, 241) + mRunningTaskInfos.get(i).id);
                String activity = mRunningTaskInfos.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(activity)) {
                    if (i == mRunningTaskInfos.size() - 1) {
                        sb.append(activity);
                    } else {
                        sb.append(activity + HexDecryptUtils.decrypt(new byte[]{}, 66));
                    }
                }
            }
            if (sb.length() > 0) {
                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 56), sb.toString());
            }
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 144));


        //初始化
        ActivityContextHolder.initialize();
        Intent intent = getIntent();

        HashMap<String, String> paramsMap = parserIntentForScheme(intent);

        if (paramsMap != null) {
            if (paramsMap.size() > 0) {
                AdManager3.getInstance().setDeeplinkParams(paramsMap);
               }
        }

        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            DiskCache.onNewIntent(null, intent);

            //已经存在
            finish();
            return;
        }

        StartupGate.getInstance().onActivityStarted(this);

        CacheConfig.setMode(2);

        if (getIntent() != null) {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intentBundle = new Bundle(bundle);
            }

            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }

        StartupGate.getInstance().handleLaunch(this, intentData, intentBundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                //  home键
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);

        Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 196) + code);
        switch (code) {
            case 1: {
                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == -1) {
                        //权限被拒绝了，记录被拒绝的时间戳
                        PrefsStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 205), System.currentTimeMillis());
                    }
                    Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 185) + permissions[i] + Base64DecryptUtils.decrypt(new byte[]{}, 96) + grantResults[i]);
                }
            }
            break;
            default:
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            CacheConfig.record(HexDecryptUtils.decrypt(new byte[]{}, 230));

        }

        StartupGate.getInstance().openTargetActivity(this);
    }

}
