/*
 * Builds a line chart of per-day fuel use per hundred kilometres for the month given as queryDate.
 * Days 01 to 11 are seeded with zero, then the JSON records overwrite or add days by their "day"
 * key while a running sum and maximum are kept. The average goes to the listener as text. The
 * sorted days are then turned into Date values and passed with a renderer to the inherited
 * buildRenderer, setChartSettings and buildDateDataset helpers, producing an achartengine time
 * chart view.
 */
package com.tordalia.app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.activity.StatisticsChartActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 耗油趋势图--按日查询统计
 */
public class OilConsumptionDayChart extends AbstractChart {
	
	private static final String TAG = "OilConsumptionDayChart";

	public OilConsumptionDayChart() {
	}

	@Override
	public String getName() {
		return "Oil";
	}

	@Override
	public String getDesc() {
		return "Oil";
	}

	@Override
	public Object execute(Context context, String queryDate, JSONArray jsonArray, final StatisticsChartActivity.GetTextViewListener getTextViewListener) {
		// The TreeMap sorts keys as strings, which matches date order only for zero-padded
		// year-month-day keys, so the plotting loop below emits x values in ascending date order.
		Map<String, Double> monthCalentars = new TreeMap<String, Double>();
		
		// Seeds days 01 to 11 with 0.0 so the axis always has at least these points; s=5 gives the
		// key queryDate+"-05" and s=10 gives queryDate+"-10".
		for (int s = 1; s <= 11; s++) {
			monthCalentars.put(queryDate + "-" + (s < 10 ? ("0" + s) : s), 0.0);
		}
		
		String[] titles = context.getResources().getStringArray(R.array.titles);
		List<Date[]> x = new ArrayList<Date[]>();
		List<double[]> values = new ArrayList<double[]>();

		int length = titles.length;
		int all = jsonArray.length();
		Double jsonHKMFuel;
		Double maxYData = 0.0;
		float sum = 0.0f;
		for (int i = 0; i < all; i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				String dayTimes = jsonObject.getString("day");
				// If the record is missing a field or holds a non-numeric value, the catch calls
				// error() and the loop moves on; that record adds nothing to the sum but still
				// counts in all.
				jsonHKMFuel = Double.parseDouble(jsonObject.getString("hKMFuel"));
				sum += jsonHKMFuel;

				if (jsonHKMFuel > maxYData) {
					maxYData = jsonHKMFuel;
				}

				// Both branches store the value. A day outside the seeded eleven becomes a new
				// key, and a repeated day keeps its last value while sum counts both.
				if (monthCalentars.containsKey(dayTimes)) {
					monthCalentars.put(dayTimes, jsonHKMFuel);
				}else {
					monthCalentars.put(dayTimes, jsonHKMFuel);
				} 

			} catch (NumberFormatException e) {
				e.printStackTrace();
				getTextViewListener.error();
			} catch (JSONException e) {
				e.printStackTrace();
				getTextViewListener.error();
			}
		}

		DecimalFormat df = new DecimalFormat("########0.0");
		// Averages over every record, including ones that failed to parse: readings 6.0 and 8.0
		// give 14/2 = 7.0, shown as "7.0L/100KM".
		double result = sum / (float) all;
		try {
			getTextViewListener.setTextView("", df.format(result) + "L/100KM");
		} catch (Exception e) {
			e.printStackTrace();
			getTextViewListener.error();
		}
		if (all == 0) {
			getTextViewListener.error();
		}
		x.add(new Date[monthCalentars.size()]);
		values.add(new double[monthCalentars.size()]);
		int k = 0;
		Set<String> monthCalentarsKeySet = monthCalentars.keySet();
		for (String calentars : monthCalentarsKeySet) {
			// Each key must split into year, month and day parts, so queryDate has to be in
			// year-month form.
			String[] split = calentars.split("[-]");
			// This Date constructor takes the year minus 1900 and a zero-based month, which is why
			// both are offset.
			x.get(0)[k] = new Date((Integer.parseInt(split[0]) - 1900), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
			values.get(0)[k] = monthCalentars.get(calentars);
			k++;
		}

		int length2 = values.get(0).length;
		XYMultipleSeriesRenderer renderer = buildRenderer(new int[] { Color.BLUE }, new PointStyle[] { PointStyle.CIRCLE });
		((XYSeriesRenderer) renderer.getSeriesRendererAt(0)).setFillPoints(true);
		String title =queryDate+context.getString(R.string.hundred_kilometers_fuel_consumption_statistics);
		String xtitle =context.getString(R.string.time);
		String ytitle =context.getString(R.string.fuel_consumption_liters_hundred_kilometers);

		// After the loop k equals the map size, so k-1 is the last, latest day; the y range tops
		// out at the largest reading, or at 100 when every reading is zero.
		setChartSettings(renderer, title, xtitle, ytitle, x.get(0)[0].getTime(), x.get(0)[k - 1].getTime(), 0, maxYData == 0 ? 100 : maxYData,
				Color.GRAY, Color.LTGRAY);
		
		double[] mPanLimits = new double[4];
		mPanLimits[0] = x.get(0)[0].getTime();
		mPanLimits[1] = x.get(0)[k - 1].getTime();
		mPanLimits[2] = 0;
		mPanLimits[3] = maxYData == 0 ? 100 : maxYData;
		renderer.setPanLimits(mPanLimits);
		// Panning and zooming are turned off, so the fixed ranges set above are what the user
		// sees.
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);

		int labelnum = 11;
		renderer.setXLabels(labelnum);
		renderer.setYLabels(10);
		renderer.setShowGrid(false);
		renderer.setMarginsColor(0x00FFFFFF);
		renderer.setAxesColor(0xFF303030);
		renderer.setLabelsColor(0xFF303030);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setMargins(new int[] { 40, 40, 10, 10 });

		int aa = renderer.getSeriesRendererCount();
		for (int l = 0; l < aa; l++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(l)).setDisplayChartValues(false);
		}

		// The "d" pattern formats the x-axis labels from the dates as day of month.
		return ChartFactory.getTimeChartView(context, buildDateDataset(titles, x, values), renderer, "d");
	}

}
