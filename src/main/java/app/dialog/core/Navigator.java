/*
 * Abstract base for an event-tracking backend: custom events, sign-in and sign-off, payment,
 * purchase, use and bonus records, level progress, and application and activity lifecycle hooks.
 * Most members are abstract, so each concrete subclass must supply them. Six of them have empty
 * bodies: first-launch, page start and end, account id, and the custom and common parameter hooks.
 * Subclasses override those only when they need them.
 */
package app.dialog.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class Navigator {

    /**
     * @param debug : 是否开启调试
     */
    public abstract void setDebugMode(boolean debug);

    /**
     * @return true : 初始化成功
     * false : 初始化失败
     */
    public abstract boolean init(Context context);


    /**
     * 自定义事件
     *
     * @param name       : 事件名称
     * @param properties : 自定义的事件属性
     */
    public abstract void event(Context context, String name, HashMap<String, String> properties);

    /**
     * @param name : 事件名称
     */
    public abstract void event(Context context, String name, String collector);

    /**
     * 自定义事件
     *
     * @param name : 事件名称
     */
    public abstract void event(Context context, String name);

    /**
     * 自定义事件
     *
     * @param name      : 事件名称
     * @param params    : 自定义的事件属性
     * @param eventVale : 事件的数值
     */
    public abstract void eventValue(Context context, String name, HashMap<String, String> params, int eventVale);

    /**
     * Both sign-in overloads take a login id, and the second also takes a paramType string. The
     * base class gives it no meaning.
     */
    public abstract void profileSignIn(String loginId);

    public abstract void profileSignIn(String loginId, String paramType);

    public abstract void profileSignOff();

    /**
     * The first pay overload takes only numbers. The second adds an amountId string and a separate
     * real amount with its own type. Neither has base behaviour.
     */
    public abstract void pay(double amount, double value, int type);

    public abstract void pay(double amount, String amountId, int addCurrency, double realAmount, int realAmountType);

    /**
     * @param price   : 商品价格
     * @param count   : 商品数量
     * @param product : 商品标识
     */
    public abstract void buy(String product, int count, double price);


    /**
     * @param price   : 商品价格
     * @param count   : 商品数量
     * @param product : 商品标识
     */
    public abstract void use(String product, int count, double price);

    /**
     * 加 bonus
     */
    public abstract void bonus(double coinAmount, int bonus);

    /**
     * 加 bonus
     *
     * @param count : 商品数量
     */
    public abstract void bonus(String product, int count, double price, int soldCurency);

    /**
     * The level hooks take the level as a string, except setPlayerLevel, which takes an int.
     * finishLevel and failLevel add a type or cause string.
     */
    public abstract void startLevel(String lv);

    public abstract void finishLevel(String lv, String type);

    public abstract void failLevel(String lv, String cause);

    public abstract void setPlayerLevel(int level);

    /**
     * Defaults to doing nothing, so a subclass that records no first-launch event need not
     * override it. The whiteList is passed through for the subclass to use.
     */
    public void setFirstLaunchEvent(Context context, List<String> whiteList){

    }

    public void onPageStart(String name){

    }

    public void onPageEnd(String name){

    }

    /**
     * No defaults here: every concrete subclass must handle the application attach and create
     * steps and the activity create, resume, pause and destroy steps. The attach hook receives
     * only the Application, not a base Context.
     */
    public abstract void applicationAttachBaseContext(Application application);
    public abstract void applicationOnCreate(Application application);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);

    public void setAccountId(String accountId) {

    }

    public void trackCustomParameter(String trace){

    }

    public void trackCommonParameter(Map<String, Object> params){

    }

    /**
     * Activity results are passed on with their request and result codes and the returned Intent,
     * which may be null.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Each subclass must accept the GL10 handle, even if it ignores it.
     */
    public abstract void setOpenGLContext(GL10 glContext);
}
