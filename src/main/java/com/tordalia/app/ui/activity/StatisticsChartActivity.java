/*
 * Requests this month's statistics for the default car and draws two charts from the reply's day
 * rows. Each chart fills its own container and hands its summary texts back through a
 * GetTextViewListener. The month is formatted once in onCreate and the same value goes to the
 * request and to both charts. Without a default car only a toast appears and nothing is requested.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.StatisticsChartBean;
import com.tordalia.app.chart.OilConsumptionDayChart;
import com.tordalia.app.chart.OilConsumptionMonthChart;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 油耗统计: the default car's figures of this month, drawn by the day chart (百公里油耗) and the
 * month chart (日油耗), each with its summary texts.
 */
public class StatisticsChartActivity extends BaseActivtiy {

	/**
	 * The charts hand their summary texts back through this, or call error() when the data is
	 * missing or unreadable.
	 */
	public interface GetTextViewListener {
		/**
		 * In this screen the day chart's listener uses only second, while the month chart's
		 * listener uses both.
		 */
		void setTextView(String first, String second);

		void error();
	}

	private TextView tvHkmAverage;
	private TextView tvFuelTotal;
	private TextView tvFuelAverage;
	private LinearLayout llDayChart;
	private LinearLayout llMonthChart;
	/**
	 * Year and month as yyyy-MM, the form that both the request and the charts are given.
	 */
	private String queryDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_chart);
		setTitles(R.string.time_consumption_statistics);
		tvHkmAverage = (TextView) findViewById(R.id.tv_hkm_average);
		tvFuelTotal = (TextView) findViewById(R.id.tv_fuel_total);
		tvFuelAverage = (TextView) findViewById(R.id.tv_fuel_average);
		llDayChart = (LinearLayout) findViewById(R.id.ll_day_chart);
		llMonthChart = (LinearLayout) findViewById(R.id.ll_month_chart);
		// SimpleDateFormat here uses the device's default locale and time zone to pick the month.
		queryDate = new SimpleDateFormat("yyyy-MM").format(new Date());
		CarInfo car = MyApplication.getDefaultCar();
		if (car == null) {
			showToast(getString(R.string.curcarinfo_null_msg));
			return;
		}
		showProgressHUD("", "getStatisticChart");
		netPost("getStatisticChart", PackagePostData.getStatisticChart(car.objId, queryDate), StatisticsChartBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("getStatisticChart".equals(netMessage.threadName)) {
			// The charts read the day rows as JSON, so they are taken from the raw reply.
			JSONArray dayList;
			try {
				// A missing detail or dayList key throws JSONException, which ends in a no-data
				// toast and leaves both chart containers as they were.
				dayList = new JSONObject(netMessage.results).getJSONObject("detail").getJSONArray("dayList");
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(getString(R.string.no_data));
				return;
			}
			// execute returns an Object that is cast to View, then added to its container below.
			View dayChart = (View) new OilConsumptionDayChart().execute(this, queryDate, dayList, new GetTextViewListener() {
				@Override
				public void setTextView(String first, String second) {
					tvHkmAverage.setText(second);
				}

				@Override
				public void error() {
					tvHkmAverage.setText(R.string.no_data);
				}
			});
			View monthChart = (View) new OilConsumptionMonthChart().execute(this, queryDate, dayList, new GetTextViewListener() {
				@Override
				public void setTextView(String first, String second) {
					tvFuelTotal.setText(first);
					tvFuelAverage.setText(second);
				}

				@Override
				public void error() {
					tvFuelTotal.setText(R.string.no_data);
					tvFuelAverage.setText(R.string.no_data);
				}
			});
			// Old charts are removed first so a second reply replaces them instead of stacking;
			// each new chart fills its container.
			llDayChart.removeAllViews();
			llDayChart.addView(dayChart, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llMonthChart.removeAllViews();
			llMonthChart.addView(monthChart, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}
}
