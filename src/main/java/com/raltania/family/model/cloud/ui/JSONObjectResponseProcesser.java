/*
 * Converts an XML response body into a JSONObject. Malformed XML prints the error and returns
 * null, which reaches disposeSuccess as null.
 */
package com.raltania.family.model.cloud.ui;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public abstract class JSONObjectResponseProcesser extends ResponseProcesser<JSONObject> 
{

	@Override
	public JSONObject getReturn(String responseContent) 
	{
		JSONObject object = null;
		try 
		{
			System.out.println(responseContent);
			object = XML.toJSONObject(responseContent);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return object;
	}

}
