/*
 * Runs the login screen. Typed credentials, guest login and third-party OAuth all go through
 * netLogin, which posts a "signin" request; uiSuccess or uiError then match the reply by
 * msg.threadName and open the home screen, a phone-verification dialog, an account-binding screen
 * or a support dialog. The scan button checks the camera permission, opens the scanner for a
 * result and posts the code as "scanQRCode", whose reply may start a login with returned
 * credentials. The fields username, password, isScanLogin, isAddCar and the OAuth values carry
 * state from each request to the callback that reads its reply, and uiFinish resets the two scan
 * flags.
 */
package com.tordalia.app.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.Constants;
import com.tordalia.app.bean.ScanQRCodeBean;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.BindAccountActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.ForgetPassActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.QuickRegisterActivity;
import com.tordalia.app.ui.activity.ScanActivity;
import com.tordalia.app.ui.activity.VerificationAccountActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.dialog.DialogUtils;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFNetMessage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens to both input fields as a TextWatcher and takes the EasyPermissions grant and deny
 * callbacks for the camera request.
 */
public class CommonLoginFragment extends BaseFragment implements TextWatcher, EasyPermissions.PermissionCallbacks {

    private static final int RC_CAMERA = 0;
    /**
     * Request code handed to the app-settings dialog built in onPermissionsDenied when the camera
     * permission is permanently denied.
     */
    private static final int RC_SETTINGS_CAMERA = 0x7D;
    private Button btLogin;
    private Button btScan;

    private EditText etAccount;
    private EditText etAccountPass;

    private TextView tvGuest;
    private CheckBox imgEye;
    private TextView tvPhoneRegister;
    private TextView tvForgetPass;

    /**
     * Credentials of the latest login attempt, written by netLogin and doScanLogin. uiSuccess
     * reads them to spot the guest account and to pass the password to handlerLoginInfo and the
     * verification screens.
     */
    private String username = "";
    private String password = "";

    /**
     * registerPhone and forgetPhone are filled from the result data of the register and
     * forgot-password screens, and passed back to those screens as extras the next time they open.
     */
    private String registerPhone;
    private String forgetPhone;

    /**
     * Raw scanner result set in onActivityResult and sent to the server by handlerScanCode.
     */
    private String scan;

    private boolean isPhoneVerification = false;
    /**
     * OAuth values filled by the auth listeners. The login and scan buttons clear them, so a
     * password or scan login never carries values from an earlier OAuth attempt. They are
     * forwarded to handlerLoginInfo and to BindAccountActivity.
     */
    private String access_token = "";
    private String openid = "";
    private String thirdPlatform = "";
    /**
     * Set by the scan dialog buttons just before doScanLogin. uiSuccess reads them to choose
     * between the car-add screen and the home screen and then clears them, and uiFinish resets
     * both.
     */
    private boolean isAddCar = false;
    private boolean isScanLogin = false;

    /**
     * Dialog references are kept in fields because the button listeners passed in at creation must
     * reach the dialog to dismiss it.
     */
    private Dialog scanDialog;
    private LinearLayout open_layout;
    private LinearLayout image_layout;
    private CheckBox switch_button;
    private ImageView qq;
    private ImageView weixin;
    private ImageView sina;
    /**
     * Slide distance for open_layout when the third-party icon row folds or unfolds, computed from
     * 50 through AndroidUtils.dip2px in onCreateView.
     */
    private float between;
    private RelativeLayout rlThreeLogin;
    private LinearLayout llCbSwitch;
    private Dialog verificationDialog;
    private Dialog weixinDialog;
    private TextView account_name_tv;
    private TextView account_pass_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only binds views here. Listeners are attached in onActivityCreated, which runs after
        // this method has returned the root, so every field used there is already set.
        View root = inflater.inflate(R.layout.fragment_common_login, container, false);
        btLogin = (Button) root.findViewById(R.id.tv_login);
        btScan = (Button) root.findViewById(R.id.tv_scan);

        etAccount = (EditText) root.findViewById(R.id.et_account);
        etAccountPass = (EditText) root.findViewById(R.id.et_account_pass);

