/*
 * Place-name parts from province down to street; Resource holds one of these as its location.
 */
package com.tordalia.myyAggregation.bean;

import java.io.Serializable;

public class Location implements Serializable {

    public String province ;
    public String city ;
    public String district;
    public String township ;
    public String street  ;

}
