/*
 * Shows an exit screen that lists other apps, fetched from two catalog servers, in a ListView and
 * a GridView. onCreate checks connectivity and starts ListLoadTask and GridLoadTask. Each task
 * posts this app's package name in the background, parses the JSON "data" array into AppItems
 * without this app, shuffles them and sends message 0 or 1 to messageHandler. On the main thread
 * the handler binds the list to an adapter whose rows open a Play Store page after a confirm
 * dialog. The tasks share the responseBody, currentPackage and shuffledIndices fields, and back
 * shows an exit dialog.
 */
package com.tools.voice.calculator.techno.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;
import com.tools.voice.calculator.techno.world.model.AppItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Activity_Exit extends Activity {
	ListView listView;
	GridView gridView;
	Dialog exitDialog;
	Context appContext;
	String listUrl = "http://www.appcatalog.example/AppCatalog/ListViewExit/listviewexit.php";
	String gridUrl = "http://www.appcatalog.example/AppCatalog/GridViewExit/gridviewexit.php";
	ArrayList<AppItem> listItems = new ArrayList<AppItem>();
	ArrayList<AppItem> shuffledListItems = new ArrayList<AppItem>();
	ArrayList<AppItem> gridItems = new ArrayList<AppItem>();
	ArrayList<AppItem> shuffledGridItems = new ArrayList<AppItem>();
	ArrayList<Integer> shuffledIndices;
	String responseBody, currentPackage;
	ListItemHolder listHolder;
	GridItemHolder gridHolder;

	/**
	 * The handler is created on the main thread while the activity is constructed, so it binds to
	 * the main looper and handleMessage runs there. This lets the background tasks reach the views
	 * through it. A message with what 99, sent when a task throws, matches no case and changes
	 * nothing.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty shuffled list means no items came back, so the view gets no adapter.
				if (shuffledListItems.size() > 0) {
					populateListView(shuffledListItems);
				}
				break;
			case 1:
				if (shuffledGridItems.size() > 0) {
					populateGridView(shuffledGridItems);
				}
				break;
			}
		}
	};

	/**
	 * Looks up the ListView and attaches a new ListAdapter over the given list. It is called only
	 * from messageHandler, so it runs on the UI thread.
	 */
	private void populateListView(ArrayList<AppItem> shuffledList) {
		if (shuffledList.size() >= 0) {
			listView = (ListView) findViewById(R.id.listView_exit);
			ListAdapter listAdapter = new ListAdapter(Activity_Exit.this,
					R.layout.techno_exit_listitem, shuffledList);
			listView.setAdapter(listAdapter);
		}
	}

	/**
	 * Posts this app's package name to the list server and collects the
	 * other apps it returns into listItems.
	 */
	private void loadListItems() {
		// An empty URL skips the request and leaves listItems as it was.
		if (listUrl.equals(""))
			return;
		HttpClient httpclient = new DefaultHttpClient();
		// Sets the calling thread's StrictMode policy to permit all operations, so the blocking
		// network call below is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost dataPost = new HttpPost(listUrl);

		try {
			// Add the parameters/data that needs to be posted to server
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// The server receives one form field, packagename, holding this app's package name.
			nameValuePairs.add(new BasicNameValuePair("packagename",
					appContext.getPackageName()));
			dataPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			try {
				// Execute the Post to the server and retreive the response.
				HttpResponse response = httpclient.execute(dataPost);
				// responseBody is a field shared by the list and grid loaders. A failed request
				// leaves it holding whatever value it had before, so the catch returns unparsed.
				responseBody = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				return;
			}

			// A malformed body or a missing "data" key throws JSONException, which the outer catch
			// swallows. Items added before the failure stay in listItems.
			JSONObject jobject = new JSONObject(responseBody);
			// Response from the server parsed here.
			JSONArray jsonarray = jobject.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject order = jsonarray.getJSONObject(i);
				String strappname = order.getString("AppName");
				String strpackagename = order.getString("PkgName");
				String strappicon = order.getString("AppIcon");
				currentPackage = getApplicationContext().getPackageName()
						.trim();
				// Drops entries for this app itself: if this app's package is a.b, an entry whose
				// PkgName is a.b is skipped and all others are kept. After each add,
				// AppItem.setAppList is handed the growing list.
				if (!strpackagename.equals(currentPackage)) {
					AppItem appItem = new AppItem();
					appItem.setAppName(strappname);
					appItem.setPackageName(strpackagename);
					appItem.setAppIcon(strappicon);
					listItems.add(appItem);
					AppItem.setAppList(listItems);
				}
			}
		} catch (JSONException je) {
		} catch (IOException ie) {
		}
	}

	private void populateGridView(ArrayList<AppItem> shuffleGridList) {
		if (shuffleGridList.size() >= 0) {
			gridView = (GridView) findViewById(R.id.gridview_exit);
			GridAdapter gridAdapter = new GridAdapter(Activity_Exit.this,
					R.layout.techno_front_listitem, shuffleGridList);
			gridView.setAdapter(gridAdapter);
		}
	}

	/**
	 * Runs loadListItems and the shuffle off the UI thread, then hands the result to the UI
	 * through messageHandler rather than through onPostExecute.
	 */
	private class ListLoadTask extends AsyncTask<Void, Void, Void> {
		protected Void loadAndShuffleList(Void[] object) {
			try {
				loadListItems();
				// Shuffling all the list items
				// Don't care for the index in list, so shuffling items
				// Create random integer, to be used to choose next available
				// item from list
				if (listItems.size() > 0) {
					// Shuffles by rejection: it draws random indices in 0..size-1 and keeps only
					// those not used yet, until every index appears once. With three items and
					// draws 2, 2, 0, 1, the second 2 is skipped and the result is items 2, 0, 1.
					// Later positions need more retries as the used set fills.
					Random rand = new Random();
					shuffledListItems = new ArrayList<AppItem>(listItems.size());
					shuffledIndices = new ArrayList<Integer>(listItems.size());
					int curInd = 0;
					while (curInd < listItems.size()) {
						// Decide which index of listItems will go into
						// shuffledList at current position of curInd
						int curRand = rand.nextInt(listItems.size());
						if (shuffledIndices.contains(curRand)) {
							continue;
						} else {
							// Use this random index in list of items
							shuffledIndices.add(curRand);
							AppItem curListItems = listItems
									.get(curRand);
							// Place the item retreived at current random index
							// from original list at next position of shuffled
							// list
							shuffledListItems.add(curListItems);
							curInd++;
						}
					}
				}
				// The message is sent even when listItems is empty; the handler then sees an empty
				// list and leaves the view alone.
				messageHandler.sendMessage(messageHandler.obtainMessage(0));
			} catch (Exception e) {
				// Any exception from loading or shuffling ends here as message 99.
				messageHandler.sendMessage(messageHandler.obtainMessage(99));
			}
			return null;
		}

		/**
		 * Delegates to the AsyncTask default, which does nothing more.
		 */
		protected void postListResult(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadAndShuffleList(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			postListResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Binds AppItems to list rows and reuses inflated rows through a ListItemHolder stored as each
	 * row's tag.
	 */
	private class ListAdapter extends ArrayAdapter<AppItem> {
		int layoutRes;
		Context context;
		ArrayList<AppItem> items = new ArrayList<AppItem>();

		public ListAdapter(Context context, int resource,
				ArrayList<AppItem> list) {
			super(context, resource, list);
			this.layoutRes = resource;
			this.context = context;
			this.items = list;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			// A null row means no recycled view is available, so the layout is inflated and its
			// child views are looked up once and cached in the tag. Later calls read them back
			// from the tag. The holder is kept in the activity-wide listHolder field.
			if (row == null) {
				row = ((Activity) context).getLayoutInflater().inflate(
						layoutRes, parent, false);
				listHolder = new ListItemHolder();
				listHolder.icon = (ImageView) row
						.findViewById(R.id.exit_page_appicon);
				listHolder.name = (TextView) row
						.findViewById(R.id.exit_page_appname);
				listHolder.card = (CardView) row.findViewById(R.id.card_view1);
				row.setTag(listHolder);
			} else {
				listHolder = (ListItemHolder) row.getTag();
			}
			AppItem object = items.get(position);
			// Picasso loads the icon URL asynchronously and shows icon128 until the image arrives,
			// scaling it to fill the ImageView.
			Picasso.with(Activity_Exit.this).load(object.getAppIcon())
					.fit().placeholder(R.drawable.icon128)
					.centerCrop().into(listHolder.icon);
			listHolder.name.setText(object.getAppName());
			listHolder.name.setTextSize(18);
			// position is final, so the listener captures it and opens the dialog for the item
			// this row showed when it was bound. Binding the row again replaces the listener.
			listHolder.card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new Builder(Activity_Exit.this,
							R.style.CustomDialogTheme)
							.setTitle(items.get(position).getAppName())
							.setMessage(
									"Do you want to open "
											+ items.get(position).getAppName()
											+ " in Google Play Store?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											// Tries the Play Store app through the market scheme
											// first. If no activity handles that scheme,
											// ActivityNotFoundException is caught and the same
											// package page opens as a web URL instead.
											try {
												startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
																.parse("market://details?id="
																		+ items.get(
																				position)
																				.getPackageName())));
											} catch (android.content.ActivityNotFoundException anfe) {
												startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
																.parse("http://play.google.com/store/apps/details?id="
																		+ items.get(
																				position)
																				.getPackageName())));
												dialog.dismiss();
											}
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
				}
			});
			return row;
		}
	}

	static class ListItemHolder {
		ImageView icon;
		TextView name;
		CardView card;
	}

	/**
	 * Works like ListLoadTask but uses loadGridItems, gridItems and message 1. It also writes the
	 * shuffledIndices field that the list task uses.
	 */
	private class GridLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void loadAndShuffleGrid(Void[] object) {
			try {
				loadGridItems();
				// Shuffling all the grid items
				// Don't care for the index in grid, so shuffling items
				// Create random integer, to be used to choose next available
				// item from grid
				if (gridItems.size() > 0) {
					// Uses the same rejection shuffle as the list task: each index of gridItems is
					// placed once, in random order.
					Random rand = new Random();
					shuffledGridItems = new ArrayList<AppItem>(gridItems.size());
					shuffledIndices = new ArrayList<Integer>(gridItems.size());
					int curInd = 0;
					while (curInd < gridItems.size()) {
						// Decide which index of gridItems will go into
						// shuffledGrid at current position of curInd
						int curRand = rand.nextInt(gridItems.size());
						if (shuffledIndices.contains(curRand)) {
							continue;
						} else {
							shuffledIndices.add(curRand);
							AppItem curGridItems = gridItems
									.get(curRand);
							shuffledGridItems.add(curGridItems);
							curInd++;
						}
					}
				}
				messageHandler.sendMessage(messageHandler.obtainMessage(1));
			} catch (Exception e) {
				messageHandler.sendMessage(messageHandler.obtainMessage(99));
			}
			return null;
		}

		protected void postGridResult(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadAndShuffleGrid(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			postGridResult(result);
		}
	}

	/**
	 * Grid counterpart of ListAdapter, with its own layout, view ids and the activity-wide
	 * gridHolder field.
	 */
	private class GridAdapter extends ArrayAdapter<AppItem> {
		int layoutRes;
		Context context;
		ArrayList<AppItem> items = new ArrayList<AppItem>();

		public GridAdapter(Context context, int resource,
				ArrayList<AppItem> list) {
			super(context, resource, list);
			this.layoutRes = resource;
			this.context = context;
			this.items = list;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			if (row == null) {
				row = ((Activity) context).getLayoutInflater().inflate(
						layoutRes, parent, false);
				gridHolder = new GridItemHolder();
				gridHolder.icon = (ImageView) row
						.findViewById(R.id.bottom_icon);
				gridHolder.name = (TextView) row.findViewById(R.id.bottom_name);
				gridHolder.card = (CardView) row.findViewById(R.id.card_view);
				row.setTag(gridHolder);
			} else {
				gridHolder = (GridItemHolder) row.getTag();
			}
			AppItem object = items.get(position);
			Picasso.with(Activity_Exit.this).load(object.getAppIcon())
					.fit().placeholder(R.drawable.icon128)
					.centerCrop().into(gridHolder.icon);
			gridHolder.name.setText(object.getAppName());
			gridHolder.name.setSelected(true);
			gridHolder.card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new Builder(Activity_Exit.this,
							R.style.CustomDialogTheme)
							.setTitle(items.get(position).getAppName())
							.setMessage(
									"Do you want to open "
											+ items.get(position).getAppName()
											+ " in Google Play Store?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											try {
												startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
																.parse("market://details?id="
																		+ items.get(
																				position)
																				.getPackageName())));
											} catch (android.content.ActivityNotFoundException anfe) {
												startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
																.parse("http://play.google.com/store/apps/details?id="
																		+ items.get(
																				position)
																				.getPackageName())));
												dialog.dismiss();
											}
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
				}
			});
			return row;
		}
	}

	static class GridItemHolder {
		ImageView icon;
		TextView name;
		CardView card;
	}

	/**
	 * Posts this app's package name to the grid server and collects the
	 * other apps it returns into gridItems.
	 */
	private void loadGridItems() {
		// Mirrors loadListItems but posts to gridUrl and fills gridItems. It writes the same
		// responseBody and currentPackage fields.
		if (gridUrl.equals(""))
			return;
		HttpClient httpclient = new DefaultHttpClient();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost dataPost = new HttpPost(gridUrl);

		try {
			// Add the parameters/data that needs to be posted to server
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename",
					appContext.getPackageName()));
			dataPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			try {
				// Execute the Post to the server and retreive the response.
				HttpResponse response = httpclient.execute(dataPost);
				responseBody = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				return;
			}

			JSONObject jobject = new JSONObject(responseBody);
			// Response from the server parsed here.
			JSONArray jsonarray = jobject.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject order = jsonarray.getJSONObject(i);
				String strgridname = order.getString("AppName");
				String strpackagename = order.getString("PkgName");
				String strappicon = order.getString("AppIcon");
				currentPackage = getApplicationContext().getPackageName()
						.trim();
				if (!strpackagename.equals(currentPackage)) {
					AppItem appItem = new AppItem();
					appItem.setAppName(strgridname);
					appItem.setPackageName(strpackagename);
					appItem.setAppIcon(strappicon);
					gridItems.add(appItem);
					AppItem.setAppList(gridItems);
				}
			}
		} catch (JSONException je) {
		} catch (IOException ie) {
		}
	}

	public void showAlert(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(Activity_Exit.this)
				.create();
		alertDialog.setTitle("Alert !");
		alertDialog.setMessage(message);
		// Because it is not cancelable, the dialog closes only through its OK button.
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Returns true only when there is an active network that is connected or connecting and also
	 * reports itself available and connected. A null active network gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
			if (manager.getActiveNetworkInfo().isAvailable()
					&& manager.getActiveNetworkInfo().isConnected())
				return true;
		}
		return false;
	}

	/**
	 * Requests a banner ad for the layout's ad view. onCreate calls it after setContentView,
	 * because the view lookup needs the inflated layout.
	 */
	private void loadAdBanner() {
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back action with a non-cancelable, title-less dialog that has a
		// transparent window background and its own banner ad, so the user must pick one of its
		// two buttons.
		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.custom_dialog);
		exitDialog.setCancelable(false);
		exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		AdView mBannerAd = (AdView) exitDialog.findViewById(R.id.google_ad_banner);
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
		mBannerAd.loadAd(bannerAdRequest);
		Button no = (Button) exitDialog.findViewById(R.id.nothanks);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The nothanks button opens Techno_GetStartedActivity and finishes this activity,
				// so it does not stay on the back stack.
				Intent intentexitpage = new Intent(Activity_Exit.this,
						Techno_GetStartedActivity.class);
				startActivity(intentexitpage);
				exitDialog.dismiss();
				finish();
			}
		});

		Button yes = (Button) exitDialog.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The yes button sends the task to the background and then kills this app's
				// process.
				moveTaskToBack(true);
				Process.killProcess(Process.myPid());
				System.exit(0);
				Activity_Exit.this.finish();
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws. The flags
		// make the window fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.techno_exit_layout);
		// appContext must be set before the tasks start, because both loaders read the package
		// name from it.
		appContext = Activity_Exit.this;
		loadAdBanner();
		boolean connected = isNetworkAvailable();
		if (connected) {
			// The two tasks start back to back, and their loaders and shuffles write several of
			// the same activity fields.
			ListLoadTask listloadtask = new ListLoadTask();
			listloadtask.execute();
			GridLoadTask gridloadtask = new GridLoadTask();
			gridloadtask.execute();
		} else {
			// Without a connection nothing is fetched and both views stay empty.
			showAlert("Please Connect Internet !!!!");
		}
	}
}
