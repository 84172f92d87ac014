/*
 * Pairs an int image and an int name with a string type id, all set once by the constructor.
 */
package com.tordalia.app.bean;

public class OrderType {

    public int orderTypeImg;

    public int orderName;

    public String orderTypeId;

    public OrderType(int img, int name, String typeId) {
        orderTypeImg = img;
        orderName = name;
        orderTypeId = typeId;
    }
}
