/*
 * Pairs a Smack roster entry with an optional Card so both travel as one value. Instances come
 * only from the two createBy factories because the constructor is private, and the setters can
 * replace either part later.
 */
package com.tordalia.client.data.model;

import com.tordalia.client.iqprovider.Card;

import org.jivesoftware.smack.RosterEntry;

public class RosterCardEntry {

    public RosterEntry getRosterEntry() {
        return rosterEntry;
    }

    /**
     * @param rosterEntry
     *            the rosterEntry to set
     */
    public void setRosterEntry(RosterEntry rosterEntry) {
        this.rosterEntry = rosterEntry;
    }


    private RosterCardEntry() {

    }

    /**
     * @return the card
     */

    public Card getCard() {
        return card;
    }

    /**
     * @param remoteCard
     *            the card to set
     */
    public void setCard(Card remoteCard) {

        this.card = remoteCard;
    }

    /**
     * Serializes the attached card with toXML on each call, so a card set later through setCard is
     * reflected. Returns null while no card is set.
     */
    public String getCardInfo() {
        if (this.card == null) {
            return null;
        }

        return card.toXML();
    }

    private Card card;

    private RosterEntry rosterEntry;

    public static RosterCardEntry createBy(final RosterEntry rosterE, Card card) {

        RosterCardEntry entry = new RosterCardEntry();
        entry.setCard(card);
        entry.setRosterEntry(rosterE);

        return entry;
    }
    

    /**
     * Leaves the card null, so getCardInfo returns null until setCard is called.
     */
    public static RosterCardEntry createBy(final RosterEntry rosterE) {

        RosterCardEntry entry = new RosterCardEntry();
        entry.setRosterEntry(rosterE);

        return entry;
    }

}
