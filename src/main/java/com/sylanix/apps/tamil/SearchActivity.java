/*
 * Runs a store search for the keyword passed in the launching intent and lists the matching books.
 * onCreate reads the KEYWORD extra, asks the application object for matching BookData, and
 * attaches an adapter that reads the shared books field by position. The toolbar back arrow
 * finishes the activity. Each row shows a thumbnail from the shared image-loader singleton with
 * the book's title, author and description. Tapping a row records the book's id on the application
 * and opens BookActivity.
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
import com.sylanix.apps.tamil.data.BookData;

import java.util.List;

public class SearchActivity extends AppCompatActivity {
	private ReaderApplication application;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
    /**
     * Search results are fixed when onCreate runs; the adapter size and the click positions both
     * index this list.
     */
    private List<BookData> books;

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);

		application = (ReaderApplication)getApplication();

		initImageLoader();

		Toolbar toolbar = findViewById(R.id.app_toolbar);
		toolbar.setTitle("தேடல் முடிவுகள்");

        Drawable upArrow = getResources().getDrawable(R.drawable.btn_back_material);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		ListView listView = findViewById(R.id.lst_store_search);
        // getStringExtra returns null when the launching intent has no KEYWORD extra, and that
        // value is passed on to searchStoreData as is.
        String keyword = getIntent().getStringExtra("KEYWORD");
        books = application.searchStoreData(this, keyword);
		listView.setAdapter(new SearchResultsAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bookClicked(position);
			}
		});

		// An empty result list makes the ListView show this text view in its place.
		listView.setEmptyView(findViewById(R.id.txt_empty_list));
    }

	private void bookClicked(int i) {
	    // The intent carries no extras, so the only record of the chosen book made here is the id
	    // set on the application before startActivity.
	    Intent intent = new Intent(this, BookActivity.class);
        application.setBookData(books.get(i).id);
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
	 * Rows come from the books field through the overridden getCount and getView, not from
	 * ArrayAdapter's own item list.
	 */
	private class SearchResultsAdapter extends ArrayAdapter<String> {

	    public SearchResultsAdapter() {
			super(SearchActivity.this, R.layout.view_book_preview);
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		@NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
			ViewHolder holder;
			View view;
			// A recycled row already holds its ViewHolder as the tag, so child lookups happen only
			// when a fresh row is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.view_book_preview, parent, false);

				holder.thumbnail = view.findViewById(R.id.img_book_thumbnail);
				holder.titleTextView = view.findViewById(R.id.txt_book_title);
				holder.authorTextView = view.findViewById(R.id.txt_book_author);
				holder.descTextView = view.findViewById(R.id.txt_book_desc);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			BookData book = books.get(position);
			// Thumbnail name is the book id with .png appended, e.g. id 7 gives 7.png. The memory
			// and disk caching in imageOptions let a row scrolled back into view reuse the image,
			// and no_image shows if loading fails.
			imageLoader.displayImage("http://store.example/store/books/" + book.id + ".png", holder.thumbnail, imageOptions);
			holder.titleTextView.setText(book.title);
			holder.authorTextView.setText(book.author);
			holder.descTextView.setText(book.desc);

			return view;
		}
	}

	/**
	 * Holds a row's child views so a recycled row is refilled without searching its layout again.
	 */
	private class ViewHolder {
		ImageView thumbnail;
		TextView titleTextView;
		TextView authorTextView;
		TextView descTextView;
	}
}
