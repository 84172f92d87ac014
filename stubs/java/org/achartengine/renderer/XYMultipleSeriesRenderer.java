// Stand-in for the AChartEngine chart library (a renderer): chart titles, axes, labels and series renderers; kept, not drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps settings without getters or defaults: axis limits start at 0 and pan and zoom off, where
 * AChartEngine leaves limits unset to fit the data and enables pan and zoom.
 */
public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	String chartTitle, xTitle, yTitle;
	double xAxisMin, xAxisMax, yAxisMin, yAxisMax, barSpacing;
	int axesColor, labelsColor, marginsColor, xLabels, yLabels;
	double[] panLimits;
	int[] margins;
	boolean panX, panY, zoomX, zoomY, showGrid;
	Paint.Align yLabelsAlign;

	public void addSeriesRenderer(SimpleSeriesRenderer r) {
		renderers.add(r);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}
}
