/*
 * Fills the book preview screen with the title, author and description of the book the application
 * currently holds.
 */
package com.sylanix.apps.tamil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sylanix.apps.tamil.data.BookData;

/**
 * Shows the application's current book, set by SearchActivity before it starts this screen.
 */
public class BookActivity extends AppCompatActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_book_preview);

		// The current book must already be set on the application, and it is read only at
		// creation, so a later change is not shown.
		BookData book = ((ReaderApplication) getApplication()).getBookData();
		((TextView) findViewById(R.id.txt_book_title)).setText(book.title);
		((TextView) findViewById(R.id.txt_book_author)).setText(book.author);
		((TextView) findViewById(R.id.txt_book_desc)).setText(book.desc);
	}
}
