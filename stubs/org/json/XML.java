/*
 * Converts XML to a JSONObject, keeping every attribute and text value a string, unlike org.json's
 * XML.toJSONObject, which turns numeric and boolean text into numbers and booleans.
 */
package org.json;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Stand-in for org.json's XML class (Android ships only the JSON part): each element becomes a key of its
 * parent; attributes and child elements become keys of the element's object, repeated keys an array; an
 * element with only text becomes that string, other text goes under "content".
 */
public class XML {
	public static JSONObject toJSONObject(String xml) throws JSONException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			JSONObject root = new JSONObject();
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
				if (event == XmlPullParser.START_TAG)
					root.accumulate(parser.getName(), element(parser));
			return root;
		} catch (XmlPullParserException | IOException e) {
			throw new JSONException(e.getMessage());
		}
	}

	private static Object element(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
		JSONObject object = new JSONObject();
		for (int i = 0; i < parser.getAttributeCount(); i++)
			object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		StringBuilder text = new StringBuilder();
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG)
				object.accumulate(parser.getName(), element(parser));
			else if (event == XmlPullParser.TEXT)
				text.append(parser.getText());
		}
		String content = text.toString().trim();
		if (object.length() == 0)
			return content;
		if (content.length() > 0)
			object.put("content", content);
		return object;
	}
}
