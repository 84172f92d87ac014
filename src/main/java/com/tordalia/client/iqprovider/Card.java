/*
 * Serializes a user's profile to and from XML rooted at a card element in the tordalia:card
 * namespace. toXML writes only the fields that are set: text children go through element(), and
 * vehicle and geo values go through attribute(), with every value escaped. create() parses a whole
 * string. parse() fills a fresh Card tag by tag, and the Provider uses it too when the chat server
 * answers a private-data request. The avatar and vehicleList start tags create the containers that
 * later thumbnail and vehicle tags fill, so parse depends on the tag order that toXML writes.
 */
package com.tordalia.client.iqprovider;

import com.tordalia.oxygen.bean.CarInfo;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.PrivateData;
import org.jivesoftware.smackx.provider.PrivateDataProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 名片: the chat user's profile (nickname, gender, signature, avatar, cars, last position). It
 * travels and is stored as the XML written by toXML(), and create() reads that XML back. On the chat server it is the
 * user's private data (jabber:iq:private), read back by {@link Provider}.
 */
public class Card implements PrivateData {

	/**
	 * SmackableImp registers the Provider and asks for private data under the literal "card", so
	 * that string must stay equal to this one.
	 */
	private static final String ELEMENT = "card";
	public static final String NAMESPACE = "tordalia:card";

	private String nickName;
	/**
	 * Boxed so that null can mean unset, in which case toXML leaves out the gender element.
	 * setGender takes an int, so once set, the setter cannot clear it.
	 */
	private Integer gender;
	private String signature;
	private Avatar avatar;
	private List<Vehicle> vehicleList;
	private Geo geo;

	public static class Avatar {
		public String thumbnail;
	}

	/**
	 * A car shown on the card, taken from the user's CarInfo.
	 */
	public static class Vehicle {
		public String objId;
		public String lpno;
		public String brandName;
	}

	public static class Geo {
		/**
		 * Boxed like gender: a null lat or lon leaves that attribute out of the geo tag, and parse
		 * returns null for it again.
		 */
		private Double lat;
		private Double lon;
		private String ts;

		public void setLat(Double lat) {
			this.lat = lat;
		}

		public void setLon(Double lon) {
			this.lon = lon;
		}

		public void setTs(String ts) {
			this.ts = ts;
		}
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * null when the card has no gender yet.
	 */
	public Integer getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getSignature() {
		return signature;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	/**
	 * null clears the cars; addCarInfo then starts a new list.
	 */
	public void setVehicleList(List<Vehicle> vehicleList) {
		this.vehicleList = vehicleList;
	}

	/**
	 * Copies three fields from the CarInfo and creates the list on first use, so a card whose list
	 * was never set, or was set to null, still accepts cars.
	 */
	public void addCarInfo(CarInfo carInfo) {
		if (vehicleList == null) {
			vehicleList = new ArrayList<Vehicle>();
		}
		Vehicle vehicle = new Vehicle();
		vehicle.objId = carInfo.objId;
		vehicle.lpno = carInfo.getLpnoName();
		vehicle.brandName = carInfo.brandName;
		vehicleList.add(vehicle);
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
	}

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		StringBuilder buf = new StringBuilder();
		// For example, with only nickName set to "a&b", the result is <card
		// xmlns="tordalia:card"><nickName>a&amp;b</nickName></card>.
		buf.append("<").append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">");
		element(buf, "nickName", nickName);
		element(buf, "gender", gender == null ? null : String.valueOf(gender));
		element(buf, "signature", signature);
		if (avatar != null) {
			buf.append("<avatar>");
			element(buf, "thumbnail", avatar.thumbnail);
			buf.append("</avatar>");
		}
		// An empty list still writes <vehicleList></vehicleList>, so parse gives back an empty
		// list rather than null.
		if (vehicleList != null) {
			buf.append("<vehicleList>");
			for (Vehicle vehicle : vehicleList) {
				buf.append("<vehicle");
				attribute(buf, "objId", vehicle.objId);
				attribute(buf, "lpno", vehicle.lpno);
				attribute(buf, "brandName", vehicle.brandName);
				buf.append("/>");
			}
			buf.append("</vehicleList>");
		}
		if (geo != null) {
			buf.append("<geo");
			// String.valueOf turns 31.5 into "31.5", and parse reads it back with Double.valueOf.
			attribute(buf, "lat", geo.lat == null ? null : String.valueOf(geo.lat));
			attribute(buf, "lon", geo.lon == null ? null : String.valueOf(geo.lon));
			attribute(buf, "ts", geo.ts);
			buf.append("/>");
		}
		buf.append("</").append(ELEMENT).append(">");
		return buf.toString();
	}

