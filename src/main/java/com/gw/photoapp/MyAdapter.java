/*
 * Shows a list of Item objects as rows, with each item's title and description, and gives each row
 * a button that removes it. Pressing the button deletes rows from the orderdetails table whose
 * orderdetails column equals the item's description. It then drops the item from the same list the
 * adapter was built on and redraws, so the table and the screen shrink together.
 */
package com.gw.photoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<Item>{
	
	Context pref;
	SharedPreferences prefsorderstatus;
	private String tableNameOrderDetails = "orderdetails";
	SharedPreferences.Editor editor;
	 private SQLiteDatabase newDB;
	 private int creditpoints=0;
	 /**
	  * Field initializers run after the super constructor, so getContext() here already returns
	  * the context passed in.
	  */
	 DatabaseHandler dbHelper = new DatabaseHandler(getContext());
	private final Context context;
	private final ArrayList<Item> itemsArrayList;
 
	public MyAdapter(Context context, ArrayList<Item> itemsArrayList) {
		super(context, R.layout.row, itemsArrayList);
		this.context = context;
		this.itemsArrayList = itemsArrayList;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) 
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call instead of reusing convertView, so every view is
		// bound fresh; passing parent with false gives layout params without attaching.
		View rowView = inflater.inflate(R.layout.row, parent, false);

		TextView labelView = (TextView) rowView.findViewById(R.id.label);
		TextView valueView = (TextView) rowView.findViewById(R.id.value);
		Button removebtn = (Button) rowView.findViewById(R.id.removeBtn);

		File imgFile = new  File(itemsArrayList.get(position).getDescription());
		BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		
		labelView.setText(itemsArrayList.get(position).getTitle());
		valueView.setText(itemsArrayList.get(position).getDescription());
		
		removebtn.setTag(position);
		
		removebtn.setOnClickListener(new View.OnClickListener() {
	          
	       	@Override
	        public void onClick(View v) {
	       	 newDB = dbHelper.getWritableDatabase();
	       						// The description is bound as a parameter rather than spliced into
	       						// the SQL; only the table name is concatenated.
	       						Cursor c = newDB.rawQuery("DELETE FROM " + tableNameOrderDetails +" where orderdetails=?",
	       								new String[]{itemsArrayList.get(position).getDescription()});
	       					      					
	       					 // moving the cursor is what runs the delete statement
	       					 if (c != null ) {
	       				            if  (c.moveToFirst()) {
	       				                do {
	       				                    c.getString(c.getColumnIndex("orderID"));
	       				                    c.getString(c.getColumnIndex("orderdetails"));
	       				                }while (c.moveToNext());
	       		}
	       		c.close();
	       		}
	       			
	        // With three items, removing index 1 shifts the old index 2 down to 1, and it picks up
	        // that position when it is rebound.
	        itemsArrayList.remove(position);
	        notifyDataSetChanged();
	    
	}
});

		return rowView;
	}
	
}
