/*
 * Builds a bar chart of fuel used per day for the month in quaryDate. It reads "dayFuel" values
 * into a TreeMap seeded with days 01 to 11, in the same way as the per-day consumption chart. It
 * reports both the total and the average to the listener. Each day becomes one range bar running
 * from 0 to that day's value.
 */
package com.tordalia.app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.activity.StatisticsChartActivity;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.RangeCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 耗油趋势图--按月查询统计
 */
public class OilConsumptionMonthChart extends AbstractChart {
	public OilConsumptionMonthChart() {
	}
	@Override
	public String getName() {
		return "OilConsumptionMonthChart";
	}
	@Override
	public String getDesc() {
		return "OilConsumptionMonthChart（range bar）";
	}
	@Override
	public Object execute(Context context, String quaryDate, JSONArray jsonArray, final StatisticsChartActivity.GetTextViewListener getTextViewListener) {
		//月历初始化
		Map<String, Double> monthCalentars = new TreeMap<String, Double>();
		for (int s = 1; s <= 11; s++) {
			monthCalentars.put(quaryDate + "-" + (s < 10 ? ("0" + s) : s), 0.0);
		}
		int all = jsonArray.length();
		Double jsonHKMFuel;
		Double maxYData = 0.0;
		float sum = 0.0f;
		for (int i = 0; i < all; i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String dayTimes = jsonObject.getString("day");
				// A record that fails here triggers error() and is skipped, but it still counts in
				// all for the average.
				jsonHKMFuel = Double.parseDouble(jsonObject.getString("dayFuel"));
				sum += jsonHKMFuel;
				if (jsonHKMFuel > maxYData) {
					maxYData = jsonHKMFuel;
				}
				// Either branch stores the value. A repeated day keeps the last value, while sum
				// counts every occurrence.
				if (monthCalentars.containsKey(dayTimes)) {
					monthCalentars.put(dayTimes, jsonHKMFuel);
				}else {
					monthCalentars.put(dayTimes, jsonHKMFuel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getTextViewListener.error();
			} catch (NumberFormatException e) {
				e.printStackTrace();
				getTextViewListener.error();
			}
		}
		DecimalFormat df = new DecimalFormat("########0.0");
		// Values 3.5 and 4.5 give a sum of 8.0 and an average of 4.0, passed to the listener as
		// "8.0L" and "4.0L".
		double statistical = sum / (float) all;
		try {
			String stringHK = df.format(statistical);
			getTextViewListener.setTextView(df.format(sum) + "L", stringHK + "L");
		} catch (Exception e) {
			e.printStackTrace();
			getTextViewListener.error();
		}
		if (all == 0) {
			getTextViewListener.error();
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		RangeCategorySeries series = new RangeCategorySeries(context.getString(R.string.day_oil_consumption));
		Set<String> monthCalentarsKeySet = monthCalentars.keySet();
		for (String calentars : monthCalentarsKeySet) {
			// Each bar spans 0 up to the day's value and bars are added in sorted key order. The
			// day strings themselves are never given to the chart, so a bar's position depends
			// only on its order.
			series.add(0, monthCalentars.get(calentars));
		}
		dataset.addSeries(series.toXYSeries());
		XYMultipleSeriesRenderer renderer = buildBarRenderer(new int[] { Color.BLUE });
		// The x range runs from 0 to the number of keys, one unit per bar. With only the 11 seeded
		// days this is 0 to 11.
		setChartSettings(renderer, quaryDate+context.getString(R.string.time_consumption_statistics), context.getString(R.string.time), context.getString(R.string.fuel_consumption), 0, monthCalentars.size(), 0, maxYData == 0 ? 100 : maxYData,
				Color.GRAY, Color.LTGRAY);
		renderer.setPanLimits(new double[] {0,monthCalentars.size(), 0, maxYData == 0 ? 100 : maxYData });
		renderer.setBarSpacing(0.5);
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setXLabels(11);
		renderer.setYLabels(10);
		renderer.setMarginsColor(0x00FFFFFF);
		renderer.setAxesColor(0xFF303030);
		renderer.setLabelsColor(0xFF303030);
		renderer.setMargins(new int[] { 40, 40, 10, 10 });
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomEnabled(false,false);
		SimpleSeriesRenderer r = renderer.getSeriesRendererAt(0);
		r.setDisplayChartValues(false);
		r.setChartValuesTextSize(12f);
		r.setChartValuesSpacing(3f);
		r.setGradientEnabled(true);
		// The gradient runs from blue at value 0 to green at value 10, so bars at or above 10
		// reach full green.
		r.setGradientStart(0, Color.BLUE);
		r.setGradientStop(10, Color.GREEN);
		return ChartFactory.getRangeBarChartView(context, dataset, renderer, BarChart.Type.DEFAULT);
	}
}