	/**
	 * A null value writes nothing, so unset fields come back as null after a round trip.
	 */
	private static void element(StringBuilder buf, String name, String value) {
		if (value != null) {
			buf.append("<").append(name).append(">").append(StringUtils.escapeForXML(value)).append("</").append(name).append(">");
		}
	}

	private static void attribute(StringBuilder buf, String name, String value) {
		if (value != null) {
			buf.append(" ").append(name).append("=\"").append(StringUtils.escapeForXML(value)).append("\"");
		}
	}

	/**
	 * Reads a card from its XML. Returns null when the text is not a card.
	 */
	public static Card create(String xml) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			// nextTag moves past any leading whitespace to the first start tag. Any exception,
			// including malformed XML or a gender that is not a number, makes create return null.
			parser.nextTag();
			return ELEMENT.equals(parser.getName()) ? parse(parser) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Reads the card whose start tag the parser is on, up to its end tag. */
	private static Card parse(XmlPullParser parser) throws Exception {
		Card card = new Card();
		// Stops at the end of the document or at the card's own end tag. End tags of nested
		// elements such as vehicle have other names, so they do not stop the loop, and the parser
		// is left on </card> for whoever called parse.
		for (int event; (event = parser.next()) != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()));) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("nickName".equals(name)) {
				// nextText returns the element's text and leaves the parser on its end tag, so the
				// loop resumes after it.
				card.nickName = parser.nextText();
			} else if ("gender".equals(name)) {
				card.gender = Integer.valueOf(parser.nextText());
			} else if ("signature".equals(name)) {
				card.signature = parser.nextText();
			} else if ("avatar".equals(name)) {
				card.avatar = new Avatar();
			} else if ("thumbnail".equals(name)) {
				// Needs the avatar start tag to have come first, as toXML writes it.
				card.avatar.thumbnail = parser.nextText();
			} else if ("vehicleList".equals(name)) {
				card.vehicleList = new ArrayList<Vehicle>();
			} else if ("vehicle".equals(name)) {
				Vehicle vehicle = new Vehicle();
				vehicle.objId = parser.getAttributeValue(null, "objId");
				vehicle.lpno = parser.getAttributeValue(null, "lpno");
				vehicle.brandName = parser.getAttributeValue(null, "brandName");
				// Needs the vehicleList start tag to have come first, so that the list exists.
				card.vehicleList.add(vehicle);
			} else if ("geo".equals(name)) {
				Geo geo = new Geo();
				String lat = parser.getAttributeValue(null, "lat");
				String lon = parser.getAttributeValue(null, "lon");
				geo.lat = lat == null ? null : Double.valueOf(lat);
				geo.lon = lon == null ? null : Double.valueOf(lon);
				geo.ts = parser.getAttributeValue(null, "ts");
				card.geo = geo;
			}
		}
		return card;
	}

	/** Reads the card in the chat server's private-data answer. */
	public static class Provider implements PrivateDataProvider {
		@Override
		public PrivateData parsePrivateData(XmlPullParser parser) throws Exception {
			// Smack calls this with the parser already on the card start tag, which is the same
			// position create() leaves the parser in.
			return parse(parser);
		}
	}
}
