/*
 * Declares no fields or methods of its own, so it carries only what OFBaseBean provides.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class TrafficCar extends OFBaseBean{
}
