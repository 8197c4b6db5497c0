/*
 * Robolectric tests that start BookmarksActivity with bookmarks seeded in preferences. They check
 * the list rows, the empty view, the toolbar back arrow, and that tapping a row opens
 * ReaderActivity and sets the application's current book.
 */
package com.sylanix.apps.tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
	/**
	 * Two bookmarks in the saved format; the second one, for book 3, is the one the tap test
	 * opens.
	 */
	private static final String TWO_BOOKMARKS = "["
			+ "{\"bookId\": 1, \"sectionTitle\": \"அறத்துப்பால்\", \"chapterTitle\": \"Ch 1\", \"content\": \"Verse 1\"},"
			+ "{\"bookId\": 3, \"sectionTitle\": \"Part 2\", \"chapterTitle\": \"Ch 5\", \"content\": \"Verse 9\"}]";

	private BookmarksActivity start(String saved) {
		// commit writes synchronously, so the activity built next reads these bookmarks; null
		// saves nothing, which leaves the list empty.
		if (saved != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("bookmarks", Context.MODE_PRIVATE)
					.edit().putString("bookmarks", saved).commit();
		}
		return Robolectric.buildActivity(BookmarksActivity.class).setup().get();
	}

	/**
	 * Package-visible so that SearchActivityTest can reuse it to read a TextView inside a list row
	 * or a screen.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSavedBookmarks() {
		BookmarksActivity activity = start(TWO_BOOKMARKS);
		ListView list = activity.findViewById(R.id.lst_bookmarks);
		// Robolectric runs no layout pass, so the list has no children until the adapter's views
		// are populated here.
		shadowOf(list).populateItems();

		assertEquals("Bookmarks", ((Toolbar) activity.findViewById(R.id.app_toolbar)).getTitle());
		assertEquals(2, list.getChildCount());
		assertEquals("அறத்துப்பால்", text(list.getChildAt(0), R.id.txt_section_title));
		assertEquals("Ch 5", text(list.getChildAt(1), R.id.txt_chapter_title));
		assertEquals("Verse 9", text(list.getChildAt(1), R.id.txt_book_content));
		assertEquals(View.GONE, activity.findViewById(R.id.txt_empty_list).getVisibility());
	}

	@Test
	public void showsEmptyViewWithoutBookmarks() {
		BookmarksActivity activity = start(null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty_list).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lst_bookmarks).getVisibility());
	}

	@Test
	public void backArrowFinishes() {
		BookmarksActivity activity = start(null);
		Toolbar toolbar = activity.findViewById(R.id.app_toolbar);
		// The navigation back arrow is the toolbar's ImageButton child, and clicking it is
		// expected to finish the activity.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingBookmarkOpensReader() {
		BookmarksActivity activity = start(TWO_BOOKMARKS);
		ListView list = activity.findViewById(R.id.lst_bookmarks);
		shadowOf(list).populateItems();
		// Position 1 is the second bookmark, so the reader should show "Part 2", "Ch 5" and "Verse
		// 9".
		shadowOf(list).performItemClick(1);

		Intent started = shadowOf(activity).getNextStartedActivity();
		// The started intent is passed into a real ReaderActivity to check that the extras reach
		// its views.
		View reader = Robolectric.buildActivity(ReaderActivity.class, started).setup().get().getWindow().getDecorView();
		assertEquals("Part 2", text(reader, R.id.txt_section_title));
		assertEquals("Ch 5", text(reader, R.id.txt_chapter_title));
		assertEquals("Verse 9", text(reader, R.id.txt_book_content));
		// Book id 3 comes from the tapped bookmark, so the tap must also set the current book from
		// the catalogue.
		assertEquals(3, ((ReaderApplication) activity.getApplication()).getBookData().id);
	}
}
