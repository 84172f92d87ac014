/*
 * Account-and-password screen that sends the typed credentials together with third-party
 * credentials in a "signin" request. access_token, openid and thirdPlatform come from the fragment
 * arguments in onCreate. The views are found in onCreateView and wired in onActivityCreated, which
 * depends on that order. Text changes enable the login button only when both fields have text. A
 * click checks the trimmed input and posts the request. On success with a detail body, the result
 * goes to the hosting BindAccountActivity and the app goes home.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.BindAccountActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;

public class BindAccountFragment extends BaseFragment implements TextWatcher {

    private Button tv_login;//登录
    private EditText et_account;//账号输入框
    private EditText et_account_pass;//密码输入框
    private CheckBox img_eye;//小眼睛

    /**
     * These three are filled from the arguments in onCreate. They stay null when there are no
     * arguments and are passed unchanged to the signin request.
     */
    private String thirdPlatform;
    private String openid;
    private String access_token;
    private String username;
    /**
     * Captured on each click and reused in uiSuccess, so they hold the values that were actually
     * sent.
     */
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them the three third-party fields stay null.
        if(getArguments()!=null){
            access_token = getArguments().getString("access_token");
            openid = getArguments().getString("openid");
            thirdPlatform = getArguments().getString("thirdPlatform");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_for_bind_account, container, false);
        tv_login = (Button) view.findViewById(R.id.tv_login);
        et_account= (EditText) view.findViewById(R.id.et_account);
        et_account_pass= (EditText) view.findViewById(R.id.et_account_pass);
        img_eye= (CheckBox) view.findViewById(R.id.img_eye);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button starts disabled; onTextChanged enables it once both fields have text.
        tv_login.setBackgroundResource(R.color.gray);
        tv_login.setEnabled(false);
        img_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the password shows as plain text; when unchecked, it is masked.
                if (isChecked)
                {
                    et_account_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    et_account_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_account_pass.setSelection(et_account_pass.length());//光标至尾部
            }
        });
        // Both fields share this fragment as their watcher, so onTextChanged reads both fields
        // rather than the changed text s.
        et_account.addTextChangedListener(this);
        et_account_pass.addTextChangedListener(this);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = et_account.getText().toString().trim();
                password = et_account_pass.getText().toString().trim();
                // The trimmed values are checked here because the button's enable rule counts raw
                // length. For example, an account made only of spaces enables the button but is
                // caught here as empty. The case where both are empty gets its own message before
                // the single-field checks.
                if (username.equals("") && password.equals(""))
                {
                    Toast.makeText(getActivity(), R.string.hint_empty_account_and_pass, Toast.LENGTH_LONG).show();
                    return;
                }
                if (username.equals(""))
                {
                    Toast.makeText(getActivity(), R.string.hint_empty_account, Toast.LENGTH_LONG).show();
                    return;
                }
                if (password.equals(""))
                {
                    Toast.makeText(getActivity(), R.string.input_password, Toast.LENGTH_LONG).show();
                    return;
                }
                //发起登录
                netLogin(username,password,"",thirdPlatform,openid,access_token,"");
            }
        });
    }

    /**
     * Shows the HUD with empty text under "signin", builds the body with
     * PackagePostData.appUserSignin, and posts it expecting a SigninBean. The thread name "signin"
     * is what uiSuccess matches on.
     */
    private void netLogin(String username, String password, String smsVerifyCode, String thirdPlatform, String openId, String access_token, String name) {
        showProgressHUD("", "signin");
        // The caller passes empty strings for the SMS code and the name, because this path signs
        // in with a password.
        String postData = PackagePostData.appUserSignin(username, password, smsVerifyCode, thirdPlatform, openId, access_token, name);
        netPost("signin", postData, SigninBean.class);
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        // Only the "signin" reply is handled here. Other thread names get just the base behaviour.
        if ("signin".equals(netMessage.threadName)) {
            SigninBean signinBean = (SigninBean) netMessage.responsebean;
            // A reply without detail does nothing more, so the user stays on this screen.
            if (signinBean.detail != null) {
                ((BindAccountActivity)getActivity()).handlerLoginInfo(signinBean, username, password, signinBean.detail.loginToken, thirdPlatform, openid, access_token);
                AndroidUtils.goHome(getActivity(), false);
            }
        }
    }

    @Override
    public void uiError(OFNetMessage netMessage) {
        super.uiError(netMessage);
        if ("signin".equals(netMessage.threadName)) {
        }
    }

    @Override
    public void uiFailure(OFNetMessage netMessage) {
        super.uiFailure(netMessage);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks both fields, not s, because the watcher is shared. If either field is empty, the
        // button is greyed out and disabled.
        if(et_account.getText().length()==0||et_account_pass.getText().length()==0){
            tv_login.setBackgroundResource(R.color.gray);
            tv_login.setEnabled(false);
        }else{
            tv_login.setBackgroundResource(R.drawable.bg_common_select);
            tv_login.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
