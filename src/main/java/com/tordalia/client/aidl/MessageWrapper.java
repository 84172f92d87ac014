/*
 * Carries an outgoing chat message's text, location, track and attachment fields across process
 * boundaries as a Parcelable, and turns them into a Smack chat packet. Setters fill the fields.
 * writeToParcel flattens them and the Parcel constructor rebuilds them in the same order.
 * getMessagePacket then copies whichever groups of fields are set onto the packet.
 */
package com.tordalia.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

public class MessageWrapper implements Parcelable
{
	private String message;
	private String latitude;
	private String longitude;
	private String startTime;
	private String endTime;
	private String recUid;
	private String vechileObjId;
	private String url;
	private String mime_type;
	
	public MessageWrapper()
	{
		super();
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public String getRecUid()
	{
		return recUid;
	}

	public void setRecUid(String recUid)
	{
		this.recUid = recUid;
	}

	public String getVechileObjId()
	{
		return vechileObjId;
	}

	public void setVechileObjId(String vechileObjId)
	{
		this.vechileObjId = vechileObjId;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getMime_type()
	{
		return mime_type;
	}

	/**
	 * Takes a file extension, not a MIME type, and stores the type that getFileMineType derives
	 * from it; a null argument throws NullPointerException there.
	 */
	public void setMime_type(String name)
	{
		String ext = name;
		mime_type = getFileMineType(ext);
	}

	@Override
	public int describeContents() {return 0;}

	/**
	 * Writes the nine strings in a fixed order that the Parcel constructor reads back one by one,
	 * so adding, removing or reordering a field must change both places together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(message);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(recUid);
		dest.writeString(vechileObjId);
		dest.writeString(url);
		dest.writeString(mime_type);
	}
	
	public static final Parcelable.Creator<MessageWrapper> CREATOR = new Creator<MessageWrapper>() {
		
		@Override
		public MessageWrapper[] newArray(int size) {
			
			return new MessageWrapper[size];
			}
		
		@Override
		public MessageWrapper createFromParcel(Parcel source) {
			return new MessageWrapper(source);
		}
	};
	
	public MessageWrapper(Parcel source)
	{
		message = source.readString();
		latitude = source.readString();
		longitude = source.readString();
		startTime = source.readString();
		endTime = source.readString();
		recUid = source.readString();
		vechileObjId = source.readString();
		url = source.readString();
		mime_type = source.readString();
	}

	public org.jivesoftware.smack.packet.Message getMessagePacket(String to)
	{
		Message packet = new Message(to);
		packet.setType(Message.Type.chat);
		// Location is attached only when latitude is non-empty; longitude is copied with it
		// without a check of its own.
		if (!TextUtils.isEmpty(latitude))
		{
			packet.setLongitude(longitude);
			packet.setLatitude(latitude);
		}
		
		// A non-empty vehicle id marks a track share. The time range and record id go with it, and
		// this wrapper's own message field is replaced by a fixed label, so both the body and
		// later getMessage calls return that label.
		if (!TextUtils.isEmpty(vechileObjId)) {
			packet.setVechileObjId(vechileObjId);
			packet.setStartTime(startTime);
			packet.setEndTime(endTime);
			packet.setRecUid(recUid);
			message = "轨迹分享";
		}
		
		if (!TextUtils.isEmpty(url)) {
			packet.setUrl(url);
			packet.setMime_type(mime_type);
		}

		packet.setBody(message);

		// Every packet built here asks the receiving client for a delivery receipt.
		packet.addExtension(new DeliveryReceiptRequest());

		return packet;
	}
	
	
	/**
	 * Picks the prefix by a case-insensitive match: amr, wav, wma and mp3 get audio/ and
	 * everything else gets image/. The extension is then appended as given, so "mp3" gives
	 * "audio/mp3", "MP3" gives "audio/MP3" and "png" gives "image/png".
	 */
	public String getFileMineType(String ext) {
		StringBuffer sb = new StringBuffer();
		if (ext.equalsIgnoreCase("amr") || ext.equalsIgnoreCase("wav") ||
				ext.equalsIgnoreCase("wma") || ext.equalsIgnoreCase("mp3") ) {
			sb.append("audio/");
		} else {
			sb.append("image/");
		}
		sb.append(ext);
		return sb.toString();
	}

}
