package celb.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import celb.utils.MyLogger;
import celb.utils.RandomUtil;
import celb.utils.ServerConfig;
import celb.utils.StringUtils;

import com.blankj.utilcode.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yyxx.infa.u2jgame;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import cz.msebera.android.httpclient.Header;

/**
 * 假包管理器
 */
public class FakeManager {

    public static final String TAG = "FakeManager";

    private static String version = "0.2";

    private static String app_id = "";


    private static String channel_id = "";


    private static Activity mAct = null;

    private MyLogger mLogger = MyLogger.getLogger(FakeManager.class.getSimpleName());

    private static final Object mInstanceSync = new Object();

    private static FakeManager mSignalManagerInstance = null;


    private static String msg = "";


    private static String url = "";

    /**
     * 获取单例
     *
     * @return FakeManager 单例
     */
    private static FakeManager _getSignalManager() {
        synchronized (mInstanceSync) {
            if (null == mSignalManagerInstance) {
                mSignalManagerInstance = new FakeManager();
            }
        }
        return mSignalManagerInstance;
    }

    /**
     * 初始化数据
     */
    public static void initNetMgr(String appid, String channelid, Activity act) {
        app_id = appid;
        channel_id = channelid;
        mAct = act;
        _getSignalManager();

    }

    private FakeManager() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);
        String appVersionCode = AppUtils.getAppVersionName();
        RequestParams params = new RequestParams();
        params.put("app_id", app_id);
        params.put("channel_id", channel_id);
        params.put("version", appVersionCode);
        params.put("nonce", RandomUtil.random(1000000));
        asyncHttpClient.get(ServerConfig.baseUrl() + app_id + ".json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onRetry(int retryNo) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(final int arg0, Header[] arg1, byte[] ret,
                                  Throwable arg3) {
                mLogger.e(" FaManager get data onFailure: ");
            }

            @Override
            public void onSuccess(final int httpStatus, Header[] headers, byte[] ret) {
                try {
                    String retString = new String(ret);
                    if (HttpURLConnection.HTTP_OK == httpStatus) {
                        parser(retString);
                    } else {
                        mLogger.v("FaManager return code: " + String.valueOf(httpStatus) + retString);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    private void parser(String body) {
        JSONObject json;
        try {
            mLogger.d("tag 151 FakeInfo json is = " + body);
            json = new JSONObject(body);
            // 服务区返回的错误码
            int code = json.getInt("code");
            String errorMsg = json.getString("msg");

            if (code == 0 && json.has("")) {
                JSONObject data = json.getJSONObject("");
                if (data != null) {
                    if (data.has("")) {
                        data.optInt("");
                    }
                    if (data.has("status")) {
                        int status = data.optInt("status");
                        if (0 == status) {
                            if (data.has("msg")) {
                                String mag = data.optString("msg");
                                msg = mag;
                                if (!StringUtils.isEmpty(mag)) {
                                    u2jgame.toast(msg);
                                }
                            }
                            if (data.has("url")) {
                                String url_temp = data.optString("url");
                                url = url_temp;
                                if (!StringUtils.isEmpty(url_temp)) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                                Intent i = new Intent();
                                                i.setData(Uri.parse(url));
                                                i.setAction("android.intent.action.VIEW");
                                                mAct.startActivity(i);
                                                AppUtils.exitApp();
                                        }
                                    }, 3000);

                                }
                            }
                        }

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
