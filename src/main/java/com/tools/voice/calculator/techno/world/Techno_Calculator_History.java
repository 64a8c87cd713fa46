/*
 * Screen built once in onCreate. It reads the calcName extra, loads that calculator's entries from
 * HistoryStore, and shows each entry as one text row.
 */
package com.tools.voice.calculator.techno.world;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the calculations that HistoryStore holds for the calculator named by the extra calcName,
 * in the order they were logged.
 */
public class Techno_Calculator_History extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		String calcName = getIntent().getStringExtra("calcName");
		ListView historyList = (ListView) findViewById(R.id.history_list);
		// Entries are loaded only at creation, so calculations logged later appear only when the
		// screen is opened again.
		historyList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new HistoryStore(this).getEntries(calcName)));
	}
}
