/*
 * Declares an empty class with no fields or methods.
 */
package com.tordalia.vhr.event;

public class PkInfoEvent {
}
