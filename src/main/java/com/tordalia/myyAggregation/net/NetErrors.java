/*
 * Maps an exception name to a string resource id for a user-facing message by exact comparison
 * with short class names; any name not listed falls back to the generic resource.
 */
package com.tordalia.myyAggregation.net;

import com.tordalia.myyAggregation.R;

public class NetErrors {

	public static int parseError(String name){
		int errorCode = R.string.of_connect_failed;
		// name must be non-null, since equals is called on it; matching is case-sensitive.
		if(name.equals("UnsupportedEncodingException")){
			errorCode = R.string.of_unsupported_encoding;
		}else if(name.equals("ClientProtocolException")){
			errorCode = R.string.of_client_protocol;
		}else if(name.equals("ConnectException")){
			errorCode = R.string.of_connect_err;
		}else if(name.equals("ConnectTimeoutException")){
			errorCode = R.string.of_connect_timeout;
		}else if(name.equals("SocketTimeoutException")){
			errorCode = R.string.of_socket_timeout;
		}else if(name.equals("UnknownHostException")){
			errorCode = R.string.of_unknow_host;
		}else if(name.equals("OtherIOException")){
			errorCode = R.string.of_other_exception;
		}else{
			// Unlisted names share the resource used for "OtherIOException".
			errorCode = R.string.of_other_exception;
		} 
		return errorCode;
	}
}
