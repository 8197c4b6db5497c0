/*
 * Robolectric tests for SearchActivity and ReaderApplication.searchStoreData against the bundled
 * store catalogue. They cover the results shown for a keyword passed as the KEYWORD extra, the
 * empty view when no keyword is given, case-insensitive matching on each field, and opening a
 * tapped result in BookActivity.
 */
package com.sylanix.apps.tamil;

import static com.sylanix.apps.tamil.BookmarksActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sylanix.apps.tamil.data.BookData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity search(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		// Leaving the extra out makes the activity run with no keyword.
		if (keyword != null) {
			intent.putExtra("KEYWORD", keyword);
		}
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/**
	 * Calls searchStoreData directly, bypassing the UI, and reduces the results to their ids in
	 * catalogue order.
	 */
	private static List<Integer> ids(String keyword) {
		ReaderApplication application = (ReaderApplication) RuntimeEnvironment.getApplication();
		List<Integer> ids = new ArrayList<>();
		for (BookData book : application.searchStoreData(application, keyword)) {
			ids.add(book.id);
		}
		return ids;
	}

	@Test
	public void listsMatchingBooks() {
		// The keyword appears only in one book's author field, so exactly one row is expected.
		SearchActivity activity = search("கல்கி");
		ListView list = activity.findViewById(R.id.lst_store_search);
		shadowOf(list).populateItems();

		assertEquals(1, list.getChildCount());
		assertEquals("பொன்னியின் செல்வன் (Ponniyin Selvan)", text(list.getChildAt(0), R.id.txt_book_title));
		assertEquals("கல்கி (Kalki)", text(list.getChildAt(0), R.id.txt_book_author));
		assertEquals("A historical novel of the Chola kingdom", text(list.getChildAt(0), R.id.txt_book_desc));
	}

	@Test
	public void showsEmptyViewWithoutKeyword() {
		SearchActivity activity = search(null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty_list).getVisibility());
	}

	@Test
	public void searchMatchesTitleAuthorOrDescriptionIgnoringCase() {
		// Each keyword is lowercased before matching, so "KURAL" and "avvai" each find one book
		// and "EPIC" finds only book 2. An empty keyword returns nothing through the early return,
		// and "zzz" matches no field.
		assertEquals(Arrays.asList(1), ids("KURAL"));
		assertEquals(Arrays.asList(4), ids("avvai"));
		assertEquals(Arrays.asList(2), ids("EPIC"));
		assertEquals(Arrays.asList(), ids(""));
		assertEquals(Arrays.asList(), ids("zzz"));
	}

	@Test
	public void tappingResultOpensBook() {
		// The lowercase keyword matches the "(Silappatikaram)" part of the title, which gives a
		// single result at position 0.
		SearchActivity activity = search("silappatikaram");
		ListView list = activity.findViewById(R.id.lst_store_search);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);

		Intent started = shadowOf(activity).getNextStartedActivity();
		// BookActivity reads the application's current book rather than the intent, so this passes
		// only if the tap set that book before starting the screen.
		View book = Robolectric.buildActivity(BookActivity.class, started).setup().get().getWindow().getDecorView();
		assertEquals("சிலப்பதிகாரம் (Silappatikaram)", text(book, R.id.txt_book_title));
		assertEquals("இளங்கோ அடிகள் (Ilango Adigal)", text(book, R.id.txt_book_author));
		assertEquals("The epic of the anklet", text(book, R.id.txt_book_desc));
	}
}
