/*
 * Lists past orders as rows of title and description, each with a button that deletes the order.
 * The click removes rows from the productorder table whose orderid equals the item's title, so the
 * title must carry the order id. It then drops the item from the backing list and redraws, keeping
 * the list in step with the table. The list and each bound title are printed to standard output.
 */
package com.gw.photoapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapterOrderHistory extends ArrayAdapter<Item>{
	
	private SQLiteDatabase newDB;
	private String tableName = "productorder";
	// DatabaseHandler instance
    DatabaseHandler dbHelper = new DatabaseHandler(getContext());
	private final Context context;
	private final ArrayList<Item> itemsArrayList;
	
	public MyAdapterOrderHistory(Context context, ArrayList<Item> itemsArrayList) {

		// The list passed to super is the same one kept in itemsArrayList, so later removals from
		// it show up through the adapter.
		super(context, R.layout.row, itemsArrayList);
		this.context = context;
		this.itemsArrayList = itemsArrayList;
		System.out.println("pass me itemlist="+itemsArrayList);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) 
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Rows are inflated anew on each call, so the click listener below is always attached to a
		// view bound to the current position.
		View rowView = inflater.inflate(R.layout.row, parent, false);

		TextView labelView = (TextView) rowView.findViewById(R.id.label);
		TextView valueView = (TextView) rowView.findViewById(R.id.value);
		Button removebtn = (Button) rowView.findViewById(R.id.removeBtn);
		
		labelView.setText(itemsArrayList.get(position).getTitle());
		System.out.println("get item title="+itemsArrayList.get(position).getTitle());
		valueView.setText(itemsArrayList.get(position).getDescription());
		
		removebtn.setTag(position);
		
		removebtn.setOnClickListener(new View.OnClickListener() {
	          
	       	@Override
	        public void onClick(View v) {
	       	 newDB = dbHelper.getWritableDatabase();
	       						// The match uses the title, not the description, and it is bound
	       						// as a parameter; only the table name is concatenated.
	       						Cursor c = newDB.rawQuery("DELETE FROM " + tableName +" where orderid=?",
	       								new String[]{itemsArrayList.get(position).getTitle()});
	       					      					
	       					 // moving the cursor is what runs the delete statement
	       					 if (c != null ) {
	       				            if  (c.moveToFirst()) {
	       				                do {
	       				                    c.getString(c.getColumnIndex("orderID"));
	       				                    // Each returned row's orderdetails value is printed
	       				                    // for tracing.
	       				                    String itemdetails = c.getString(c.getColumnIndex("orderdetails"));
	       				                    System.out.println("loop="+itemdetails);
	       				                }while (c.moveToNext());
	       		}
	       		c.close();
	       		}
	       			
	        // The removal uses the position captured when the row was bound, and notifying then
	        // rebinds the shifted rows with their new positions.
	        itemsArrayList.remove(position);
	        notifyDataSetChanged();
	    
	}
});

		return rowView;
	}


	
}
