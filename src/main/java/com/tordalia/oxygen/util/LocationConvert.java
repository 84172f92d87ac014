package com.tordalia.oxygen.util;

/**
 * Converts points between WGS-84 (GPS, what the devices and the server use), GCJ-02 (the
 * offset system the Chinese maps display) and BD-09 (Baidu's further offset of GCJ-02). Points
 * outside China are not offset by GCJ-02, so they come back unchanged.
 */
public class LocationConvert {

	public static class GeoPoint {
		public double lat;
		public double lng;

		public GeoPoint(double lat, double lng) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	private static final double A = 6378245.0; // Krasovsky 1940 semi-major axis
	private static final double EE = 0.00669342162296594323; // its eccentricity squared
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static GeoPoint wgs84ToGcj02(GeoPoint p) {
		if (outOfChina(p)) {
			return new GeoPoint(p.lat, p.lng);
		}
		double[] d = delta(p.lat, p.lng);
		return new GeoPoint(p.lat + d[0], p.lng + d[1]);
	}

	/**
	 * The offset is taken at the GCJ-02 point itself; the result is within a few metres of the
	 * original WGS-84 point.
	 */
	public static GeoPoint gcj02ToWgs84(GeoPoint p) {
		if (outOfChina(p)) {
			return new GeoPoint(p.lat, p.lng);
		}
		double[] d = delta(p.lat, p.lng);
		return new GeoPoint(p.lat - d[0], p.lng - d[1]);
	}

	public static GeoPoint bd09ToGcj02(GeoPoint p) {
		double x = p.lng - 0.0065;
		double y = p.lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new GeoPoint(z * Math.sin(theta), z * Math.cos(theta));
	}

	private static boolean outOfChina(GeoPoint p) {
		return p.lng < 72.004 || p.lng > 137.8347 || p.lat < 0.8293 || p.lat > 55.8271;
	}

	/** {dLat, dLng} that GCJ-02 adds at the given point. */
	private static double[] delta(double lat, double lng) {
		double x = lng - 105.0;
		double y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { dLat, dLng };
	}
}
