/*
 * Carries no fields, so only its type tells receivers what happened.
 */
package com.tordalia.app.event;

public class UpdateUserCardEvent {
}
