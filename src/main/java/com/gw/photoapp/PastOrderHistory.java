/*
 * Shows every row of the local productorder table as an order-history list, each Item holding the
 * order ID and its created_at text. The list sits under a custom title bar and above a footer
 * layout, with a left side drawer attached. onCreate sets up the drawer and footer, loads rowItems
 * through openAndQueryDatabase and passes them to MyAdapterOrderHistory. The title's left button
 * finishes the activity.
 */
package com.gw.photoapp;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;

public class PastOrderHistory extends ListActivity {
	private SQLiteDatabase newDB;
	private ArrayList<String> results = new ArrayList<String>();
	ArrayList<Item> rowItems = new ArrayList<Item>();
	private String tableName = "productorder";
	private String tableNameOrderDetails = "orderdetails";
	private ActionBar actionbar;
	private SimpleSideDrawer mNav;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		 // The drawer is created with this activity and given the layout shown behind the content
		 // on its left side.
		 mNav = new SimpleSideDrawer(this);
	      mNav.setLeftBehindContentView(R.layout.activity_behind_left_simple);
	      
		TextView tView = new TextView(this);
		tView.setText("Order History");

	      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      View footerView =  inflater.inflate(R.layout.pastorderfooter, null, false);
	      // No setContentView is called, so the list comes from ListActivity's default layout, and
	      // the footer is added to it.
	      getListView().addFooterView(footerView);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newtitlebarorderhistory);

		// Rows are loaded before the adapter is built, so the adapter starts with the full list.
		openAndQueryDatabase();
		findViewById(R.id.header_left_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});


		MyAdapterOrderHistory adapter = new MyAdapterOrderHistory(this, rowItems);

		setListAdapter(adapter);

		findViewById(R.id.header_left_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});


	}

	private void displayResultList() {
		TextView tView = new TextView(this);
		getListView().addHeaderView(tView);
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, results));
		getListView().setTextFilterEnabled(true);
	}

	/**
	 * Reads all productorder rows with no filter. Each row becomes an Item of (orderID, created_at
	 * text, "1") plus a matching "OrderID/Order Date" line in results. An empty table leaves both
	 * lists empty. An SQLiteException is logged and keeps the rows read so far. The finally block
	 * closes the database either way.
	 */
	private void openAndQueryDatabase() {
		try {
			DatabaseHandler dbHelper = new DatabaseHandler(
					getApplicationContext());
			newDB = dbHelper.getWritableDatabase();
			Cursor c = newDB.rawQuery("SELECT * FROM " + tableName, null);

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						String orderid = c.getString(c
								.getColumnIndex("orderID"));
						int quantity = c.getInt(c
								.getColumnIndex("orderquantity"));
						String curdate = c.getString(c.getColumnIndex("created_at"));
						results.add("OrderID: " + orderid + "\nOrder Date: "
								+ curdate);
						Item item = new Item(orderid, curdate, "1");
						rowItems.add(item);

					} while (c.moveToNext());
				}
				c.close();
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");
		} finally {
			if (newDB != null)
				newDB.close();
		}
	}


}
