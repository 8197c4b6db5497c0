/*
 * Shows the user's saved bookmarks as a list and opens the reader at a tapped bookmark. onCreate
 * fetches the bookmark list from the application object once and hands it to an adapter that reads
 * the shared bookmarks field by position. It also wires a toolbar back arrow that finishes the
 * activity. Each row shows a book thumbnail fetched through the shared Universal Image Loader
 * singleton, plus the section, chapter and content text. A tap copies the bookmark's values into
 * an intent for ReaderActivity and records the book's id on the application before starting it.
 */
package com.sylanix.apps.tamil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylanix.apps.tamil.data.BookmarkData;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {
	private ReaderApplication application;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	/**
	 * Snapshot taken from the application in onCreate; the adapter and the click handler both
	 * index into it by list position, so it must be assigned before the adapter is attached.
	 */
	private List<BookmarkData> bookmarks;

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bookmarks);

		application = (ReaderApplication)getApplication();

		// Runs before the list is built so imageLoader and imageOptions are ready when the
		// adapter's first getView asks for a thumbnail.
		initImageLoader();

		Toolbar toolbar = findViewById(R.id.app_toolbar);
		toolbar.setTitle("Bookmarks");

        Drawable upArrow = getResources().getDrawable(R.drawable.btn_back_material);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        // Tints the back-arrow drawable with the primary colour so it matches the title text set
        // just above.
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		ListView listView = findViewById(R.id.lst_bookmarks);
		bookmarks = application.getBookmarks();
		listView.setAdapter(new BookmarksAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bookClicked(position);
			}
		});

		// With zero bookmarks, getCount returns 0 and the ListView shows this text view in place
		// of the list.
		listView.setEmptyView(findViewById(R.id.txt_empty_list));
    }

	private void bookClicked(int i) {
		Intent intent = new Intent(this, ReaderActivity.class);
		// Bookmark fields go into the intent extras, and the book id is stored on the application
		// separately; both are done before startActivity launches the reader.
		bookmarks.get(i).setValuesToIntent(intent);
		application.setBookData(bookmarks.get(i).bookId);
		startActivity(intent);
	}

	private void initImageLoader() {
		ImageLoaderConfiguration configAppImageLoader = new ImageLoaderConfiguration.Builder(this).build();
		imageLoader = ImageLoader.getInstance();
		// The loader is a process-wide singleton, so only the first caller configures it and later
		// activities reuse that configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(configAppImageLoader);
		}
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageOnFail(R.drawable.no_image)
				.build();
	}


    /**
     * Items come from the bookmarks field through the overridden getCount and getView, not from
     * ArrayAdapter's own item list.
     */
    private class BookmarksAdapter extends ArrayAdapter<String> {
		public BookmarksAdapter() {
			super(BookmarksActivity.this, R.layout.view_bookmark);
		}

		@Override
		public int getCount() {
			return bookmarks.size();
		}

		@Override
		@NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

			final BookmarkData bookmark = bookmarks.get(position);
			ViewHolder holder;
			View view;
			// Recycled rows carry their ViewHolder as the tag, so findViewById runs only when a
			// new row is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.view_bookmark, parent, false);

				holder.thumbnail = view.findViewById(R.id.img_book_thumbnail);
				holder.sectionTextView = view.findViewById(R.id.txt_section_title);
				holder.chapterTextView = view.findViewById(R.id.txt_chapter_title);
				holder.contentTextView = view.findViewById(R.id.txt_book_content);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			// Thumbnail file name is the book id plus .png, e.g. bookId 42 gives 42.png. If
			// loading fails, the no_image drawable set in imageOptions is shown.
			imageLoader.displayImage("http://store.example/store/books/" + bookmark.bookId + ".png", holder.thumbnail, imageOptions);
			holder.sectionTextView.setText(bookmark.sectionTitle);
			holder.chapterTextView.setText(bookmark.chapterTitle);
			holder.contentTextView.setText(bookmark.content);

			return view;
		}
	}

	/**
	 * Caches a row's child views so getView can refill a recycled row without searching its layout
	 * again.
	 */
	private class ViewHolder {
		ImageView thumbnail;
		TextView sectionTextView;
		TextView chapterTextView;
		TextView contentTextView;
	}

}
