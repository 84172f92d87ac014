/*
 * Carries no fields, so an instance conveys nothing beyond its type.
 */
package com.tordalia.app.event;

public class UpdateDataPoints {

}
