/*
 * Base fragment that wraps a network helper the same way the activity base class does, but ties it
 * to the fragment's attach and view lifecycle. onAttach creates the helper with the host activity
 * as context and this fragment as callback target, and onDestroyView shuts it down, so requests
 * and HUD calls belong between the two. Most HUD calls are skipped while the fragment is not
 * visible, and every callback hook, uiFinish included, is empty for subclasses.
 */
package com.tordalia.myyAggregation.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.roadlens.Constants;

import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment implements NetWorkHelpInterf{
    public static String APP_URL = Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot();
    protected NetWorkHelp mNetHelp;
    /**
     * Host activity stored in onAttach; it stays null until the first attach.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        mNetHelp =new NetWorkHelp(activity, this);
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        // A fragment on the back stack can get a new view without a new onAttach. Later calls then
        // reach the same helper whose onDestroy has already run.
        mNetHelp.onDestroy();
        super.onDestroyView();
    }

    public void cancelNet(String tag) {
        mNetHelp.cancelwhichNet(tag);
    }

    public void cancelAllNet() {
        mNetHelp.cancelAllNet();
    }

    public void showProgressHUD(int strResId, String msg) {
        // Unlike the other show overloads, this one does no visibility check, and an unknown
        // resource id throws Resources.NotFoundException.
        mNetHelp.showProgressHUD(getResources().getText(strResId).toString(), msg);
    }

    public void showProgressHUD(String msg) {
        // isVisible is true only when the fragment is added, not hidden and its view is attached
        // to a window, so calls made while it is off-screen are dropped.
        if(isVisible()) {
            mNetHelp.showProgressHUD("", msg);
        }
    }

    public void netPostByForm(String tag, Map<String,String> params, List<PictureBean> picSelect, Class<?> clazz) {
        mNetHelp.netPostByForm(tag, Constants.FILE_URL +"/user/uploadtakealook",params,picSelect, clazz);
    }

    public void showProgressHUD(String title , String msg) {
        if(isVisible()) {
            mNetHelp.showProgressHUD(title, msg);
        }
    }

    public void dissmisProgressHUD() {
        // While the fragment is not visible, the HUD is left as it is.
        if(isVisible()) {
            mNetHelp.dismissHud();
        }
    }

    public void netPost(String tag, String method, Class<?> clazz) {
        mNetHelp.netPost(tag, APP_URL, method, clazz);
    }

    /***************
     * @param tag
     *            用于取消网络请求
     * @param method
     *            网络请求最后的方法名,例如 tordalia/login
     * @param pojo
     *            网络请求的bean
     * @param clazz
     *            网络请求后 ,json将被解析的bean
     * */
    public void netPost(String tag, String method, Class<?> clazz, Object pojo) {
        mNetHelp.netPost(tag, APP_URL, method, clazz, pojo);
    }

    public void netGet(String string, String method, Object customTomApiRGetBean) {
        mNetHelp.netGet(string, method, customTomApiRGetBean);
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

    /**
     * Unlike the activity base class, nothing hides the HUD here, so a subclass that shows one has
     * to dismiss it itself.
     */
    @Override
    public void uiFinish(NetMessageInfo info) {

    }
}
