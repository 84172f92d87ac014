/*
 * Base fragment that gives subclasses a NetWorkHelp for HTTP calls, helpers for the action bar,
 * and default handling of network callbacks. The helper is created in onAttach, so the netPost,
 * netGet and HUD methods need the fragment to be attached first. Every request sent through these
 * wrappers is tagged with TAG, which lets onDestroy cancel them together. uiError and uiFailure
 * show a toast, and uiFinish hides the progress HUD. startActivityForResult and onActivityResult
 * together route activity results from nested fragments through the outermost parent and back to
 * the child that made the request.
 */
package com.tordalia.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.view.model.CToast;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.network.NetProcessor;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.roadlens.fragment.BaseFragment;

public class BaseRoadlensFragment extends BaseFragment implements NetWorkHelpInterf {

    /**
     * Uses the runtime simple class name, so each subclass gets its own tag. It is passed as the
     * first argument of every request, and onDestroy cancels by it.
     */
    public String TAG = this.getClass().getSimpleName();
    /**
     * Assigned in onAttach and used by every network and HUD method below. Before attach it is
     * null, so calling those methods throws NullPointerException.
     */
    NetWorkHelp netWorkHelp;

    /**
     * Looked up in onViewCreated by R.id.actionbar. It stays null when the layout has no such
     * view, which is why every setter below checks it first.
     */
    public OFActionBar mActionBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 初始化http
        netWorkHelp = new NetWorkHelp(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set only on the root fragment, to the descendant that last called startActivityForResult.
     * onActivityResult forwards to it once and then clears it. Only one pending child is kept, so
     * a second nested request made before the first result arrives overwrites it.
     */
    private Fragment childFrag;

    /****
     * 由最外层的父Fragment发起startActivityForResult，
     * 结果回调时再转发给发起请求的子Fragment
     */
    @Override
    public void startActivityForResult(Intent intent, final int requestCode) {
        // Climb getParentFragment() to the outermost fragment. For example, with nesting A > B >
        // C, a call in C climbs to A.
        Fragment rootFrag = this;
        while (rootFrag.getParentFragment() != null) {
            rootFrag = rootFrag.getParentFragment();
        }
        // This fragment is already the root, so it starts the request normally and the result
        // comes back to its own onActivityResult.
        if (rootFrag == this) {
            super.startActivityForResult(intent, requestCode);
        } else {
            if (rootFrag instanceof BaseRoadlensFragment) {//记录发起请求的子Fragment
                ((BaseRoadlensFragment) rootFrag).childFrag = this;
            }
            // A root that is a BaseRoadlensFragment has no parent, so its own override takes the
            // rootFrag == this branch. A root of any other type gets the result itself and nothing
            // is forwarded.
            rootFrag.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // No child is recorded, so the request was this fragment's own and it gets the default
        // handling.
        if (childFrag == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            childFrag.onActivityResult(requestCode, resultCode, data);
            // Cleared after forwarding, so the next result goes to this fragment unless a child
            // records itself again.
            childFrag = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void cancelNet(String tag) {
        // Cancels the requests registered under tag. onDestroy passes TAG, which covers everything
        // sent through the wrappers here.
        netWorkHelp.cancleResponse(tag);
    }

    public void showProgressHUD(int id, String threadName) {
        // Resolves the string resource id to text, then shows the HUD under threadName.
        this.netWorkHelp.showProgressHUD(this.getResources().getText(id).toString(), threadName);
    }

    public void showProgressHUD(String id, String threadName) {
        this.netWorkHelp.showProgressHUD(id, threadName);
    }

    public void dissmisProgressHUD() {
        this.netWorkHelp.dismissHud();
    }

    public void netPost(String threadName, String postData, Class<?> responseClass) {
        // The overloads without a url post to MyApplication.APP_URL.
        this.netWorkHelp.netPost(TAG, threadName, MyApplication.APP_URL, postData, responseClass);
    }

    public void netPost(String threadName, String url, String postData, Class<?> responseClass) {
        this.netWorkHelp.netPost(TAG, threadName, url, postData, responseClass);
    }

    public void netPost(String threadName, String postData, Class<?> responseClass, Object responseObject) {
        this.netWorkHelp.netPost(TAG, threadName, MyApplication.APP_URL, postData, responseClass, responseObject);
    }

    public void netPost(String threadName, String url, String postData, Class<?> responseClass, NetProcessor netProcessor) {
        this.netWorkHelp.netPost(TAG, threadName, url, postData, responseClass, netProcessor);
    }

    public void netPost(String threadName, String url, String postData, Class<?> responseClass, Object responseObject) {
        this.netWorkHelp.netPost(TAG, threadName, url, postData, responseClass, responseObject);
    }

    public void netPost(String threadName, String url, String postData, Class<?> responseClass, Object responseObject, NetProcessor netProcessor) {
        this.netWorkHelp.netPost(TAG, threadName, url, postData, responseClass, responseObject, netProcessor);
    }

    public void netGet(String threadName, String url, Object responseObject) {
        this.netWorkHelp.netGet(TAG, threadName, url, null);
    }

    public void netGet(String threadName, String url, Class<?> responseClass) {
        this.netWorkHelp.netGet(TAG, threadName, url, responseClass);
    }

    @Override
    public void InterruptNet(String threadName) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view that was just created, so this is the same as
        // view.findViewById.
        mActionBar = (OFActionBar) getView().findViewById(R.id.actionbar);
        if (mActionBar != null) {
            mActionBar.showCar(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setTitles(int str) {
        if (mActionBar != null) {
            mActionBar.setTitles(str);
        }
    }

    public void setTitles(String str) {
        if (mActionBar != null) {
            mActionBar.setTitles(str);
        }
    }

    public void setLeftBtn(int resId, View.OnClickListener clickListener) {
        if (mActionBar != null) {
            mActionBar.setLeftBtn(resId, clickListener);
        }
    }

    public void setRightImageBtn(View.OnClickListener clickListener) {
        if (mActionBar != null) {
            mActionBar.setRightImageBtn(clickListener);
        }
    }

    public void setRightImageBtn(int res, View.OnClickListener clickListener) {
        if (mActionBar != null) {
            mActionBar.setRightImageBtn(res, clickListener);
        }
    }

    public void setRightBtn(int resId, View.OnClickListener clickListener) {
        if (mActionBar != null) {
            mActionBar.setRightBtn(resId, clickListener);
        }
    }

    public void setRightBtn(String text, View.OnClickListener clickListener) {
        if (mActionBar != null) {
            mActionBar.setRightBtn(text, clickListener);
        }
    }

    protected <E extends View> E findView(View view, int id) {
        // Unchecked cast. E is inferred from the assignment target, so a wrong target type fails
        // with ClassCastException at the caller's line.
        return (E) view.findViewById(id);
    }

    protected <E extends View> E findView(int id) {
        // Needs the view to exist; before onCreateView and after the view is destroyed, getView()
        // returns null.
        return (E) getView().findViewById(id);
    }

    @Override
    public void onDestroy() {
        // Cancels everything tagged with TAG before the base class tears down.
        cancelNet(TAG);
        super.onDestroy();
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {

    }

    @Override
    public void uiError(OFNetMessage netMessage) {
        // When a response bean was parsed, its resultNote is shown. Otherwise the note is read
        // from the raw rjson.
        if (netMessage.responsebean != null) {
            Toast.makeText(getActivity(), netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void uiFailure(OFNetMessage netMessage) {
        // Shows the errors text, and for longer (LENGTH_LONG) than the server message in uiError.
        Toast.makeText(getActivity(), netMessage.errors, Toast.LENGTH_LONG).show();
    }

    @Override
    public void uiFinish(OFNetMessage netMessage) {
        // Subclasses that override this must call super, or the HUD stays on screen.
        dissmisProgressHUD();
    }

    public void gotoEdit() {
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        try {
            // A null anywhere in this chain (the fragment is detached, or no view has focus) is
            // caught, which turns the call into a no-op.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

    /**
     * toast
     *
     * @param content
     */
    public void showToast(final String content) {
        // Posted to the UI thread so it can be called from background callbacks. getActivity()
        // must be non-null both here and when the Runnable runs.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CToast.getInstance().show(getActivity(), content);

            }
        });

    }

}
