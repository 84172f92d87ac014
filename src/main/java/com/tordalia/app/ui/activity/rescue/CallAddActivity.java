/*
 * A form screen that adds or edits one rescue phone contact, chosen by the "type" extra. Type 1
 * adds a contact; type 2 edits the one given by "id", with the fields prefilled from the "name"
 * and "phone" extras. The title bar's right button checks the trimmed fields (both non-empty, name
 * at most 10 characters, phone at most 15) and then calls getRescueMobilePhoneList to post the add
 * or modify request. uiSuccess sets result 1000 and closes the screen, which CallPoliceActivity
 * takes as a signal to reload its list. The text watchers only show a toast; they never cut the
 * input.
 */
package com.tordalia.app.ui.activity.rescue;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

public class CallAddActivity extends BaseActivtiy {

    private EditText etName, etPhone;
    /**
     * Any value other than 1 or 2, including the default 0 when the extra is missing, sets no
     * title and no right button, so nothing can be submitted.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_add);
        initView();
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);

        //监听名字只能输入10个字符
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast fires only when the length equals exactly 10. Typing an 11th character
                // brings length 11 and no toast; the real limit is enforced on submit.
                if (s.length() == 10) {
                    Toast.makeText(CallAddActivity.this, getString(R.string.enter_up_10characters), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听电话好吗只能输入15个字符
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with the name, the toast fires only at exactly 15 characters; longer numbers
                // are rejected on submit.
                if (s.length() == 15) {
                    Toast.makeText(CallAddActivity.this, getString(R.string.enter_correct_phone), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        type = getIntent().getIntExtra("type", 0);
        String phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        // The id matters only for type 2. It is final because the click listener below captures
        // it.
        final String id = getIntent().getStringExtra("id");
        if (type == 1) {
            setTitles(getString(R.string.add_phone_number));
            setRightBtn(getString(R.string.button_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming makes a field of only spaces count as empty, so "   " triggers the
                    // fill-in toast.
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                        Toast.makeText(CallAddActivity.this, getString(R.string.fill_information_submit), Toast.LENGTH_LONG).show();
                    } else {
                        // Length is measured after trimming, so "Bob  " counts as 3 characters and
                        // passes.
                        if (name.length() > 10) {
                            Toast.makeText(CallAddActivity.this, getString(R.string.enter_up_10characters), Toast.LENGTH_LONG).show();
                        } else if (phone.length() > 15) {
                            Toast.makeText(CallAddActivity.this, getString(R.string.enter_correct_phone), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            getRescueMobilePhoneList(type, name, phone, id);
                        }
                    }
                }
            });
        } else if (type == 2) {
            setTitles(getString(R.string.modify_phone_number_msg));
            // Missing extras are shown as empty fields instead of null.
            etName.setText(name == null ? "" : name);
            etPhone.setText(phone == null ? "" : phone);
            setRightBtn(getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                        Toast.makeText(CallAddActivity.this, getString(R.string.fill_information_submit), Toast.LENGTH_LONG).show();
                    } else if (name.length() > 10) {
                        Toast.makeText(CallAddActivity.this, getString(R.string.enter_up_10characters), Toast.LENGTH_LONG).show();
                    } else if (phone.length() > 15) {
                        Toast.makeText(CallAddActivity.this, getString(R.string.enter_correct_phone), Toast.LENGTH_LONG).show();
                    } else {
                        getRescueMobilePhoneList(type, name, phone, id);
                    }
                }
            });
        }
    }

    private void getRescueMobilePhoneList(int type, String name, String phone, String id) {
        // A type other than 1 or 2 sends no request.
        switch (type) {
        case 1:
            // 新增电话号码
            String addData = PackagePostData.addRescueMobilePhone(name, phone);
            // The request name is what the reply carries as threadName. uiSuccess does not look at
            // it, so a success for either request closes the screen.
            netPost("addRescueMobilePhone", addData, OFBaseBean.class);
            break;
        case 2:
            // 修改电话号码
            String modData = PackagePostData.modRescueMobilePhone(name, phone, id);
            netPost("modRescueMobilePhone", modData, OFBaseBean.class);
            break;
        }
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        // 1000 is the result code that CallPoliceActivity.onActivityResult checks before it
        // reloads the list.
        setResult(1000);
        finish();
    }

}
