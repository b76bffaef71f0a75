/*
 * Lists the local orderdetails rows with ordercomplete '0' under an "Order List" header, with a
 * footer layout and the custom title bar, all placed on the list before the adapter is attached.
 * onCreate loads rowItems through openAndQueryOrderdetails and then gives them to MyAdapter. The
 * back and title buttons only finish the activity. The checkout button always opens Checkout and
 * finishes, whatever the row count.
 */
package com.gw.photoapp;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

public class OrderHistoryBackup1June extends ListActivity {
    private SQLiteDatabase newDB;
    private ArrayList<String> results = new ArrayList<String>();
    ArrayList<Item> rowItems = new ArrayList<Item>();
    private String tableName = "productorder";
	private String tableNameOrderDetails = "orderdetails";
	private ActionBar actionbar;
	/**
	 * Number of pending rows read by openAndQueryOrderdetails, one per row.
	 */
	private int creditpoints=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Requested before the list view below is first obtained and any content exists, as
        // Android requires for window features.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        // Header and footer are attached before setListAdapter, so they are in place when the
        // adapter is first set.
        TextView tView = new TextView(this);
	      tView.setText("Order List");
	      getListView().addHeaderView(tView);
	      
	     
	      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      View footerView =  inflater.inflate(R.layout.orderfooderview, null, false);
	      getListView().addFooterView(footerView);
	      
	      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarback);
	      
	      findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
        // Loads rowItems before the adapter is created, since no later call here refreshes the
        // list.
        openAndQueryOrderdetails();
	      
	      MyAdapter adapter = new MyAdapter(this, rowItems);
	      
	      setListAdapter(adapter);
	      
	      findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
	      
	      // No row-count check here: Checkout opens even when no pending rows were read.
	      findViewById(R.id.checkoutbtn).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent newAct = new Intent();
					newAct.setClass(OrderHistoryBackup1June.this,Checkout.class);
					startActivity(newAct);
					finish();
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
	  * Each orderdetails row with ordercomplete '0' bumps creditpoints and becomes an Item of
	  * (orderID, orderdetails text, "1") plus a text line in results. With no matching rows both
	  * lists stay empty. An SQLiteException is only logged, and the finally block closes the
	  * database in every case.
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
}
