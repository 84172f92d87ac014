// Stand-in for the AChartEngine chart library (a renderer): how one series would be drawn; kept, not drawn.
package org.achartengine.renderer;

/**
 * Setters only store values, all starting at zero, where AChartEngine's renderer starts blue.
 */
public class SimpleSeriesRenderer {
	int color;
	boolean displayChartValues, gradientEnabled;
	float chartValuesTextSize, chartValuesSpacing;
	double gradientStartValue, gradientStopValue;
	int gradientStartColor, gradientStopColor;

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public void setGradientEnabled(boolean enabled) {
		gradientEnabled = enabled;
	}

	public void setGradientStart(double value, int color) {
		gradientStartValue = value;
		gradientStartColor = color;
	}

	public void setGradientStop(double value, int color) {
		gradientStopValue = value;
		gradientStopColor = color;
	}
}
