// Stand-in for the AChartEngine chart library (a renderer): bar chart kinds.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT
	}
}
