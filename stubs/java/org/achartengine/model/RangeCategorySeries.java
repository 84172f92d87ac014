// Stand-in for the AChartEngine chart library (a renderer): one (min, max) range per category, in order.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class RangeCategorySeries {
	private final String title;
	private final List<double[]> ranges = new ArrayList<double[]>();

	public RangeCategorySeries(String title) {
		this.title = title;
	}

	public void add(double min, double max) {
		ranges.add(new double[] { min, max });
	}

	/** Category i (counted from 1) becomes the points (i, min) and (i, max). */
	public XYSeries toXYSeries() {
		XYSeries series = new XYSeries(title);
		for (int i = 0; i < ranges.size(); i++) {
			series.add(i + 1, ranges.get(i)[0]);
			series.add(i + 1, ranges.get(i)[1]);
		}
		return series;
	}
}
