/*
 * Plain pair of a title string and an int direction, with no base class.
 */
package com.tordalia.app.bean;

public class MarkObject {
    public String title;
    public int direction;
}
