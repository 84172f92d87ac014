/*
 * Base vehicle-binding record: device and object ids, a bind flag, a user id and an untyped data
 * payload.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CarUnit implements Serializable{

    public String deviceId;

    public String objId;

    public boolean isBind;

    public String userId;
    
    /**
     * Declared as Object, so callers must cast it, and Java serialization needs the stored value
     * to be Serializable.
     */
    public Object data;
}
