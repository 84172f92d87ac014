/*
 * Runs a car-insurance renewal trial calculation. The user picks a start date and seat count and
 * types a new-car price, and the activity posts them to the server. It then fills rows for base,
 * additional and non-deductible coverages from the reply, and recomputes the commercial and grand
 * totals locally whenever a checkbox, picker choice or stop-loss input changes. Control runs from
 * btn_calculate through getXubjs to uiSuccess, which routes by thread name to showXubjs; showXubjs
 * fills the lists and text views and then calls amount. The premium text views are the shared
 * state: amount and getSum read back whatever pickers, the watcher or showXubjs last wrote there.
 * A second request made in onCreate loads insurer names for a dialog opened from the right
 * action-bar button.
 */
package com.tordalia.app.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.InsuranceBean;
import com.tordalia.app.bean.RenewalCalcultaionResultBean;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.AdditionInsurance;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.ArrayMeta;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.BaseInsurance;
import com.tordalia.app.bean.RenewalCalcultaionResultBean.NonCompensationInsurance;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.box.InsureWebActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.SelectorDialog;
import com.tordalia.app.ui.dialog.SelectorInfo;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.view.OFDatePicker;
import com.tordalia.oxygen.view.OFDatePicker.DateCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 续保试算
 */
public class RenewalCalculationActivity extends BaseActivtiy implements OnClickListener , OnCheckedChangeListener {
	/**
	 * Created in onCreate and shared by every DateClickListener instance, so all three date views
	 * open the same picker.
	 */
	private OFDatePicker startDatePicker;// 起保时间
	LinearLayout ll_startdate;
	Button btn_selecttime, btn_calculate, btn_seats, btn_amount, btn_thirdpartyliability, btn_riskofbreakage,
			btn_bodyscratch, btn_driverseatrisk, btn_passengerseatrisk;// 汽车的座位数：5至11
	/**
	 * startDate and price are copied from their fields only when btn_calculate is pressed; seatNum
	 * is set only by the seat selector, to "5", "8" or "11".
	 */
	String startDate, seatNum, price;
	EditText et_startdate, et_seatnum, et_price, et_coverage, et_stop_days;
	CheckBox check_thirdpartyliability, check_vehicleLoss, check_driverseatrisk, check_passengerseatrisk,
			check_againsttheft, check_riskofbreakage, check_bodyscratch, check_combustion, check_wadingloss,
			check_stoploss, check_thirdpartyliabilitynoncomp, check_vehiclelossnoncomp, check_driverseatrisknoncomp,
			check_passengerseatrisknoncomp, check_againstTheftNonComp, check_additionInsuranceNonComp;
	/**
	 * Non-deductible rate for the additional coverages, stored by showXubjs and multiplied by the
	 * summed additional premiums in getSum and amount. It is static, so its value is shared by
	 * every instance of the activity and stays 0.0 until a response has been shown.
	 */
	protected static double additionInsuranceNonComp;
	TextView tv_thirdpartyliability, tv_vehicleloss, tv_driverseatrisk, tv_driverseatrisk_key, tv_passengerseatrisk,
			tv_passengerseatrisk_key, tv_againsttheft, tv_riskofbreakage, tv_riskofbreakage_key, tv_bodyscratch,
			tv_bodyscratch_key, tv_combustion, tv_wadingloss, tv_stoploss, tv_thirdpartyliabilitynoncomp,
			tv_vehiclelossnoncomp, tv_driverseatrisknoncomp, tv_passengerseatrisknoncomp, tv_againstTheftNonComp,
			tv_additionInsuranceNonComp, tv_thirdpartyliability_key, sum_commercial_insurance, tv_mandatory_insurance,
			tv_all_insurance;// 第三者责任险、车损险
	/**
	 * Per-coverage rates kept as strings from the response; each is parsed with Double.parseDouble
	 * and multiplied by the currently selected premium whenever that premium changes.
	 */
	protected static String thirdPartyLiabilityNonComp, driverSeatRiskNonComp, passengerSeatRiskNonComp;// 不计免赔率
	/**
	 * combustion, wadingLoss and stopLoss come from the calculation response; stopLoss is
	 * multiplied by the coverage and stop-day inputs, so it must be set before those inputs are
	 * used.
	 */
	String combustion, wadingLoss, stopLoss, coverage, stopDays; // 自燃损失险、涉水行驶损失险、停运损失险
	private SelectorDialog selectorDialog;
	/**
	 * The five coverage lists below are replaced wholesale by showXubjs and cleared before each
	 * new request, so a picker opened mid-request sees an empty list.
	 */
	private List<SelectorInfo> thirdPartyLiabilityList = new ArrayList<SelectorInfo>(); // 第三者责任险
	private List<SelectorInfo> additionInsuranceList = new ArrayList<SelectorInfo>(); // 玻璃破碎险
	private List<SelectorInfo> bodyscratchList = new ArrayList<SelectorInfo>(); // 车身划痕
	private List<SelectorInfo> driverseatriskList = new ArrayList<SelectorInfo>();// 司机座位责任险
	private List<SelectorInfo> passengerseatriskList = new ArrayList<SelectorInfo>();// 乘客座位责任险
	/**
	 * Filled once by initSeatsList and never cleared.
	 */
	private List<SelectorInfo> seatsList = new ArrayList<SelectorInfo>();
	/**
	 * Built only when the insurer-list response arrives; until then it is null and the right
	 * action-bar button does nothing.
	 */
	Dialog dialog;
	InsuranceBean insuranceBean;
	String[] insuranceName;
	/**
	 * Running premium total, reset at the start of each amount call, so repeated calls never
	 * accumulate.
	 */
	private int sum_shangybx;
	/**
	 * Pattern with no fraction digits: values are rounded to whole numbers with DecimalFormat's
	 * default HALF_EVEN mode, e.g. 12.5 gives "12" and 13.5 gives "14".
	 */
	DecimalFormat decimalFormater = new DecimalFormat("########0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renewal_calculation);
		setTitles(R.string.renewal_title);
		// The insurer dialog is shown only after getAppInsuranceCompanyList has succeeded and
		// uiSuccess has created it.
		setRightBtn(R.string.insurance_quote, new View.OnClickListener() {// 返回线上保险快速报价
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.show();
						}
					}
				});

		btn_amount = (Button) findViewById(R.id.btn_amount);
		btn_amount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard joins the checks with &&, so the toast appears only when all three
				// inputs are empty; if any one is set, amount runs.
				if (isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)) {
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
				} else {
					amount();
				}
			}
		});
		
		// 用于选择时间控件
		startDatePicker = new OFDatePicker(this, 0);
		// 点击日期选择控件
		ll_startdate = (LinearLayout) findViewById(R.id.ll_startdate);
		// Each of the three date views gets its own listener instance, but all of them fill
		// et_startdate through the same picker.
		ll_startdate.setOnClickListener(new DateClickListener());
		btn_selecttime = (Button) findViewById(R.id.btn_selecttime);
		btn_selecttime.setOnClickListener(new DateClickListener());

		// One selector dialog serves the seat picker and every coverage picker; onClick swaps its
		// data and item listener before each show.
		selectorDialog = new SelectorDialog(this);
		selectorDialog.setShowKey(true);
		selectorDialog.setTitle(R.string.renewal_selector_title);

		et_startdate = (EditText) findViewById(R.id.et_startdate);
		// Disabled, so the date can only be entered through the picker.
		et_startdate.setEnabled(false);
		et_startdate.setOnClickListener(new DateClickListener());// 短按事件
		et_seatnum = (EditText) findViewById(R.id.et_seatnum);// 座位选择
		// Reads a string array from resources, so it must run after the activity has resources,
		// and before btn_seats can be used.
		initSeatsList();// 初始化汽车座位数列表

		et_price = (EditText) findViewById(R.id.et_price);
		btn_calculate = (Button) findViewById(R.id.btn_calculate);
		btn_calculate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read from the field here, so startDate is assigned even when it is empty and the
				// toast then returns.
				startDate = et_startdate.getText().toString();
				if (isStringEmpty(startDate)) {
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_start_date, Toast.LENGTH_SHORT).show();
					return;
				}
				if (isStringEmpty(seatNum)) {
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_seat_num, Toast.LENGTH_SHORT).show();
					return;
				}
				price = et_price.getText().toString();
				if (isStringEmpty(price)) {
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_price, Toast.LENGTH_SHORT).show();
					return;
				}
				// 计算时，清除列表重新添加
				if (thirdPartyLiabilityList != null) thirdPartyLiabilityList.clear();
				if (additionInsuranceList != null) additionInsuranceList.clear();
				if (bodyscratchList != null) bodyscratchList.clear();
				if (driverseatriskList != null) driverseatriskList.clear();
				if (passengerseatriskList != null) passengerseatriskList.clear();
				// Totals are blanked before the request so stale sums are not shown while it is
				// pending.
				sum_commercial_insurance.setText("");
				tv_all_insurance.setText("");
				// Asynchronous; results come back through uiSuccess, where showXubjs repopulates
				// every row.
				getXubjs(price, startDate, seatNum);
			}
		});

		// 基本险
		check_thirdpartyliability = (CheckBox) findViewById(R.id.check_thirdpartyliability);
		// Base coverages share the activity-level onCheckedChanged, which only recomputes the
		// totals.
		check_thirdpartyliability.setOnCheckedChangeListener(this);
		check_vehicleLoss = (CheckBox) findViewById(R.id.check_vehicleLoss);
		check_vehicleLoss.setOnCheckedChangeListener(this);
		check_driverseatrisk = (CheckBox) findViewById(R.id.check_driverseatrisk);
		check_driverseatrisk.setOnCheckedChangeListener(this);
		check_passengerseatrisk = (CheckBox) findViewById(R.id.check_passengerseatrisk);
		check_passengerseatrisk.setOnCheckedChangeListener(this);
		check_againsttheft = (CheckBox) findViewById(R.id.check_againsttheft);
		check_againsttheft.setOnCheckedChangeListener(this);

		// 附加险
		check_riskofbreakage = (CheckBox) findViewById(R.id.check_riskofbreakage);
		// Each additional-coverage box also refreshes the additional non-deductible figure through
		// getSum, because that figure depends on which additional rows are checked. Only then does
		// it call amount.
		check_riskofbreakage.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)){
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
					return;
				}
				tv_additionInsuranceNonComp.setText(getSum() + "");
				amount();
			}
		});
		
		
		check_bodyscratch = (CheckBox) findViewById(R.id.check_bodyscratch);
		check_bodyscratch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)){
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
					return;
				}
				tv_additionInsuranceNonComp.setText(getSum() + "");
				amount();
			}
		});
		
		
		check_combustion = (CheckBox) findViewById(R.id.check_combustion);
		check_combustion.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)){
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
					return;
				}
				tv_additionInsuranceNonComp.setText(getSum() + "");
				amount();
			}
		});
		
		
		check_wadingloss = (CheckBox) findViewById(R.id.check_wadingloss);
		check_wadingloss.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)){
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
					return;
				}
				tv_additionInsuranceNonComp.setText(getSum() + "");
				amount();
			}
		});
		
		
		check_stoploss = (CheckBox) findViewById(R.id.check_stoploss);
		check_stoploss.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)){
					Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
					return;
				}
				tv_additionInsuranceNonComp.setText(getSum() + "");
				amount();
			}
		});
		
		
		// 不计免赔
		check_thirdpartyliabilitynoncomp = (CheckBox) findViewById(R.id.check_thirdpartyliabilitynoncomp);
		// Non-deductible boxes use the activity-level handler, which just calls amount.
		check_thirdpartyliabilitynoncomp.setOnCheckedChangeListener(this);
		check_vehiclelossnoncomp = (CheckBox) findViewById(R.id.check_vehiclelossnoncomp);
		check_vehiclelossnoncomp.setOnCheckedChangeListener(this);
		check_driverseatrisknoncomp = (CheckBox) findViewById(R.id.check_driverseatrisknoncomp);
		check_driverseatrisknoncomp.setOnCheckedChangeListener(this);
		check_passengerseatrisknoncomp = (CheckBox) findViewById(R.id.check_passengerseatrisknoncomp);
		check_passengerseatrisknoncomp.setOnCheckedChangeListener(this);
		check_againstTheftNonComp = (CheckBox) findViewById(R.id.check_againstTheftNonComp);
		check_againstTheftNonComp.setOnCheckedChangeListener(this);
		check_additionInsuranceNonComp = (CheckBox) findViewById(R.id.check_additionInsuranceNonComp);
		check_additionInsuranceNonComp.setOnCheckedChangeListener(this);
		
		
		// 基本险，第三者责任险A、车损险B
		tv_thirdpartyliability = (TextView) findViewById(R.id.tv_thirdpartyliability);
		tv_vehicleloss = (TextView) findViewById(R.id.tv_vehicleLoss);
		tv_driverseatrisk = (TextView) findViewById(R.id.tv_driverseatrisk);
		tv_passengerseatrisk = (TextView) findViewById(R.id.tv_passengerseatrisk);
		tv_againsttheft = (TextView) findViewById(R.id.tv_againsttheft);
		// 附加险，玻璃破碎险C、车身划痕损失险、自燃损失险、涉水行驶损失险、停运险
		tv_riskofbreakage = (TextView) findViewById(R.id.tv_riskofbreakage);
		tv_bodyscratch = (TextView) findViewById(R.id.tv_bodyscratch);
		tv_combustion = (TextView) findViewById(R.id.tv_combustion);
		tv_wadingloss = (TextView) findViewById(R.id.tv_wadingloss);
		tv_stoploss = (TextView) findViewById(R.id.tv_stoploss);
		
		

		//不计免赔
		tv_thirdpartyliabilitynoncomp = (TextView) findViewById(R.id.tv_thirdpartyliabilitynoncomp);
		tv_vehiclelossnoncomp = (TextView) findViewById(R.id.tv_vehiclelossnoncomp);
		tv_driverseatrisknoncomp = (TextView) findViewById(R.id.tv_driverseatrisknoncomp);
		tv_passengerseatrisknoncomp = (TextView) findViewById(R.id.tv_passengerseatrisknoncomp);
		tv_againstTheftNonComp = (TextView) findViewById(R.id.tv_againstTheftNonComp);
		tv_additionInsuranceNonComp = (TextView) findViewById(R.id.tv_additionInsuranceNonComp);
		// 商业保险总额
		sum_commercial_insurance = (TextView) findViewById(R.id.sum_commercial_insurance);
		// 交强险金额
		tv_mandatory_insurance = (TextView) findViewById(R.id.tv_mandatory_insurance);
		// 保险总额
		tv_all_insurance = (TextView) findViewById(R.id.tv_all_insurance);

		// 汽车座位
		btn_seats = (Button) findViewById(R.id.btn_seats);
		btn_seats.setOnClickListener(this);
		// 第三者
		tv_thirdpartyliability_key = (TextView) findViewById(R.id.tv_thirdpartyliability_key);
		btn_thirdpartyliability = (Button) findViewById(R.id.btn_thirdpartyliability);
		btn_thirdpartyliability.setOnClickListener(this);
		// 玻璃破碎险
		tv_riskofbreakage_key = (TextView) findViewById(R.id.tv_riskofbreakage_key);
		btn_riskofbreakage = (Button) findViewById(R.id.btn_riskofbreakage);
		btn_riskofbreakage.setOnClickListener(this);
		// 车身划痕
		tv_bodyscratch_key = (TextView) findViewById(R.id.tv_bodyscratch_key);
		btn_bodyscratch = (Button) findViewById(R.id.btn_bodyscratch);
		btn_bodyscratch.setOnClickListener(this);

		// 司机座位责任险
		btn_driverseatrisk = (Button) findViewById(R.id.btn_driverseatrisk);
		btn_driverseatrisk.setOnClickListener(this);

		// 乘客座位责任
		btn_passengerseatrisk = (Button) findViewById(R.id.btn_passengerseatrisk);
		btn_passengerseatrisk.setOnClickListener(this);
		// 司机座位
		tv_driverseatrisk_key = (TextView) findViewById(R.id.tv_driverseatrisk_key);
		// 乘客座位
		tv_passengerseatrisk_key = (TextView) findViewById(R.id.tv_passengerseatrisk_key);
		et_coverage = (EditText) findViewById(R.id.et_coverage);
		et_stop_days = (EditText) findViewById(R.id.et_stop_days);
		// Kept disabled until showXubjs enables them, because the watcher multiplies by stopLoss,
		// which is set only there.
		et_coverage.setEnabled(false);
		et_stop_days.setEnabled(false);

		// 停运损失险：保额或停运天数变化时重新计算
		TextWatcher myWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				coverage = et_coverage.getText().toString();
				stopDays = et_stop_days.getText().toString();
				if (!isStringEmpty(coverage) && !isStringEmpty(stopDays)) {
					String result = "";
					// Both inputs must parse as int. Example: stopLoss "0.5", coverage 100, days
					// 10 gives 500.0, shown as "500".
					result = decimalFormater.format(Double.parseDouble(stopLoss) * Integer.parseInt(coverage) * Integer.parseInt(stopDays));
					tv_stoploss.setText(result);

					// The additional non-deductible figure includes the stop-loss value via
					// getStoploss, so it is refreshed after tv_stoploss changes; the totals are
					// recomputed only when stop-loss is checked.
					tv_additionInsuranceNonComp.setText(getSum() + "");
					if (check_stoploss.isChecked()) {
						amount();
					}
				} else {
					// When either input is empty, the stop-loss premium shows as zero.
					tv_stoploss.setText("0");
					tv_additionInsuranceNonComp.setText(getSum() + "");
					if (check_stoploss.isChecked()) {
						amount();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		};
		et_coverage.addTextChangedListener(myWatcher);
		et_stop_days.addTextChangedListener(myWatcher);

		// 查询app可以报价的保险公司列表
		getAppInsuranceCompanyList();

	}

	/**
	 * 初始化汽车座位数列表
	 */
	protected void initSeatsList() {
		// The array needs at least three entries; each resource label is paired with the seat
		// value that is sent to the server, 5, 8 or 11.
		String[] seatsListPrompt = getResources().getStringArray(R.array.renewal_seats_list);
		SelectorInfo one = new SelectorInfo(seatsListPrompt[0], "5");
		seatsList.add(one);
		SelectorInfo two = new SelectorInfo(seatsListPrompt[1], "8");
		seatsList.add(two);
		SelectorInfo three = new SelectorInfo(seatsListPrompt[2], "11");
		seatsList.add(three);
	}

	/**
	 * @param price
	 *            新车购置价
	 * @param startDate
	 *            起保时间
	 * @param seatNum
	 *            座位数
	 */
	protected void getXubjs(String price, String startDate, String seatNum) {
		// The thread name tags the request, so uiSuccess and uiError can tell this reply from the
		// insurer-list reply.
		showProgressHUD("", "renewalCalculation");
		// The reply is expected as a RenewalCalcultaionResultBean, which uiSuccess casts to.
		netPost("renewalCalculation", PackagePostData.renewalCalculation(price, startDate, seatNum),
				RenewalCalcultaionResultBean.class);
	}

	/**
	 * 查询app可以报价的保险公司列表
	 */
	private void getAppInsuranceCompanyList() {
		// Tagged "appInsuranceCompanyList" so its reply is routed to the insurer-dialog branch.
		showProgressHUD("", "appInsuranceCompanyList");
		netPost("appInsuranceCompanyList", PackagePostData.appInsuranceCompanyList(), InsuranceBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Replies are routed by the thread name given to showProgressHUD and netPost.
		if ("renewalCalculation".equals(msg.threadName)) {
			RenewalCalcultaionResultBean retObj = (RenewalCalcultaionResultBean) msg.responsebean;
			showXubjs(retObj);
		} else if ("appInsuranceCompanyList".equals(msg.threadName)) {
			insuranceBean = (InsuranceBean) msg.responsebean;
			// 填充保险公司名称列表
			if (insuranceBean != null && insuranceBean.detail != null && insuranceBean.detail.dataList.size() != 0) {
				// The names array follows dataList's order, so the dialog's clicked index maps
				// back to the same dataList entry.
				insuranceName = new String[insuranceBean.detail.dataList.size()];
				for (int i = 0; i < insuranceBean.detail.dataList.size(); i++) {
					insuranceName[i] = insuranceBean.detail.dataList.get(i).insuranceName;
				}
			}
			// Created even when the list is missing or empty, in which case insuranceName is still
			// null or holds the previous names.
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.insurance_quote)).setItems(insuranceName, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// `which` indexes dataList directly because insuranceName was filled in the
					// same order.
					String insuranceUrl = insuranceBean.detail.dataList.get(which).insuranceUrl;
					Intent testIntent = new Intent(RenewalCalculationActivity.this, InsureWebActivity.class);
					// SINGLE_TOP avoids stacking a second InsureWebActivity when one is already on
					// top.
					testIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					testIntent.putExtra("title", insuranceBean.detail.dataList.get(which).insuranceName);
					testIntent.putExtra("url", insuranceUrl);
					startActivity(testIntent);
				}
			}).setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();

		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		if ("appInsuranceCompanyList".equals(msg.threadName)) {
			// Result code 11 on the insurer-list request hides the right action-bar button; every
			// error is still passed on to the base handler.
			if (msg.responsebean.result == 11) {
				mActionBar.getRigthView().setVisibility(View.GONE);
			}
		}
		super.uiError(msg);
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		// No screen-specific handling; failures go to the base class.
		super.uiFailure(msg);
	}

	protected List<SelectorInfo> getSelectInfoListFromArrayMeta(ArrayMeta arr) {
		List<SelectorInfo> ret = new ArrayList<SelectorInfo>();
		// Each row of arr.value must hold at least two strings: index 0 becomes the key shown in a
		// *_key view, and index 1 the premium value that amount and the rate products parse as
		// int.
		for (int i = 0; i < arr.value.length; i++) {
			SelectorInfo gen = new SelectorInfo();
			gen.key = arr.value[i][0];
			gen.value = arr.value[i][1];
			ret.add(gen);
		}
		return ret;
	}

	public void showXubjs(RenewalCalcultaionResultBean retObj) {
		BaseInsurance baseIns = retObj.detail.baseInsurance;
		AdditionInsurance additIns = retObj.detail.additionInsurance;
		NonCompensationInsurance noncompIns = retObj.detail.nonCompensationInsurance;

		// Preselected rows are fixed: the fourth third-party row, third driver row, fifth
		// passenger row and first glass and scratch rows. Each list must have that many entries,
		// or get throws IndexOutOfBoundsException.
		thirdPartyLiabilityList = getSelectInfoListFromArrayMeta(baseIns.thirdPartyLiability);
		tv_thirdpartyliability_key.setText(thirdPartyLiabilityList.get(3).key);
		tv_thirdpartyliability.setText(thirdPartyLiabilityList.get(3).value);
		driverseatriskList = getSelectInfoListFromArrayMeta(baseIns.driverSeatRisk);
		tv_driverseatrisk_key.setText(driverseatriskList.get(2).key);
		tv_driverseatrisk.setText(driverseatriskList.get(2).value);
		passengerseatriskList = getSelectInfoListFromArrayMeta(baseIns.passengerSeatRisk);
		tv_passengerseatrisk_key.setText(passengerseatriskList.get(4).key);
		tv_passengerseatrisk.setText(passengerseatriskList.get(4).value);
		tv_vehicleloss.setText(baseIns.vehicleLoss);
		tv_againsttheft.setText(baseIns.againstTheft);

		additionInsuranceList = getSelectInfoListFromArrayMeta(additIns.riskOfBreakage);
		tv_riskofbreakage_key.setText(additionInsuranceList.get(0).key);
		tv_riskofbreakage.setText(additionInsuranceList.get(0).value);
		bodyscratchList = getSelectInfoListFromArrayMeta(additIns.bodyScratch);
		tv_bodyscratch_key.setText(bodyscratchList.get(0).key);
		tv_bodyscratch.setText(bodyscratchList.get(0).value);
		combustion = additIns.combustion;
		wadingLoss = additIns.wadingLoss;
		stopLoss = additIns.stopLoss;
		// The stop-loss inputs are enabled now that stopLoss is known.
		et_coverage.setEnabled(true);
		et_stop_days.setEnabled(true);
		tv_combustion.setText(combustion);
		tv_wadingloss.setText(wadingLoss);

		thirdPartyLiabilityNonComp = noncompIns.thirdPartyLiabilityNonComp;
		// Non-deductible third-party premium = rate × selected premium; e.g. "0.15" × 1000 =
		// 150.0, shown as "150".
		tv_thirdpartyliabilitynoncomp.setText(decimalFormater.format(Double.parseDouble(thirdPartyLiabilityNonComp)
				* Integer.parseInt(thirdPartyLiabilityList.get(3).value)));
		driverSeatRiskNonComp = noncompIns.driverSeatRiskNonComp;
		passengerSeatRiskNonComp = noncompIns.passengerSeatRiskNonComp;

		tv_vehiclelossnoncomp.setText(noncompIns.vehicleLossNonComp);
		tv_driverseatrisknoncomp.setText(decimalFormater.format(Double.parseDouble(driverSeatRiskNonComp) * Integer.parseInt(driverseatriskList.get(2).value)));
		tv_passengerseatrisknoncomp.setText(decimalFormater.format(Double.parseDouble(passengerSeatRiskNonComp) * Integer.parseInt(passengerseatriskList.get(4).value)));
		tv_mandatory_insurance.setText(retObj.detail.compulInsurance);
		tv_againstTheftNonComp.setText(noncompIns.againstTheftNonComp);
		// Stored in the static field read by getSum and amount for the additional non-deductible
		// premium.
		additionInsuranceNonComp = Utils.parseStrToDouble(noncompIns.additionInsuranceNonComp, 0.0);
		// This first display covers only the preselected glass and scratch premiums, whatever the
		// checkboxes show; e.g. (300 + 200) × 0.2 = 100, shown as "100". Later changes go through
		// getSum.
		tv_additionInsuranceNonComp.setText(decimalFormater.format((Integer.parseInt(additionInsuranceList.get(0).value) + Integer.parseInt(bodyscratchList.get(0).value))
				* additionInsuranceNonComp));// 车身划痕和玻璃破碎险的不计免赔额显示
		// Totals are recomputed once every row has its value.
		this.amount();
	}

	public void amount() {
		sum_shangybx = 0;
		/* 停运损失险 */
		coverage = et_coverage.getText().toString();
		stopDays = et_stop_days.getText().toString();
		int stopLossInt = 0;
		// Stop-loss counts only when it is checked and both inputs are filled; the int cast
		// truncates, e.g. 0.3 × 7 × 11 = 23.1 gives 23, and this value overwrites the watcher's
		// display.
		if (check_stoploss.isChecked() && !isStringEmpty(coverage) && !isStringEmpty(stopDays)) {
			stopLossInt = (int) (Double.parseDouble(stopLoss) * Integer.parseInt(coverage) * Integer.parseInt(stopDays));
			tv_stoploss.setText("" + stopLossInt);
			sum_shangybx += stopLossInt;
		}
		sum_shangybx += getCheckedTextValue(check_thirdpartyliability, tv_thirdpartyliability);
		sum_shangybx += getCheckedTextValue(check_vehicleLoss, tv_vehicleloss);
		sum_shangybx += getCheckedTextValue(check_driverseatrisk, tv_driverseatrisk);
		sum_shangybx += getCheckedTextValue(check_passengerseatrisk, tv_passengerseatrisk);
		sum_shangybx += getCheckedTextValue(check_againsttheft, tv_againsttheft);
		// Additional premiums are kept in locals because they are summed again for the additional
		// non-deductible premium below.
		int riskofbreakage = getCheckedTextValue(check_riskofbreakage, tv_riskofbreakage);
		sum_shangybx += riskofbreakage;
		int bodyscratch = getCheckedTextValue(check_bodyscratch, tv_bodyscratch);
		sum_shangybx += bodyscratch;
		int combustion = getCheckedTextValue(check_combustion, tv_combustion);
		sum_shangybx += combustion;
		int wadingloss = getCheckedTextValue(check_wadingloss, tv_wadingloss);
		sum_shangybx += wadingloss;
		sum_shangybx += getCheckedTextValue(check_thirdpartyliabilitynoncomp, tv_thirdpartyliabilitynoncomp);
		sum_shangybx += getCheckedTextValue(check_vehiclelossnoncomp, tv_vehiclelossnoncomp);
		sum_shangybx += getCheckedTextValue(check_driverseatrisknoncomp, tv_driverseatrisknoncomp);
		sum_shangybx += getCheckedTextValue(check_passengerseatrisknoncomp, tv_passengerseatrisknoncomp);
		sum_shangybx += getCheckedTextValue(check_againstTheftNonComp, tv_againstTheftNonComp);
		if (check_additionInsuranceNonComp.isChecked()) {
			// Rounded half-up by Math.round; e.g. (400 + 200 + 0 + 0 + 0) × 0.15 = 90.0 adds 90.
			int additionInsuranceNonComp2 = (int) Math.round((riskofbreakage + bodyscratch + combustion + wadingloss + stopLossInt) * additionInsuranceNonComp);
			sum_shangybx += additionInsuranceNonComp2;
		}
		// The commercial total is shown before the compulsory premium is added to it.
		sum_commercial_insurance.setText("" + sum_shangybx);
		// The grand total adds the compulsory premium text that showXubjs wrote, parsed as an int.
		sum_shangybx += Utils.parseStrToInteger(tv_mandatory_insurance.getText().toString(), 0);
		tv_all_insurance.setText("" + sum_shangybx);
	}

	/**
	 * Returns the row's premium only when its box is checked and the text parses as an int: "850"
	 * gives 850, while empty text or "12.5" gives 0 instead of throwing.
	 */
	private int getCheckedTextValue(CheckBox checkBox, TextView textView) {
		try {
			if (checkBox.isChecked()) {
				return Integer.parseInt(textView.getText().toString());
			}
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	@Override
	public void onClick(View v) {

		// Seat choice stores the label for display and the value for the request; it does not
		// recalculate, so a new seat count takes effect only on the next calculate.
		if (v.equals(btn_seats)) {// 汽车座位
			selectorDialog.setData(seatsList);
			selectorDialog.setItemClickListener(new SelectorDialog.onItemOnclickListener() {
				@Override
				public void onItemClick(SelectorInfo data) {
					et_seatnum.setText(data.key);
					seatNum = data.value;
				}
			});
			selectorDialog.show();
		} else if (v.equals(btn_thirdpartyliability)) {// 第三者责任险
			// Coverage pickers stay blocked until a calculation has filled the matching premium
			// view.
			if (isStringEmpty(tv_thirdpartyliability.getText().toString())) {
				Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT).show();
				return;
			}
			selectorDialog.setData(thirdPartyLiabilityList);
			selectorDialog.setItemClickListener(new SelectorDialog.onItemOnclickListener() {
				@Override
				public void onItemClick(SelectorInfo data) {
					tv_thirdpartyliability_key.setText(data.key);
					tv_thirdpartyliability.setText(data.value);
					// The non-deductible row is recomputed from the newly picked premium before
					// amount reads it back from the text view.
					tv_thirdpartyliabilitynoncomp.setText(decimalFormater.format(Double.parseDouble(thirdPartyLiabilityNonComp) * Integer.parseInt(data.value.toString()))
							+ "");
					amount();
				}
			});
			selectorDialog.show();
		} else if (v.equals(btn_riskofbreakage)) {// 玻璃破碎险
			if (isStringEmpty(tv_riskofbreakage.getText().toString())) {
				Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT).show();
				return;
			}
			selectorDialog.setData(additionInsuranceList);
			selectorDialog.setItemClickListener(new SelectorDialog.onItemOnclickListener() {
				@Override
				public void onItemClick(SelectorInfo data) {
					tv_riskofbreakage_key.setText(data.key);
					tv_riskofbreakage.setText(data.value);
					// Glass premium feeds getSum, so the additional non-deductible display is
					// refreshed before the totals.
					tv_additionInsuranceNonComp.setText(getSum() + "");
					amount();
				}
			});
			selectorDialog.show();
		} else if (v.equals(btn_bodyscratch)) {// 划痕险
			if (isStringEmpty(tv_bodyscratch.getText().toString())) {
				Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT).show();
				return;
			}
			selectorDialog.setData(bodyscratchList);
			selectorDialog.setItemClickListener(new SelectorDialog.onItemOnclickListener() {
				@Override
				public void onItemClick(SelectorInfo data) {
					tv_bodyscratch_key.setText(data.key);
					tv_bodyscratch.setText(data.value);
					// Same refresh as for glass, since scratch is also part of getSum.
					tv_additionInsuranceNonComp.setText(getSum() + "");
					amount();
				}
			});
			selectorDialog.show();
		} else if (v.equals(btn_driverseatrisk)) {// 司机座位责任险
			if (isStringEmpty(tv_driverseatrisk.getText().toString())) {
				Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT).show();
				return;
			}
			selectorDialog.setData(driverseatriskList);
			selectorDialog.setItemClickListener(new SelectorDialog.onItemOnclickListener() {
				@Override
				public void onItemClick(SelectorInfo data) {
					tv_driverseatrisk_key.setText(data.key);
					tv_driverseatrisk.setText(data.value);
					// The driver non-deductible row follows the picked premium: rate × value,
					// rounded by decimalFormater.
					tv_driverseatrisknoncomp.setText(decimalFormater.format(Double.parseDouble(driverSeatRiskNonComp) * Integer.parseInt(data.value.toString())) + "");
					amount();
				}
			});
			selectorDialog.show();
		} else if (v.equals(btn_passengerseatrisk)) {// 乘客位责任险
			if (isStringEmpty(tv_passengerseatrisk.getText().toString())) {
				Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_calculate_incomplete, Toast.LENGTH_SHORT).show();
				return;
			}
			selectorDialog.setData(passengerseatriskList);
			selectorDialog.setItemClickListener(new SelectorDialog.onItemOnclickListener() {
				@Override
				public void onItemClick(SelectorInfo data) {
					tv_passengerseatrisk_key.setText(data.key);
					tv_passengerseatrisk.setText(data.value);
					// The passenger non-deductible row is recomputed the same way from the picked
					// passenger premium.
					tv_passengerseatrisknoncomp.setText(decimalFormater.format(Double.parseDouble(passengerSeatRiskNonComp) * Integer.parseInt(data.value.toString()))
							+ "");
					amount();
				}
			});
			selectorDialog.show();
		}
	}

	/**
	 * Used by getSum. An unchecked box or empty text gives 0; unlike getCheckedTextValue, text
	 * that is not an int throws NumberFormatException.
	 */
	public int getRiskofbreakage() {
		if (check_riskofbreakage.isChecked()) {
			return Integer.parseInt(AndroidUtils.isStringEmpty(tv_riskofbreakage.getText().toString()) ? "0" : tv_riskofbreakage.getText()
					.toString());
		} else {
			return 0;
		}
	}

	/**
	 * Same rule as getRiskofbreakage, applied to the body-scratch row.
	 */
	public int getBodyscratch() {
		if (check_bodyscratch.isChecked()) {
			return Integer.parseInt(AndroidUtils.isStringEmpty(tv_bodyscratch.getText().toString()) ? "0" : tv_bodyscratch.getText().toString());
		} else {
			return 0;
		}
	}

	/**
	 * Same rule, applied to the combustion premium from the response.
	 */
	public int getCombustion() {
		if (check_combustion.isChecked()) {
			return Integer.parseInt(AndroidUtils.isStringEmpty(tv_combustion.getText().toString()) ? "0" : tv_combustion.getText().toString());
		} else {
			return 0;
		}
	}

	/**
	 * Same rule, applied to the wading-loss premium.
	 */
	public int getWadingloss() {
		if (check_wadingloss.isChecked()) {
			return Integer.parseInt(AndroidUtils.isStringEmpty(tv_wadingloss.getText().toString()) ? "0" : tv_wadingloss.getText().toString());
		} else {
			return 0;
		}
	}

	public int getStoploss() {
		// Reads the stop-loss value that the watcher or amount last displayed, not the raw inputs.
		if (isStringEmpty(tv_stoploss.getText().toString()) || !check_stoploss.isChecked()) {
			return 0;
		} else {
			return Integer.parseInt(AndroidUtils.isStringEmpty(tv_stoploss.getText().toString()) ? "0" : tv_stoploss.getText().toString());
		}
	}

	public String getSum() {
		// The additional premiums currently checked are summed and multiplied by the static rate;
		// e.g. (300 + 200 + 0 + 0 + 100) × 0.2 = 120.0 gives "120".
		return decimalFormater.format((getRiskofbreakage() + getBodyscratch() + getCombustion() + getWadingloss() + getStoploss()) * additionInsuranceNonComp);
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The same all-three-empty guard as the other handlers; otherwise it just recomputes
		// totals.
		if(isStringEmpty(startDate) && isStringEmpty(seatNum) && isStringEmpty(price)){
			Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_basic_param, Toast.LENGTH_SHORT).show();
			return;
		}
		
		amount();

	}

	/**
	 * Null and whitespace-only strings both count as empty.
	 */
	public static boolean isStringEmpty(String str) {
		if (null == str) {
			return true;
		} else if (str.trim().equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 选择日期(起保时间)<br>
	 */
	private class DateClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// The picker hands back a date string, which is checked against today's date built
			// from Calendar fields.
			startDatePicker.showDate(new DateCallBack() {
				@Override
				public void onDateSet(String date) {
					//起保时间跟当前时间进行比较
					Calendar calendar = Calendar.getInstance();
					// When TimeUtil.compareTime returns true for the picked date, a toast is shown
					// and the field is left unchanged.
					if (TimeUtil.compareTime(date, TimeUtil.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)), 0)) {
						Toast.makeText(RenewalCalculationActivity.this, R.string.renewal_prompt_time_illegal, Toast.LENGTH_LONG).show();
						return;
					}
					// Only accepted dates reach the field; startDate itself is updated when
					// calculate is pressed.
					et_startdate.setText(date);
				}
			});

		}

	}
}
