/*
 * Base activity that gives each instance one network helper and sends requests, progress HUD calls
 * and request callbacks through it. The helper is built in onCreate with this activity as both
 * context and callback target, so netPost, netGet and HUD calls work only after onCreate has run.
 * onDestroy shuts the helper down and then hands the activity to the shared activity stack. The
 * callback hooks are empty for subclasses to override, except uiFinish, which hides the HUD. Each
 * resource lookup also forces the default font scale.
 */
package com.tordalia.myyAggregation.base;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.RoadLensActivityStack;

import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements NetWorkHelpInterf {
    /**
     * True only between onResume and onPause, so callers can check that the activity is in the
     * foreground before touching the UI.
     */
    public boolean curIsResume;
    public NetWorkHelp mNetHelp;

    /**
     * Read once when the class loads. It is static and not final, so reassigning it changes the
     * base URL for every later short-form netPost in all activities.
     */
    public static String APP_URL = Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this twice makes the activity both the helper's context and the receiver of its
        // ui* callbacks.
        mNetHelp = new NetWorkHelp(this, this);
        RoadLensActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    protected void onDestroy() {
        mNetHelp.onDestroy();
        super.onDestroy();
        RoadLensActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onPause() {
        curIsResume = false;
        super.onPause();
    }


    @Override
    protected void onResume() {
        curIsResume = true;
        super.onResume();
    }

    public void cancelNet(String tag) {
        mNetHelp.cancelwhichNet(tag);
    }

    public void showProgressHUD(int strResId, String msg) {
        // The resource id is resolved to text and used as the title; an unknown id makes getText
        // throw Resources.NotFoundException.
        mNetHelp.showProgressHUD(getResources().getText(strResId).toString(), msg);
    }

    public void showProgressHUD(String msg) {
        mNetHelp.showProgressHUD("", msg);
    }

    public void showProgressHUD(String msg, DialogInterface.OnCancelListener cancelListener) {
        mNetHelp.showProgressHUD("", msg);
    }

    public void showProgressHUD(String title, String msg) {
        mNetHelp.showProgressHUD(title, msg);
    }

    public void dissmisProgressHUD() {
        mNetHelp.dismissHud();
    }

    public void netPost(String tag, String method, Class<?> clazz) {
        // Sends to APP_URL; use the overloads that take a url to reach another host.
        mNetHelp.netPost(tag, APP_URL, method, clazz);
    }

    public void netPostByForm(String tag, Map<String, String> params, List<PictureBean> picSelect, Class<?> clazz) {
        // Uploads the form fields and selected pictures to a fixed path appended to
        // Constants.FILE_URL, not to APP_URL.
        mNetHelp.netPostByForm(tag, Constants.FILE_URL + "/user/uploadtakealook", params, picSelect, clazz);
    }

    /**
     * 通用post方法
     *
     * @param tag    用于取消网络请求
     * @param method 网络请求最后的方法名，例如cpsdna/login
     * @param clazz  网络请求后，json将被解析的bean
     * @param obj    网络请求的bean
     */
    public void netPost(String tag, String method, Class<?> clazz, Object obj) {
        mNetHelp.netPost(tag, APP_URL, method, clazz, obj);
    }

    public void netPost(String tag, String url, String method, Class<?> clazz, Object obj) {
        mNetHelp.netPost(tag, url, method, clazz, obj);
    }

    public void netPost(String tag, String url, String method, Class<?> clazz) {
        mNetHelp.netPost(tag, url, method, clazz);
    }

    /**
     * 通用get方法
     *
     * @param tag    用于取消网络请求
     * @param method 网络请求最后的方法名，例如cpsdna/login
     * @param obj    网络请求的bean
     */
    public void netGet(String tag, String method, Object obj) {
        // No URL is passed here, so the helper alone decides which host the method name is sent
        // to.
        mNetHelp.netGet(tag, method, obj);
    }

    @Override
    public void InterruptNet(String tag) {

    }

    @Override
    public void uiSuccess(NetMessageInfo info) {

    }

    @Override
    public void uiFailure(NetMessageInfo info) {

    }

    @Override
    public void uiError(NetMessageInfo info) {

    }

    @Override
    public void uiFinish(NetMessageInfo info) {
        // Hides the HUD whenever a request reports finish, so a subclass that overrides this must
        // call super to keep that behaviour.
        mNetHelp.dismissHud();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources reapplies the default configuration when the system reports a
        // non-default font scale, e.g. 1.3, before the framework handles the change.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults has fontScale 1.0, so after the update a system
        // scale of 1.3 still renders text at 1.0. The update runs again on every call, because
        // every resource lookup passes through here.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
