/*
 * Phone-and-SMS-code screen that signs in with third-party credentials taken from the fragment
 * arguments. A SendValidateButton, driven by the BindPhoneCountDown singleton, requests a code
 * through "genMobileVerifyCode". isSend blocks repeat sends until that request finishes, and a
 * successful send starts the button's tick. The login button is enabled only for an 11-character
 * phone and a 6-character code. A click checks the phone, notifies the optional nextClickListener
 * and posts "signin". On a signin success with detail, the pending countdown task is cancelled and
 * reset to 60, the result goes to BindAccountActivity, and the app goes home.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.BindAccountActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.SendValidateButton;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.CountDown.BindPhoneCountDown;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.TimerTask;

/**
 * 绑定手机号
 */

public class BindPhoneFragment extends BaseFragment implements TextWatcher {

    private EditText et_phone; //手机号输入框
    private EditText et_code; //验证码输入框
    private SendValidateButton svb_code;//验证码发送按钮
    private Button btn_login;//登录
    private String phone;
    private String code;
    private String thirdPlatform;
    private String openid;
    private String access_token;
    private String username = "";
    /**
     * Never assigned after initialisation, so handlerLoginInfo receives an empty password on this
     * phone path.
     */
    private String password = "";
    /**
     * Set in sendVerifyCode and cleared in uiFinish for "genMobileVerifyCode", so taps while a
     * send is in progress are ignored.
     */
    private boolean isSend = false;//验证码是否正在发送中

    /**
     * Called on a login click that has passed validation, just before the signin request is
     * posted.
     */
    public interface nextClickListener {
        public void nextClick();
    }

    /**
     * Optional; when it is null, nobody is notified.
     */
    public nextClickListener listener;

    public void setOnNextClickListener(nextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            access_token = getArguments().getString("access_token");
            openid = getArguments().getString("openid");
            thirdPlatform = getArguments().getString("thirdPlatform");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_for_bind_phone, container, false);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_code= (EditText) view.findViewById(R.id.et_code);
        svb_code= (SendValidateButton) view.findViewById(R.id.svb_code);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = et_phone.getText().toString().trim();
                code = et_code.getText().toString().trim();
                // Checks run in order: empty phone, then a malformed phone (CheckUtil.checkPhone),
                // then an empty code. Each failure shows a toast and stops.
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), R.string.hint_input_navi_mobile, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!CheckUtil.checkPhone(phone)) {
                    Toast.makeText(getActivity(), R.string.mobile_error, Toast.LENGTH_LONG).show();
                    return;
                }
                if (code.equals("")) {
                    Toast.makeText(getActivity(), R.string.input_verification_code, Toast.LENGTH_LONG).show();
                    return;
                }
                // Runs before netLogin, so the listener is notified even if signin later fails.
                if (listener != null) {
                    listener.nextClick();
                }
                //发起登陆
                netLogin(phone,"",code,thirdPlatform,openid,access_token,"");
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button starts disabled until onTextChanged sees an 11-character phone and a
        // 6-character code.
        btn_login.setBackgroundResource(R.color.gray);
        btn_login.setEnabled(false);
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        // A singleton, so the countdown state outlives this fragment instance.
        BindPhoneCountDown mPhoneCountDown = BindPhoneCountDown.getInstance();
        svb_code.setCountDownTimerInterface(mPhoneCountDown);
        svb_code.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                // Ignore taps while a code request is pending.
                if (isSend) {
                    return;
                }
                phone = et_phone.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), R.string.hint_input_navi_mobile, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!CheckUtil.checkPhone(phone)) {
                    Toast.makeText(getActivity(), getString(R.string.mobile_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // phone was stored in the field above, and sendVerifyCode reads it from there.
                sendVerifyCode();
            }

            @Override
            public void onTick() {

            }
        });
    }
    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Set before posting; uiFinish clears it when this request ends.
        isSend = true;
        netPost("genMobileVerifyCode", PackagePostData.genMobileVerifyCodeV2(phone, 6), OFBaseBean.class);
    }

    private void netLogin(String username, String password, String smsVerifyCode, String thirdPlatform, String openId, String access_token, String name) {
        // Same signin flow as on the account screen, but the phone is sent as the username and the
        // SMS code replaces the password.
        showProgressHUD("", "signin");
        String postData = PackagePostData.appUserSignin(username, password, smsVerifyCode, thirdPlatform, openId, access_token, name);
        netPost("signin", postData, SigninBean.class);
    }
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if ("signin".equals(netMessage.threadName)) {
            SigninBean signinBean = (SigninBean) netMessage.responsebean;
            if (signinBean.detail != null) {
                BindPhoneCountDown mPhoneCountDown = BindPhoneCountDown.getInstance();
                // After a successful login, the task returned by peek is cancelled and popped, and
                // the time is set back to 60, so the next send starts a fresh countdown.
                if (!mPhoneCountDown.empty()) {
                    TimerTask timerTask = mPhoneCountDown.peek();
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    mPhoneCountDown.pop();
                    mPhoneCountDown.setTime(60);
                }
                ((BindAccountActivity)getActivity()).handlerLoginInfo(signinBean, signinBean.detail.userName, password, signinBean.detail.loginToken,
                        thirdPlatform, openid, access_token);
                AndroidUtils.goHome(getActivity(), false);
            }
        } else if ("genMobileVerifyCode".equals(netMessage.threadName)) {
            //倒计时
            svb_code.startTickWork();
        }

    }

    @Override
    public void uiError(OFNetMessage netMessage) {
        super.uiError(netMessage);
        if ("signin".equals(netMessage.threadName)) {
        } else if ("genMobileVerifyCode".equals(netMessage.threadName)) {
        }
    }

    @Override
    public void uiFinish(OFNetMessage netMessage) {
        super.uiFinish(netMessage);
        // isSend is reset only here, when the code request finishes.
        if ("genMobileVerifyCode".equals(netMessage.threadName)) {
            isSend = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares exact raw lengths only. For example, 11 phone characters and 6 code characters
        // enable the button, while a 10- or 12-character phone or a 5-character code disables it.
        // The click handler does the real checks.
        if(et_phone.getText().length()==11&&et_code.getText().length()==6){
            btn_login.setBackgroundResource(R.drawable.bg_common_select);
            btn_login.setEnabled(true);
        }else {
            btn_login.setBackgroundResource(R.color.gray);
            btn_login.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