        tvGuest = (TextView) root.findViewById(R.id.tv_guest);
        imgEye = (CheckBox) root.findViewById(R.id.img_eye);

        tvPhoneRegister = (TextView) root.findViewById(R.id.tv_phone_register);
        tvForgetPass = (TextView) root.findViewById(R.id.tv_forget_pass);
        open_layout = (LinearLayout) root.findViewById(R.id.open_layout);
        image_layout = (LinearLayout) root.findViewById(R.id.image_layout);
        switch_button = (CheckBox) root.findViewById(R.id.switch_button);
        qq = (ImageView) root.findViewById(R.id.qq);
        weixin = (ImageView) root.findViewById(R.id.weixin);
        sina = (ImageView) root.findViewById(R.id.sina);
        between = AndroidUtils.dip2px(getActivity(), 50);
        rlThreeLogin = (RelativeLayout) root.findViewById(R.id.rl_three_login);
        llCbSwitch = (LinearLayout) root.findViewById(R.id.ll_cb_switch);
        account_name_tv = (TextView) root.findViewById(R.id.account_name_tv);
        account_pass_tv = (TextView) root.findViewById(R.id.account_pass_tv);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first third-party icon only shows a "function not open" toast and starts no login.
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),getString(R.string.function_not_open),Toast.LENGTH_SHORT).show();
            }
        });

        weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts OAuth only when the package check passes. Otherwise it shows a dialog
                // that offers to postpone or to open the download page.
                if (isWXAppInstalled()) {
                    //调用友盟接口
                    UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, weixinAuthListener);
                } else {
                    // The dialog body reuses the account-verification layout, and only its
                    // tv_message text is replaced.
                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_content_account_verification, null);
                    ((TextView)inflate.findViewById(com.tordalia.vhr.R.id.tv_message)).setText(getString(R.string.not_installed_WeChat));
                    // The result is stored in weixinDialog before any button can fire, so each
                    // listener can dismiss it through the field. The last View listener closes it
                    // only while it is showing.
                    weixinDialog = DialogUtils.showCustomDialogContent(getActivity(), inflate, getString(R.string.shaohou_zaishuo),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    weixinDialog.dismiss();

                                }
                            }, getString(R.string.download_now), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the download page to whatever app handles ACTION_VIEW
                                    // for that URI, then closes the dialog.
                                    Uri uri = Uri.parse("http://weixin.qq.com/");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    weixinDialog.dismiss();
                                }
                            }, 1, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (weixinDialog != null && weixinDialog.isShowing()) {
                                        weixinDialog.dismiss();
                                    }
                                }
                            });
                    // If the returned dialog is already showing, it is dismissed first. It is then
                    // made non-cancelable, so the back key and outside taps cannot close it and
                    // only its buttons can.
                    if (weixinDialog != null && weixinDialog.isShowing()) {
                        weixinDialog.dismiss();
                    }
                    weixinDialog.setCancelable(false);
                    weixinDialog.show();
                }
            }
        });

        // This platform's OAuth starts with no install check. Its result arrives in
        // sinaAuthListener.
        sina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用友盟接口
                UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.SINA, sinaAuthListener);
            }
        });

        imgEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked shows the password as plain text through
                // HideReturnsTransformationMethod. Unchecked masks it again.
                if (isChecked) {
                    //如果选中，显示密码
                    etAccountPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    //否则隐藏密码
                    etAccountPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Swapping the transformation method redraws the text, so the cursor is put back
                // at the end of the password.
                etAccountPass.setSelection(etAccountPass.length());

            }
        });

        btLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the OAuth values so that uiSuccess and uiError, which forward them, treat
                // this as a plain password login.
                thirdPlatform = "";
                access_token = "";
                openid = "";
                username = etAccount.getText().toString().trim();
                password = etAccountPass.getText().toString().trim();
                // Checks run in this order: both fields empty, then the account, then the
                // password. Input is trimmed first, so an account of only spaces counts as empty
                // and shows hint_empty_account. Only when both are non-empty does netLogin run,
                // with every third-party argument empty.
                if (username.equals("") && password.equals("")) {
                    Toast.makeText(getActivity(), R.string.hint_empty_account_and_pass, Toast.LENGTH_LONG).show();
                } else if (username.equals("")) {
                    Toast.makeText(getActivity(), R.string.hint_empty_account, Toast.LENGTH_LONG).show();
                } else if (password.equals("")) {
                    Toast.makeText(getActivity(), R.string.input_password, Toast.LENGTH_LONG).show();
                } else {
                    netLogin(username, password, "", "", "", "", "");
                }
            }
        });

        Utils.addTouchColor(tvGuest, R.color.markcolor, com.tordalia.vhr.R.color.common_color, getActivity());
        tvGuest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGuest();
            }
        });

        Utils.addTouchColor(tvPhoneRegister, com.tordalia.vhr.R.color.black, R.color.black_secondary, getActivity());
        tvPhoneRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with request code 1, but onActivityResult recognises this screen's reply
                // by resultCode 1001, not by the request code.
                Intent intent = new Intent(getActivity(), QuickRegisterActivity.class);
                intent.putExtra("register_phone", registerPhone);
                startActivityForResult(intent, 1);
            }
        });

        Utils.addTouchColor(tvForgetPass, com.tordalia.vhr.R.color.black, R.color.black_secondary, getActivity());
        tvForgetPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request code 1 as the register screen. Its reply is recognised by
                // resultCode 1002.
                Intent intent = new Intent(getActivity(), ForgetPassActivity.class);
                intent.putExtra("forget_phone", forgetPhone);
                startActivityForResult(intent, 1);
            }
        });

        btScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the OAuth values before the scan flow so that a scan-driven signin does
                // not forward stale third-party data.
                thirdPlatform = "";
                access_token = "";
                openid = "";
                rcCamera();
            }
        });
        etAccount.addTextChangedListener(this);
        etAccountPass.addTextChangedListener(this);
        rlThreeLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only reveals image_layout and checks switch_button, with no
                // animation. Later taps toggle the row, and switch_button's checked state records
                // whether the icons are currently shown.
                if (isFirstThird) {
                    image_layout.setVisibility(View.VISIBLE);
                    isFirstThird = false;
                    switch_button.setChecked(true);
                } else {
                    if (switch_button.isChecked()) {
                        switch_button.setChecked(false);
                        // Folding slides open_layout down from 0 to between and fades image_layout
                        // from 1 to 0, both over 500 ms. At the end the row is set INVISIBLE, so
                        // the hidden icons stop receiving taps.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(open_layout, "translationY", 0f, between);
                        animator.setDuration(500);
                        animator.start();
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(image_layout, "alpha", 1.0f, 0);
                        alphaAnimator.setDuration(500);
                        alphaAnimator.start();
                        alphaAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                image_layout.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    } else {
                        switch_button.setChecked(true);
                        // Unfolding reverses both animations: open_layout slides from between back
                        // to 0 and image_layout fades from 0 to 1, then the row is set VISIBLE.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(open_layout, "translationY", between, 0f);
                        animator.setDuration(500);
                        animator.start();
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(image_layout, "alpha", 0, 1.0f);
                        alphaAnimator.setDuration(500);
                        alphaAnimator.start();
                        alphaAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                image_layout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }

            }
        });

        account_name_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label hides any open keyboard, moves focus to the account field and
                // toggles the soft input so the keyboard opens for that field.
                hideKeyboard();
                etAccount.setFocusable(true);
                etAccount.setFocusableInTouchMode(true);
                etAccount.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        account_pass_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the account label, applied to the password field.
                hideKeyboard();
                etAccountPass.setFocusable(true);
                etAccountPass.setFocusableInTouchMode(true);
                etAccountPass.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        etAccountPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Stores the credentials for uiSuccess, shows a progress HUD tagged "signin", builds the
     * request body from all seven values and posts it under the thread name "signin" with
     * SigninBean as the reply type. The reply comes back through uiSuccess or uiError under that
     * same name. Password and scan logins pass only username and password; the OAuth listeners
     * pass empty credentials plus platform, openid and token.
     */
    private void netLogin(String username, String password, String identifyingCode, String thirdPlatform, String openid, String token, String validateCode) {
        this.username = username;
        this.password = password;
        showProgressHUD("", "signin");
        String packagePostData = PackagePostData.appUserSignin(username, password, identifyingCode, thirdPlatform, openid, token, validateCode);
        netPost("signin", packagePostData, SigninBean.class);
    }

    /**
     * Stays true until the first tap on rlThreeLogin, which takes the no-animation branch.
     */
    private boolean isFirstThird = true;

    /**
     * Dispatches on msg.threadName. "signin", "syncPushId" and "scanQRCode" replies are handled;
     * others reach only the base class.
     */
    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);

        if ("signin".equals(msg.threadName)) {
            final SigninBean bean = (SigninBean) msg.responsebean;
            // Acts only when the reply has a detail. A pending scan dialog is closed because the
            // login it started has now succeeded.
            if (bean.detail != null) {
                if (scanDialog != null && scanDialog.isShowing()) {
                    scanDialog.dismiss();
                }
                // The guest account goes straight home with empty third-party values and skips the
                // phone-verification checks. The isfromshop extra of the hosting activity's
                // intent, false by default, is passed on to goHome.
                if (username.equals("demo")) {
                    ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, "", "", "");
                    AndroidUtils.goHome(getActivity(), getActivity().getIntent().getBooleanExtra("isfromshop", false));
                } else {
                    // Scan logins also skip verification. With isAddCar set, the login info is
                    // stored, CarAddActivity opens with from=login and the login activity
                    // finishes. Otherwise the user goes home. Both flags are cleared on either
                    // path.
                    if (isScanLogin) {
                        if (isAddCar) {
                            ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, "", "", "");
                            isAddCar = false;
                            isScanLogin = false;
                            Intent intent = new Intent(getActivity(), CarAddActivity.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            isScanLogin = false;
                            ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, "", "", "");
                            AndroidUtils.goHome(getActivity(), getActivity().getIntent().getBooleanExtra("isfromshop", false));
                        }
                    } else {
                        // mobileVerified "0" opens a verification dialog and "1" completes the
                        // login. A null or any other value leaves the screen as it is.
                        if (bean.detail.mobileVerified != null) {
                            if (bean.detail.mobileVerified.equals("0")) {
                                // CheckUtil.checkPhone on the login name chooses the dialog. A
                                // name it rejects gets skip or verify, and the verify path sends
                                // isPhone "3" together with the user name. A name it accepts gets
                                // check or change, which send isPhone "1" or "2".
                                if (!CheckUtil.checkPhone(username)) {
                                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_content_account_verification, null);
                                    verificationDialog = DialogUtils.showCustomDialogContent(getActivity(), inflate,
                                            getString(R.string.skip_step), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (verificationDialog != null && verificationDialog.isShowing()) {
                                                        verificationDialog.dismiss();
                                                    }
                                                    ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, thirdPlatform, openid, access_token);
                                                    AndroidUtils.goHome(getActivity(), getActivity().getIntent().getBooleanExtra("isfromshop", false));
                                                }
                                            }, getString(R.string.verifying_accounts), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Passes the phone, user name, password and the
                                                    // whole SigninBean to VerificationAccountActivity,
                                                    // which continues the login from there.
                                                    Intent intent = new Intent(getActivity(), VerificationAccountActivity.class);
                                                    intent.putExtra("isPhone", "3");
                                                    intent.putExtra("phone", bean.detail.mobile);
                                                    intent.putExtra("username", bean.detail.userName);
                                                    intent.putExtra("password", password);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("signBean", bean);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }, 1, false, new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The close control finishes the login exactly like
                                                    // skip, but only while the dialog is still showing.
                                                    if (verificationDialog != null && verificationDialog.isShowing()) {
                                                        verificationDialog.dismiss();
                                                        ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, thirdPlatform, openid, access_token);
                                                        AndroidUtils.goHome(getActivity(), getActivity().getIntent().getBooleanExtra("isfromshop", false));
                                                    }
                                                }
                                            });
                                    // Same dismiss-then-show sequence as the other dialogs.
                                    // Non-cancelable, so the user must pick a button or the close
                                    // control.
                                    if (verificationDialog != null && verificationDialog.isShowing()) {
                                        verificationDialog.dismiss();
                                    }
                                    verificationDialog.setCancelable(false);
                                    verificationDialog.show();
                                } else {
                                    //有手机号
                                    View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_content_account_verification, null);
                                    verificationDialog = DialogUtils.showCustomDialogContent(getActivity(), inflate,
                                            getString(R.string.check_phone_account), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // isPhone "1" sends the phone and password with the
                                                    // SigninBean. The change branch below sends the same
                                                    // extras with isPhone "2".
                                                    Intent intent = new Intent(getActivity(), VerificationAccountActivity.class);
                                                    intent.putExtra("isPhone", "1");
                                                    intent.putExtra("phone", bean.detail.mobile);
                                                    intent.putExtra("password", password);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("signBean", bean);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }, getString(R.string.change_phone_account), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getActivity(), VerificationAccountActivity.class);
                                                    intent.putExtra("isPhone", "2");
                                                    intent.putExtra("password", password);
                                                    intent.putExtra("phone", bean.detail.mobile);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("signBean", bean);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }, 0, false, new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Closing this dialog also completes the login and
                                                    // goes home, just as in the non-phone dialog.
                                                    if (verificationDialog != null && verificationDialog.isShowing()) {
                                                        verificationDialog.dismiss();
                                                        ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, thirdPlatform, openid, access_token);
                                                        AndroidUtils.goHome(getActivity(), getActivity().getIntent().getBooleanExtra("isfromshop", false));
                                                    }
                                                }
                                            });
                                    if (verificationDialog != null && verificationDialog.isShowing()) {
                                        verificationDialog.dismiss();
                                    }
                                    verificationDialog.setCancelable(false);
                                    verificationDialog.show();
                                }

                            } else if (bean.detail.mobileVerified.equals("1")) {
                                ((NewLoginActivity) getActivity()).handlerLoginInfo(bean, bean.detail.userName, password, bean.detail.loginToken, thirdPlatform, openid, access_token);
                                AndroidUtils.goHome(getActivity(), getActivity().getIntent().getBooleanExtra("isfromshop", false));
                            }

                        }
                    }
                }
            }
        } else if ("syncPushId".equals(msg.threadName)) {
            // A reply tagged syncPushId is broadcast as a NoticeRefreshDataEvent on the default
            // EventBus for any subscriber to refresh.
            EventBus.getDefault().post(new NoticeRefreshDataEvent());
        } else if ("scanQRCode".equals(msg.threadName)) {
            // Only QRCodeType "1" is handled. Any other type, or a null one, shows
            // not_valid_device_code. Within type 1, a missing attrs or status does nothing, and
            // statuses other than "2" and "13" are ignored.
            ScanQRCodeBean bean = ((ScanQRCodeBean) msg.responsebean);

            if (bean.detail.QRCodeType != null && bean.detail.QRCodeType.equals("1")) {
                if (bean.detail.attrs != null) {
                    final ScanQRCodeBean.DetailBean.AttrsBean attrs = bean.detail.attrs;
                    if (attrs.status != null) {
                        final String name = attrs.userName;
                        final String pass = attrs.password;
                        if (attrs.status.equals("2")) {
                            //需要自动登录
                            if (attrs.isFirstLogin == 1) {
                                String message = String.format(getResources().getString(R.string.device_account_wan), attrs.userName, attrs.password);
                                scanDialog = DialogUtils.showVerticalCustomDialog(getActivity(), message, getString(R.string.addvehicle_title), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isScanLogin = true;
                                        isAddCar = true;

                                        doScanLogin(name, pass);
                                    }
                                }, getString(R.string.no_later_again), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isScanLogin = true;
                                        doScanLogin(name, pass);
                                    }
                                });
                                if (scanDialog != null && scanDialog.isShowing()) {
                                    scanDialog.dismiss();
                                }
                                scanDialog.setCancelable(false);
                                scanDialog.show();
                            } else {
                                doScanLogin(name, pass);
                            }

                        } else if (attrs.status.equals("13")) {
                            // A null plate number is formatted as an empty string rather than
                            // passed as null into the message.
                            String message = String.format(getResources().getString(R.string.device_have_bind), attrs.plateNo == null ? "" : attrs.plateNo);
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_account, null);
                            TextView tvMessage = inflate.findViewById(com.tordalia.vhr.R.id.tv_message);
                            // This local etAccount shadows the field and refers to the dialog's
                            // own account view, which is filled with the returned user name and
                            // disabled so only the password can be typed.
                            final TextView etAccount = inflate.findViewById(R.id.et_account);
                            final TextView etPassword = inflate.findViewById(R.id.et_password);
                            tvMessage.setText(message);
                            etAccount.setText(attrs.userName == null ? "" : attrs.userName);
                            etAccount.setEnabled(false);
                            scanDialog = DialogUtils.showCustomDialogContent(getActivity(), inflate, getString(R.string.commit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the dialog's fields when commit is pressed.
                                    // doScanLogin rejects an empty name or password with a toast,
                                    // and in that case no request is sent.
                                    isScanLogin = true;
                                    String name = etAccount.getText().toString().trim();
                                    String pass = etPassword.getText().toString().trim();
                                    doScanLogin(name, pass);
                                }
                            }, 1, false, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (scanDialog != null && scanDialog.isShowing()) {
                                        scanDialog.dismiss();
                                    }
                                }
                            });
                            if (scanDialog != null && scanDialog.isShowing()) {
                                scanDialog.dismiss();
                            }
                            scanDialog.setCancelable(false);
                            scanDialog.show();
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.not_valid_device_code), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void uiFailure(OFNetMessage msg) {
        super.uiFailure(msg);
    }

    /**
     * Resets both scan flags so that a later signin reply is not taken for a scan login.
     */
    @Override
    public void uiFinish(OFNetMessage msg) {
        super.uiFinish(msg);
        isScanLogin = false;
        isAddCar = false;
    }

    /**
     * For signin errors, result 772 opens BindAccountActivity with the current OAuth values, and
     * result 774 shows resultNote in a dialog with a button that dials Constants.CompanyPhone.
     * Every other result, and every other thread, falls through to the base class.
     */
    @Override
    public void uiError(OFNetMessage msg) {
        if ("signin".equals(msg.threadName)) {
            final SigninBean bean = (SigninBean) msg.responsebean;
            if (bean.result == 772) {
                //去绑定
                Intent intent = new Intent(getActivity(), BindAccountActivity.class);
                intent.putExtra("access_token", access_token);
                intent.putExtra("openid", openid);
                intent.putExtra("thirdPlatform", thirdPlatform);
                startActivity(intent);
            } else if (bean.result == 774) {//联系客服
                final String mobile = Constants.CompanyPhone;
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_content_account_verification, null);
                TextView tvMessage = inflate.findViewById(com.tordalia.vhr.R.id.tv_message);
                // A null resultNote is shown as empty text.
                tvMessage.setText(bean.resultNote == null ? "" : bean.resultNote);
                verificationDialog = DialogUtils.showCustomDialogContent(getActivity(), inflate,
                        getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (verificationDialog != null && verificationDialog.isShowing()) {
                                    verificationDialog.dismiss();
                                }
                            }
                        }, getString(R.string.contact_customer), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AndroidUtils.startDial(getActivity(), mobile);
                            }
                        }, 1, false, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (verificationDialog != null && verificationDialog.isShowing()) {
                                    verificationDialog.dismiss();
                                }
                            }
                        });
                if (verificationDialog != null && verificationDialog.isShowing()) {
                    verificationDialog.dismiss();
                }
                verificationDialog.setCancelable(false);
                verificationDialog.show();
            } else {
                super.uiError(msg);
            }
        } else {
            super.uiError(msg);
        }
    }

    /**
     * Logs in with fixed guest credentials. uiSuccess recognises the "demo" user name and goes
     * home without phone verification.
     */
    private void onClickGuest() {
        username = "demo";
        password = "000000";
        netLogin(username, password, "", "", "", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register and forgot-password replies are matched by resultCode alone and store the
        // returned phone. The scanner reply is matched by request code 1000 with RESULT_OK, and an
        // empty SCAN_RESULT is ignored.
        if (resultCode == 1001) {
            if (data != null) {
                registerPhone = data.getStringExtra("register_phone");
            }
        } else if (resultCode == 1002) {
            if (data != null) {
                forgetPhone = data.getStringExtra("forget_phone");
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            scan = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(scan)) {
                handlerScanCode();
            }
        }
    }

    /**
     * The only permission the scan flow requests.
     */
    private String[] mPermissions = {Manifest.permission.CAMERA};

    /**
     * Request code 1000 pairs with the scanner branch in onActivityResult.
     */
    private void toScanActivity() {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the scanner at once when the camera is already granted. Otherwise it asks with the
     * camera_on rationale under RC_CAMERA, and the annotation brings the flow back here after a
     * grant.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void rcCamera() {
        if (EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
            toScanActivity();
        } else {
            //摄像
            String request = getString(R.string.camera_on);
            EasyPermissions.requestPermissions(this, request, RC_CAMERA, mPermissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method annotated for the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // RC_CAMERA grants already reopen the scanner through the annotated rcCamera.
        if (requestCode != RC_CAMERA) {
            toScanActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when a permission is permanently denied: it builds a settings dialog with the
        // camera_on text and RC_SETTINGS_CAMERA, whose cancel button does nothing. An ordinary
        // denial leaves the screen unchanged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String request;
            request = getString(R.string.camera_on);
            new AppSettingsDialog.Builder(this, request)
                    .setTitle(getString(R.string.setting))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setRequestCode(RC_SETTINGS_CAMERA)
                    .build()
                    .show();
        }
    }

    /**
     * Only codes that AndroidUtils.isUrl rejects are posted as "scanQRCode" with ScanQRCodeBean as
     * the reply type. Codes it accepts are dropped without any message.
     */
    private void handlerScanCode() {
        if (!AndroidUtils.isUrl(scan)) {
            netPost("scanQRCode", PackagePostData.scanQRCode(scan), ScanQRCodeBean.class);
        }
    }

    /**
     * Stores the credentials in the fields before validating, then checks the name and then the
     * password, and only calls netLogin when both are non-empty.
     */
    private void doScanLogin(String username, String password) {
        this.username = username;
        this.password = password;
        if (TextUtils.isEmpty(this.username)) {
            Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(this.password)) {
            Toast.makeText(getActivity(), R.string.input_password, Toast.LENGTH_SHORT).show();
        } else {
            netLogin(this.username, this.password, "", "", "", "", "");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies the access_token and openid entries from the OAuth result map, sets thirdPlatform to
     * "wechat" and signs in with empty credentials. A key missing from the map leaves that field
     * at its earlier value.
     */
    UMAuthListener weixinAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Set<String> strings = map.keySet();
            for (String key : strings) {
                if (key.equals("access_token")) {
                    access_token = map.get(key);
                }
                if (key.equals("openid")) {
                    openid = map.get(key);
                }
            }
            thirdPlatform = "wechat";
            netLogin("", "", "", "wechat", openid, access_token, "");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations both end with the same unknow_wating toast, and no login is
            // started.
            Toast.makeText(getActivity(), getString(R.string.unknow_wating), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getActivity(), getString(R.string.unknow_wating), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Accepts the token under either "access_token" or "accessToken" and takes "uid" as the
     * openid, then signs in with thirdPlatform "weibo".
     */
    UMAuthListener sinaAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Set<String> strings = map.keySet();
            for (String key : strings) {
                if (key.equals("access_token") || key.equals("accessToken")) {
                    access_token = map.get(key);
                }
                if (key.equals("uid")) {
                    openid = map.get(key);
                }
            }
            thirdPlatform = "weibo";
            netLogin("", "", "", "weibo", openid, access_token, "");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getActivity(), getString(R.string.unknow_wating), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getActivity(), getString(R.string.unknow_wating), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reports whether the package named in the call is installed. getPackageInfo throws when the
     * package is absent, and that exception, like a null result, yields false.
     */
    public final boolean isWXAppInstalled() {
        try {
            final PackageInfo info = getActivity().getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (info == null) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
        return true;
    }

}
