/*
 * Fills the bookmark screen with a section title, chapter title and content taken from the intent
 * that started it, without looking up any stored data.
 */
package com.sylanix.apps.tamil;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the bookmark whose values BookmarkData.setValuesToIntent put into the intent.
 */
public class ReaderActivity extends AppCompatActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bookmark);

		// The keys match those BookmarkData.setValuesToIntent writes; an absent extra makes
		// getStringExtra return null.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.txt_section_title)).setText(intent.getStringExtra("SECTION_TITLE"));
		((TextView) findViewById(R.id.txt_chapter_title)).setText(intent.getStringExtra("CHAPTER_TITLE"));
		((TextView) findViewById(R.id.txt_book_content)).setText(intent.getStringExtra("CONTENT"));
	}
}
