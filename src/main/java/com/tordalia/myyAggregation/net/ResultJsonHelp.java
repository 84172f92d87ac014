/*
 * Parses a response string into a ResultJson, copying only the keys that are present. A parse
 * failure is printed and the partly filled object is returned, never null.
 */
package com.tordalia.myyAggregation.net;

import org.json.JSONObject;

public class ResultJsonHelp {
	
	public static ResultJson unpackResult(String data){
		ResultJson resultjson = new ResultJson();
		try {
			JSONObject dataJson = new JSONObject(data);
			// Set only after parsing succeeds, so it stays null for malformed input.
			resultjson.jsonroot = data;
			
			if (dataJson.has("result")) {
				resultjson.result = dataJson.getInt("result");
			}
			
			if (dataJson.has("resultNote")) {
				resultjson.resultNote = dataJson.getString("resultNote");
			}
			
			if (dataJson.has("totalRecordNum")) {
				// Reading the value as a string accepts either 25 or "25"; a non-numeric value
				// throws here and leaves pageNo, pages and detail unset.
				resultjson.totalRecordNum = Integer.parseInt(dataJson.getString("totalRecordNum"));
			}
			
			if (dataJson.has("pageNo")) {
				resultjson.pageNo = dataJson.getInt("pageNo");
			}
			
			if (dataJson.has("pages")) {
				resultjson.pages = dataJson.getInt("pages");
			}
			
			if (dataJson.has("detail")) {
				resultjson.detail = dataJson.getJSONObject("detail");
			}
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultjson;
	}
}
