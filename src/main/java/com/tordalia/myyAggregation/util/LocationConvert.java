package com.tordalia.myyAggregation.util;

/**
 * The same conversions as the oxygen module's; GeoPoint and the static methods are inherited.
 */
public class LocationConvert extends com.tordalia.oxygen.util.LocationConvert {
}
