/*
 * A bookmark parsed from one element of the saved JSON array; it can copy itself into an intent as
 * extras for the reader screen.
 */
package com.sylanix.apps.tamil.data;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved place in a book: its section and chapter titles and the marked content.
 */
public class BookmarkData {
	public int bookId;
	public String sectionTitle;
	public String chapterTitle;
	public String content;

	public BookmarkData(JSONObject json) throws JSONException {
		bookId = json.getInt("bookId");
		sectionTitle = json.getString("sectionTitle");
		chapterTitle = json.getString("chapterTitle");
		content = json.getString("content");
	}

	/**
	 * Puts the four values into the intent; ReaderActivity reads them back.
	 */
	public void setValuesToIntent(Intent intent) {
		// These keys must stay in step with the ones ReaderActivity reads; the book id is stored
		// as an int extra.
		intent.putExtra("BOOK_ID", bookId);
		intent.putExtra("SECTION_TITLE", sectionTitle);
		intent.putExtra("CHAPTER_TITLE", chapterTitle);
		intent.putExtra("CONTENT", content);
	}
}
