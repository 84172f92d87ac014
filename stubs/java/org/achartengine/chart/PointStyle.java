// Stand-in for the AChartEngine chart library (a renderer): how a line chart marks its points.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
