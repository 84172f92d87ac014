/*
 * Lets a tester type the last four digits of a device id, shows the full id built by putting
 * PRE_ID in front of them, and opens RoadLensActivity with a CarUnit that carries that id. A text
 * watcher updates the TextView on every edit of the EditText. The OK button checks the typed
 * digits but reads the id from the TextView, so the two must stay in step. The plus and minus
 * buttons add or subtract one from the four-digit number and write it back zero-padded, which
 * fires the watcher again.
 */
package com.tordalia.roadlens.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.RoadLensActivity;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarUnit;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.util.StringUtilities;

public class TestConfigFragment extends BaseFragment {

    /**
     * Prefix put in front of the four typed digits to form the shown device id, so input "0012" is
     * displayed as PRE_ID followed by "0012".
     */
    private final String PRE_ID = "8104270";
    /**
     * Placeholder label shown whenever the input is not exactly four characters long.
     */
    private final String ID_TIPS = "当前路眼设备Id = ";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_config, null);
        final EditText et_careyes_id = (EditText) view.findViewById(R.id.et_careyes_id);
        Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
        Button btnMinus = (Button) view.findViewById(R.id.btnMinus);
        Button btnOK = (Button) view.findViewById(R.id.btn_confirm);
        final TextView tvCareyes = (TextView) view.findViewById(R.id.tvCareyesId);

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order (empty, then non-digit, then wrong length), and each
                // failure shows its own toast and stops before any activity starts.
                if (TextUtils.isEmpty(et_careyes_id.getText().toString())) {
                    ToastManager.showShort(getActivity(), "请填写路眼设备id");
                } else {
                    String id = et_careyes_id.getText().toString();

                    if (!StringUtilities.isAllCharDigit(id)) {
                        ToastManager.showShort(getActivity(), "填写路眼设备id必须为纯数字");
                    } else {
                        if (id.length() != 4) {
                            ToastManager.showShort(getActivity(), "填写路眼设备id格式有误，后四位");
                        } else {
                            // The id is taken from tvCareyes, which the watcher has already set to
                            // PRE_ID plus these same four digits; objId and userId are left as
                            // empty strings.
                            CarUnit cu = new CarUnit();
                            cu.deviceId = tvCareyes.getText().toString();
                            cu.objId = "";
                            cu.userId = "";
                            Intent intent = new Intent(getActivity(), RoadLensActivity.class);
                            intent.putExtra("carunit", cu);
                            startActivity(intent);
                            // The keyboard is hidden after the activity is started, using this
                            // fragment's activity.
                            Utilities.hideSoftkeyboard(getActivity());
                        }
                    }
                }

            }
        });

        et_careyes_id.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly four produces a full id. Any other length resets the
                // label to the placeholder, including the five-digit "10000" that results from
                // stepping "9999" up.
                if (s.length() == 4) {
                    tvCareyes.setText(PRE_ID + s.toString());
                    // setText from the plus and minus buttons replaces the whole text, so this
                    // moves the cursor back after the last digit.
                    et_careyes_id.setSelection(s.length());
                } else {
                    tvCareyes.setText(ID_TIPS);
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getData returns null, after showing its own toast, unless the field holds
                // exactly four digits, so the field is left unchanged on bad input.
                String info = getData(et_careyes_id);
                if (!TextUtils.isEmpty(info)) {
                    // Example: "0099" parses to 99 and becomes 100. "100" has length 3, so one "0"
                    // is added in front, giving "0100". "9999" becomes "10000", which is longer
                    // than four and is written back unpadded.
                    int a = Integer.valueOf(info);
                    a = a + 1;
                    String tmp = a + "";
                    int length = tmp.length();
                    if (length < 4) {

                        // The loop bound uses length, which was saved before tmp started growing,
                        // so exactly 4 - length zeros are added.
                        for (int i = 0; i < 4 - length; i++) {
                            tmp = "0" + tmp;
                        }
                    }
                    et_careyes_id.setText(tmp);
                }

            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String info = getData(et_careyes_id);
                if (!TextUtils.isEmpty(info)) {
                    // Example: "0100" parses to 100 and becomes 99. "99" has length 2, so two
                    // zeros are added in front, giving "0099".
                    int a = Integer.valueOf(info);
                    a = a - 1;
                    String tmp = a + "";
                    int length = tmp.length();
                    if (length < 4) {

                        for (int i = 0; i < 4 - length; i++) {
                            tmp = "0" + tmp;
                        }
                    }
                    et_careyes_id.setText(tmp);
                }

            }
        });
        return view;
    }

    /**
     * Returns the field text only when it is non-empty, all digits and exactly four characters
     * long. Otherwise it shows a generic format toast and returns null, which both step buttons
     * test with TextUtils.isEmpty.
     */
    private String getData(EditText et) {

        String id = et.getText().toString();

        if (TextUtils.isEmpty(id) || !StringUtilities.isAllCharDigit(id) || id.length() != 4) {

            ToastManager.showShort(getActivity(), "格式有误");
            return null;
        }
        return id;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
