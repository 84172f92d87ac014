package com.tordalia.app.bean;

import com.tordalia.client.iqprovider.Card;
import com.tordalia.network.OFBaseBean;

/**
 * 附近用户的名片. The card comes as XML text and is parsed on first getCard().
 */
public class ChatMapUserNearbyBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String userName;
		public String cardInfo;

		private transient Card card;

		/**
		 * Parses cardInfo once and keeps the result; null when there is no card.
		 */
		public Card getCard() {
			if (card == null && cardInfo != null) {
				card = Card.create(cardInfo);
			}
			return card;
		}
	}
}
