/*
 * One catalogue entry built from a JSON object; if any of the four keys is missing or has the
 * wrong type, the constructor throws JSONException.
 */
package com.sylanix.apps.tamil.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book of the store catalogue.
 */
public class BookData {
	public int id;
	public String title;
	public String author;
	public String desc;

	public BookData(JSONObject json) throws JSONException {
		id = json.getInt("id");
		title = json.getString("title");
		author = json.getString("author");
		desc = json.getString("desc");
	}
}
