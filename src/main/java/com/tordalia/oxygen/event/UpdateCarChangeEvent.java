/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.tordalia.oxygen.event;

public class UpdateCarChangeEvent {
}
