/*
 * Shows the local orderdetails rows whose ordercomplete is '0' as a list of Item rows, after first
 * applying the saved "in" or "en" language. onCreate applies the locale and labels the header and
 * buttons. It then fills rowItems and the creditpoints counter from the database and hands
 * rowItems to MyAdapter. creditpoints is the number of pending rows read: the checkout button
 * opens Checkout only when it is above zero and otherwise shows an empty-cart alert, while the
 * back button opens photosubmenu instead. Both exits finish this activity with no transition
 * animation.
 */
package com.gw.photoapp;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class OrderHistory extends ListActivity {
    private SQLiteDatabase newDB;
    /**
     * results gets one text line per row read, and rowItems gets the matching Item; rowItems is
     * the list passed to MyAdapter.
     */
    private ArrayList<String> results = new ArrayList<String>();
    ArrayList<Item> rowItems = new ArrayList<Item>();
    private String tableName = "productorder";
	private String tableNameOrderDetails = "orderdetails";
	private ActionBar actionbar;
	/**
	 * Counts the pending rows read by openAndQueryOrderdetails; zero makes the checkout button
	 * show the empty-cart alert.
	 */
	private int creditpoints=0;
	SharedPreferences settings;
	String langoption;
	 SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.checkoutcartitem);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarback);
		
		
		settings = this.getSharedPreferences("locale", 0);
		   // Empty when no language has been saved yet, which sends the code to the English
		   // branch.
		   langoption = settings.getString("locale", "");
		   
		   
		   
		// Only "in", in any case, selects that language. Every other value, including the empty
		// default, selects English. Each branch saves its choice back, so the preference
		// afterwards holds "in" or "en".
		if (langoption.equalsIgnoreCase("in")) {
			String languageToLoad = "in";
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			// The configuration is updated before the labels are set so that the R.string lookups
			// below resolve in the chosen language.
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			
			TextView tv_header=(TextView)findViewById(R.id.tv_header);
			tv_header.setText(R.string.checkoutcartitem_cart);
			
			TextView backbtn=(TextView)findViewById(R.id.backbtn);
			backbtn.setText(R.string.continueshoppping);
			
			TextView checkoutbtn=(TextView)findViewById(R.id.checkoutbtn);	
		    checkoutbtn.setText(R.string.checkout);
			
		   settings = this.getSharedPreferences("locale", 0);
		   editor = settings.edit();
		   
		   editor.putString("locale", "in");
		   editor.commit();
		} else {
			String languageToLoad = "en";
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			
			TextView tv_header=(TextView)findViewById(R.id.tv_header);
			tv_header.setText(R.string.checkoutcartitem_cart);
			
			TextView backbtn=(TextView)findViewById(R.id.backbtn);
			backbtn.setText(R.string.continueshoppping);
			
			TextView checkoutbtn=(TextView)findViewById(R.id.checkoutbtn);	
		    checkoutbtn.setText(R.string.checkout);
			
		   settings = this.getSharedPreferences("locale", 0);
		   editor = settings.edit();
		   
		   editor.putString("locale", "en");
		   editor.commit();
		}
		
		findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		// Rows must be loaded before the adapter is built, because this call fills rowItems and
		// creditpoints and no later call in this class refreshes the adapter.
		openAndQueryOrderdetails();
		
		MyAdapter adapter = new MyAdapter(this, rowItems);
		
		setListAdapter(adapter);
		
		findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent newAct = new Intent();
				newAct.setClass(OrderHistory.this,photosubmenu.class);
				startActivity(newAct);
				finish();
				// Passing 0 for both animations turns off the transition when this screen is
				// replaced.
				overridePendingTransition(0,0);
			}
		});
		
		findViewById(R.id.checkoutbtn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Example: two pending rows leave creditpoints at 2 and open Checkout. No rows
				// leave it at 0, so only the alert appears and this screen stays open.
				if(creditpoints==0)
				{
					showalert();
				}
				else
				{
				Intent newAct = new Intent();
				newAct.setClass(OrderHistory.this,Checkout.class);
				startActivity(newAct);
				finish();
				overridePendingTransition(0,0);
				}
			}
		});
       
    }
	
	
	
	 private void displayResultList() {
TextView tView = new TextView(this);
getListView().addHeaderView(tView);
 setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,results));
 getListView().setTextFilterEnabled(true);
 } 

 private void openAndQueryDatabase() {
 try {
 DatabaseHandler dbHelper = new DatabaseHandler(getApplicationContext());
 newDB = dbHelper.getWritableDatabase();
 Cursor c = newDB.rawQuery("SELECT * FROM " +tableNameOrderDetails+" where ordercomplete='0'", null);
 
 if (c != null ) {
 if  (c.moveToFirst()) {
 do { 
	 creditpoints=creditpoints+1;
 String orderid = c.getString(c.getColumnIndex("orderID"));
 int quantity = c.getInt(c.getColumnIndex("orderquantity"));
 results.add("OrderID: "+orderid+"\nQuantity: "+quantity);
 Item item = new Item(orderid,String.valueOf(quantity), String.valueOf(quantity));
 rowItems.add(item);
 
 }while (c.moveToNext());
 } 
 } 
 } catch (SQLiteException se ) {
 Log.e(getClass().getSimpleName(), "Could not create or Open the database");
 } finally {
 if (newDB != null)
 newDB.close();
 }
 }
 
 /**
  * Reads each orderdetails row with ordercomplete '0'. Each row bumps creditpoints by one and adds
  * an Item of (orderID, orderdetails text, "1") plus a matching "OrderID/Item" line in results.
  * With no matching rows moveToFirst is false, so both lists stay empty. An SQLiteException is
  * only logged and keeps any rows already added. The finally block closes the database whether or
  * not the query worked.
  */
 private void openAndQueryOrderdetails() {
	 try
	 {
		 DatabaseHandler dbHelper = new DatabaseHandler(getApplicationContext());
		 newDB = dbHelper.getWritableDatabase();
		 Cursor c = newDB.rawQuery("SELECT * FROM " +tableNameOrderDetails+" where ordercomplete='0'", null);
		 
		 if (c != null ) {
		 if  (c.moveToFirst()) {
		 do 
				 
		 { 
			 creditpoints=creditpoints+1;
			 System.out.println("cre="+creditpoints);
		 String orderid = c.getString(c.getColumnIndex("orderID"));
		 String itemdetails = c.getString(c.getColumnIndex("orderdetails"));
		 
		 results.add("OrderID: "+orderid+"\nItem: "+itemdetails);
		 Item item = new Item(orderid,itemdetails, "1");
		 rowItems.add(item);
		 
		 
		 }while (c.moveToNext());
		 
		
		 } 
		 c.close();
		 } 
		 } catch (SQLiteException se ) 
		 {
		 Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		 } finally {
		 if (newDB != null)
		 newDB.close();
		 }
 }
 
	
 /**
  * Builds a cancelable dialog whose single button has an empty handler, so pressing it only
  * dismisses the dialog and leaves the user on this screen.
  */
 public void showalert()
	{
		String msg="Your cart is empty!";
		String c="OK";
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("iHappy");
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton(c,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		AlertDialog dlg = builder.create();
		dlg.show();

	}
}
