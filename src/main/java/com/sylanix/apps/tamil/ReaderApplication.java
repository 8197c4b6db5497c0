/*
 * Keeps the application-wide data: bookmarks parsed from a preferences string, store books parsed
 * from a bundled asset, and one current book held in memory so the screens can share it. Nothing
 * is cached, so getBookmarks, searchStoreData and setBookData read and parse their source again on
 * each call and build new objects. A read or parse failure becomes an IllegalStateException.
 */
package com.sylanix.apps.tamil;

import android.app.Application;
import android.content.Context;

import com.sylanix.apps.tamil.data.BookData;
import com.sylanix.apps.tamil.data.BookmarkData;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Holds the saved bookmarks, the store catalogue shipped as assets/store.json and the current book.
 */
public class ReaderApplication extends Application {
	/**
	 * Null until setBookData finds a match, and set back to null by a later call whose id is not
	 * in the catalogue.
	 */
	private BookData bookData;

	/**
	 * The bookmarks are a JSON array kept under "bookmarks" in the "bookmarks" preferences file.
	 */
	public List<BookmarkData> getBookmarks() {
		List<BookmarkData> bookmarks = new ArrayList<>();
		try {
			// When nothing has been saved, the default "[]" yields an empty list.
			JSONArray saved = new JSONArray(getSharedPreferences("bookmarks", MODE_PRIVATE).getString("bookmarks", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				bookmarks.add(new BookmarkData(saved.getJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("The saved bookmarks are not valid", e);
		}
		return bookmarks;
	}

	/**
	 * The store books whose title, author or description contains the keyword, ignoring case; a null
	 * or empty keyword finds none.
	 */
	public List<BookData> searchStoreData(Context context, String keyword) {
		List<BookData> found = new ArrayList<>();
		if (keyword == null || keyword.isEmpty()) {
			return found;
		}
		// Both sides are lowercased in the default locale, so "KURAL" and "kural" become the same
		// key and match the same books.
		String key = keyword.toLowerCase();
		for (BookData book : readStore(context)) {
			if (book.title.toLowerCase().contains(key) || book.author.toLowerCase().contains(key)
					|| book.desc.toLowerCase().contains(key)) {
				found.add(book);
			}
		}
		return found;
	}

	/**
	 * The catalogue's book with this id becomes the current book; none when the catalogue lacks it.
	 */
	public void setBookData(int bookId) {
		bookData = null;
		// The loop does not stop at the first match, so if ids repeat, the last matching book in
		// the catalogue wins.
		for (BookData book : readStore(this)) {
			if (book.id == bookId) {
				bookData = book;
			}
		}
	}

	public BookData getBookData() {
		return bookData;
	}

	private static List<BookData> readStore(Context context) {
		List<BookData> books = new ArrayList<>();
		try (Scanner scanner = new Scanner(context.getAssets().open("store.json"), "UTF-8")) {
			// "\\A" matches only at the start of input, so the single token returned is the whole
			// file.
			JSONArray store = new JSONArray(scanner.useDelimiter("\\A").next());
			for (int i = 0; i < store.length(); i++) {
				books.add(new BookData(store.getJSONObject(i)));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("assets/store.json can't be read", e);
		}
		return books;
	}
}
