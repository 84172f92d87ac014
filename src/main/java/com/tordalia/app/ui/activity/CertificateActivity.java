/*
 * Shows a warranty certificate form and either loads an existing certificate read-only or lets the
 * user fill in and save a new one. onCreate wires up the views and listeners, then calls
 * userSticker. When that response has a non-empty id, uiSuccess fills all twelve fields, disables
 * them and hides the save button; otherwise it shows save. Save collects the trimmed text of the
 * twelve fields and sends updateSticker with an empty postscript; its response closes the
 * activity. The completion date and the two warranty dates come from OFDatePicker dialogs, and the
 * warranty start and end are checked against each other.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.UserStickerBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.view.OFDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CertificateActivity extends BaseActivtiy {

    private OFActionBar actionbar;
    private EditText etsellperson;
    private EditText etpadnumber;
    private TextView etqualitytime;
    private TextView etqualityEndTime;
    private EditText etpadpasting;
    private EditText etproducttype;
    private EditText etprojecttype;
    private EditText etworkplace;
    private EditText etworkperson;
    private TextView etcompletedate;
    private EditText etaddress;
    private EditText etname;
    private TextView tvSave;
    /**
     * A new picker is created on every tap of a date field.
     */
    private OFDatePicker mCompleteDatePicker, mQualityStartDatePicker, mQualityEndDatePicker;
    private String mCompleteTime;
    /**
     * The warranty start and end values are set only by the pickers, so they are the values the
     * cross-check compares. Values filled from the server response do not update them.
     */
    private String mQualityStartTime;
    private String mQualityEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_activity);
    	setTitles("我的质保证书");
    	tvSave=(TextView) findViewById(R.id.save);
        etsellperson=(EditText) findViewById(R.id.et_sell_person);
        etpadnumber=(EditText) findViewById(R.id.et_pad_number);
        etqualitytime=(TextView) findViewById(R.id.et_quality_time);
        etqualityEndTime=(TextView) findViewById(R.id.et_quality_end_time);
        etpadpasting=(EditText) findViewById(R.id.et_pad_pasting);
        etproducttype=(EditText) findViewById(R.id.et_product_type);
        etprojecttype=(EditText) findViewById(R.id.et_project_type);
        etworkplace=(EditText) findViewById(R.id.et_work_place);
        etworkperson=(EditText) findViewById(R.id.et_work_person);
        etcompletedate=(TextView) findViewById(R.id.et_complete_date);
        etaddress=(EditText) findViewById(R.id.et_address);
        etname=(EditText) findViewById(R.id.et_name);
        actionbar=(OFActionBar) findViewById(R.id.actionbar);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field is trimmed and sent as is, including empty strings, because no field
                // is checked before saving.
                String name=etname.getText().toString().trim();
                String address=etaddress.getText().toString().trim();
                String completeDate=etcompletedate.getText().toString().trim();
                String technician=etworkperson.getText().toString().trim();
                String constructionUnit=etworkplace.getText().toString().trim();
                String projectType=etprojecttype.getText().toString().trim();
                String productModel=etproducttype.getText().toString().trim();
                String stickerArea=etpadpasting.getText().toString().trim();
                String guaranteeTimeStart=etqualitytime.getText().toString().trim();
                String guaranteeTimeEnd=etqualityEndTime.getText().toString().trim();
                String scrollNo=etpadnumber.getText().toString().trim();
                String sellperson=etsellperson.getText().toString().trim();
                // The argument order follows updateSticker: pad number maps to scrollNo and the
                // seller field maps to salesman. The postscript is always empty.
                updateSticker(name,address,completeDate,technician,constructionUnit,projectType,productModel,stickerArea,guaranteeTimeStart,guaranteeTimeEnd,scrollNo,sellperson,"");
            }
        });

    	etcompletedate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mCompleteDatePicker = new OFDatePicker(CertificateActivity.this, 0);
				mCompleteDatePicker.showDate(new OFDatePicker.DateCallBack() {

					@Override
					public void onDateSet(String dataText) {
						// The completion date is stored and displayed without any range check.
						mCompleteTime = dataText;
						etcompletedate.setText(mCompleteTime);
					}
				});
			}
		});

        etqualitytime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQualityStartDatePicker = new OFDatePicker(CertificateActivity.this, 0);
                mQualityStartDatePicker.showDate(new OFDatePicker.DateCallBack() {

                    @Override
                    public void onDateSet(String dataText) {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        TimeUtil.getNowTime("yyyy-MM-dd");
                        try {
                            // The check runs only once an end date has been picked, so the first
                            // start date is always accepted.
                            if (!TextUtils.isEmpty(mQualityEndTime)) {
                                Date startDate = inputFormat.parse(dataText);
                                Date endDate = inputFormat.parse(mQualityEndTime);
                                // Same-day start and end dates pass because the comparison is
                                // strict. A later start shows a toast and returns, keeping the
                                // previous start.
                                if (startDate.getTime() > endDate.getTime()) {
                                    Toast.makeText(CertificateActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mQualityStartTime = dataText;
                        etqualitytime.setText(mQualityStartTime);
                    }
                });
            }
        });

        etqualityEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQualityEndDatePicker = new OFDatePicker(CertificateActivity.this, 0);
                mQualityEndDatePicker.showDate(new OFDatePicker.DateCallBack() {

                    @Override
                    public void onDateSet(String dataText) {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        TimeUtil.getNowTime("yyyy-MM-dd");
                        try {
                            // The mirror check for the end date runs only if a start date has
                            // already been picked.
                            if (!TextUtils.isEmpty(mQualityStartTime)) {
                                Date startDate = inputFormat.parse(mQualityStartTime);
                                Date endDate = inputFormat.parse(dataText);
                                // An end date earlier than the start is rejected with a toast, and
                                // the previous end date is kept.
                                if (startDate.getTime() > endDate.getTime()) {
                                    Toast.makeText(CertificateActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mQualityEndTime = dataText;
                        etqualityEndTime.setText(mQualityEndTime);
                    }
                });
            }
        });

        // Loaded last, after all listeners are attached, so a filled form is disabled on top of
        // fully wired views.
        userSticker();

    }
    private void userSticker()
    {
        // The request is built with an empty argument, and its name doubles as the progress key
        // and the thread name checked in uiSuccess.
        String request = PackagePostData.userSticker("");
        showProgressHUD("", NetNameID.userSticker);
        netPost(NetNameID.userSticker, request, UserStickerBean.class);
    }

    private void updateSticker(String customerName,String address,String completeDate,String technician,String constructionUnit,String projectType,String productModel,String stickerArea,String guaranteeTimeStart,
                               String guaranteeTimeEnd,String scrollNo,String salesman,String postscript)
    {
        // Parameters go to PackagePostData.updateSticker in the same order they are received.
        String request = PackagePostData.updateSticker(customerName,address,completeDate,technician,constructionUnit,projectType,productModel,stickerArea,guaranteeTimeStart,guaranteeTimeEnd,scrollNo,salesman,postscript);
        showProgressHUD("", NetNameID.updateSticker);
        // The response is parsed as OFBaseBean, and uiSuccess only uses its arrival to finish.
        netPost(NetNameID.updateSticker, request, OFBaseBean.class);
    }

    @Override
    public void uiSuccess(OFNetMessage msg) {
        if(NetNameID.userSticker.equals(msg.threadName))
        {
            UserStickerBean bean = (UserStickerBean) msg.responsebean;
            UserStickerBean.DetailEntity detailEntity=bean.detail;
            // A non-empty id means a certificate already exists, so the form becomes read-only; an
            // empty id leaves the fields blank and editable.
            if(!TextUtils.isEmpty(detailEntity.id))
            {
                etname.setText(detailEntity.customerName);
                etaddress.setText(detailEntity.address);
                etworkperson.setText(detailEntity.technician);
                etworkplace.setText(detailEntity.constructionUnit);
                etprojecttype.setText(detailEntity.projectType);
                etproducttype.setText(detailEntity.productModel);
                etpadpasting.setText(detailEntity.stickerArea);
                etcompletedate.setText(detailEntity.completeDate);
                etqualitytime.setText(detailEntity.guaranteeTimeStart);
                etqualityEndTime.setText(detailEntity.guaranteeTimeEnd);
                etpadnumber.setText(detailEntity.scrollNo);
                etsellperson.setText(detailEntity.salesman);
                // Disabling the date TextViews also stops their click listeners firing, so the
                // pickers cannot reopen.
                etname.setEnabled(false);
                etaddress.setEnabled(false);
                etcompletedate.setEnabled(false);
                etworkperson.setEnabled(false);
                etworkplace.setEnabled(false);
                etprojecttype.setEnabled(false);
                etproducttype.setEnabled(false);
                etpadpasting.setEnabled(false);
                etqualitytime.setEnabled(false);
                etqualityEndTime.setEnabled(false);
                etpadnumber.setEnabled(false);
                etsellperson.setEnabled(false);
                // The keyboard is hidden because no field can take input any more.
                hideInputKeyboard();
                tvSave.setVisibility(View.GONE);
            }
            else
            {
                // Save is made visible only when no certificate exists yet.
                tvSave.setVisibility(View.VISIBLE);
            }
        }
        else if(NetNameID.updateSticker.equals(msg.threadName))
        {
            // A successful save just closes the screen; the form is not reloaded.
            finish();
        }
    }

}
