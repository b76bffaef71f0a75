/*
 * Shows and edits the signed-in member's profile. onCreate applies the saved locale, builds a side
 * drawer and an expandable menu, and fills the name, address, phone and email fields from one of
 * two local SQLite tables. The table is chosen by the "fb" value in the "userlogin" preferences.
 * The update button writes the edited values to the matching local table through DatabaseHandler,
 * shows a confirmation, then posts them to the server on MyAsyncTask. checkavailable sends a
 * registration form, and on a "registrationok" reply stores login data, member id and locale in
 * preferences, may insert a local row and opens MainActivity.
 */
package com.gw.photoapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.navdrawer.SimpleSideDrawer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fields are shared between onCreate's listeners, checkavailable and its UI runnables; the
 * EditText fields are assigned only when onCreate reads at least one profile row.
 */
public class Myaccount_myprofile extends Activity {
	
    /**
     * Pieces of the server reply split on underscores; checkavailable fills it in its background
     * code, and its UI runnable later reads parts[1] as the member id.
     */
    String[] parts;
    SimpleSideDrawer mNav;  
    SQLiteDatabase newDB;
    private String tableName = "productorder";
    /**
     * Table read and updated when the "fb" preference is not "1"; tableNamefb is used when it
     * equals "1", compared case-insensitively.
     */
    private String tableNameOrderDetails = "profiledetails";
    private String tableNamefb = "profiledetailsfb";
    ExpandableListView expListView; 
    SharedPreferences.Editor editor;
	SharedPreferences settings;
	/**
	 * langoption starts as the stored locale, is replaced by the radio choice on update, and is
	 * the langselect value sent to the server; memid and fb are reread from preferences before
	 * each use.
	 */
	String langoption,memid,fb;
	private RadioGroup langgroup;
	private RadioButton radiolangButton;
	List<String> groupList;
	EditText lastname,firstname,address,mobilenumber,useremail,loginname,password,repassword,lang;
    String txtfirstname,txtlastname,txtaddress,txtmobilenumber,langselect,txtloginname,txtuseremail,txtpassword;
	SharedPreferences prefs,prefsorderstatus;
    /**
     * Either "0" or "1", set from the auto-login checkbox when the update button is pressed and
     * stored under "autologin" only by checkavailable.
     */
    String autologin="0";
    String loginemail,loginpassword;
	HttpClient httpclient; 
	HttpPost httppost; 
	List<NameValuePair> nameValuePairs; 
	ProgressDialog dialog = null;
	Button signinbtn,btnRegister;
	StringBuffer buffer;
	Map<String, List<String>> menuCollection;
	List<String> childList;
	RadioButton rb1;
	RadioButton rb2;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

// requestWindowFeature must come before setContentView, and setFeatureInt after it, for the custom
// title layout to take effect.
requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
setContentView(R.layout.activity_profile);
getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarprofile);

//-----------------------------------------------------
//My Account Profile Section
//-----------------------------------------------------
//DEFAULT LANGUAGE IS ENGLISH
RadioButton langeng = (RadioButton) findViewById(R.id.langeng);
// English is checked first so one radio button is checked even when no locale is stored; the check
// below switches to the other button only for "in".
langeng.setChecked(true);

btnRegister = (Button) findViewById(R.id.btnRegister);

	// The locale code is read from key "locale" in the preferences file of the same name; when
	// absent it is the empty string, which matches neither language block below.
	settings = getSharedPreferences("locale", MODE_PRIVATE);
	langoption = settings.getString("locale", ""); 
	if (langoption.equalsIgnoreCase("in")) ((RadioButton) findViewById(R.id.langind)).setChecked(true); // the saved language stays unless changed

// groupList must exist before createCollection, which iterates it to build menuCollection; both
// are handed to the adapter created further down.
createGroupList();
createCollection();
mNav=new SimpleSideDrawer(this);
mNav.setLeftBehindContentView(R.layout.activity_behind_left_simple);
// The header's left button closes this activity.
findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
	finish();
	
	}
	});

// The layout was already inflated before the locale switch, so the hints and button labels are set
// again from string resources to pick up the chosen language. Writing the same code back to
// preferences leaves the stored value unchanged.
if(langoption .equalsIgnoreCase("in"))
{
	settings.edit().putString("locale", "in").commit();
	String languageToLoad  = "in"; // your language
	  Locale locale = new Locale(languageToLoad);
	  Locale.setDefault(locale);
	  Configuration config = new Configuration();
	  config.locale = locale;
	  getBaseContext().getResources().updateConfiguration(config,
	    getBaseContext().getResources().getDisplayMetrics());

TextView firstname = (TextView) findViewById(R.id.firstname);
firstname.setHint(R.string.activityprofile_firstname);

TextView lastname = (TextView) findViewById(R.id.lastname);
lastname.setHint(R.string.activityprofile_lastname);

TextView address = (TextView) findViewById(R.id.address);
address.setHint(R.string.activityprofile_address);

TextView mobilenumber = (TextView) findViewById(R.id.mobilenumber);
mobilenumber.setHint(R.string.activityprofile_mobilenumber);

TextView useremail = (TextView) findViewById(R.id.useremail);
useremail.setHint(R.string.activityprofile_useremail);

CheckBox chkautologin = (CheckBox) findViewById(R.id.chkautologin);
chkautologin.setText(R.string.activityprofile_autologin);

Button btnRegister = (Button) findViewById(R.id.btnRegister);
btnRegister.setText(R.string.activityprofile_update);
Button btnFinish = (Button) findViewById(R.id.btnFinish);
btnFinish.setText(R.string.activityprofile_finish);
}

// Same steps as the "in" block, for "en"; at most one of the two runs, since the code cannot equal
// both.
if(langoption .equalsIgnoreCase("en"))
{
	settings.edit().putString("locale", "en").commit();
	String languageToLoad  = "en"; // your language
	  Locale locale = new Locale(languageToLoad);
	  Locale.setDefault(locale);
	  Configuration config = new Configuration();
	  config.locale = locale;
	  getBaseContext().getResources().updateConfiguration(config,
	    getBaseContext().getResources().getDisplayMetrics());

TextView firstname = (TextView) findViewById(R.id.firstname);
firstname.setHint(R.string.activityprofile_firstname);

TextView lastname = (TextView) findViewById(R.id.lastname);
lastname.setHint(R.string.activityprofile_lastname);

TextView address = (TextView) findViewById(R.id.address);
address.setHint(R.string.activityprofile_address);

TextView mobilenumber = (TextView) findViewById(R.id.mobilenumber);
mobilenumber.setHint(R.string.activityprofile_mobilenumber);

TextView useremail = (TextView) findViewById(R.id.useremail);
useremail.setHint(R.string.activityprofile_useremail);

CheckBox chkautologin = (CheckBox) findViewById(R.id.chkautologin);
chkautologin.setText(R.string.activityprofile_autologin);

Button btnRegister = (Button) findViewById(R.id.btnRegister);
btnRegister.setText(R.string.activityprofile_update);
Button btnFinish = (Button) findViewById(R.id.btnFinish);
btnFinish.setText(R.string.activityprofile_finish);
}


//Activity Profile Custom title
findViewById(R.id.title_profile).setOnClickListener(new View.OnClickListener()
{
@Override
public void onClick(View view)
{
	

}
});


//Activity Email Accounts Custom title
findViewById(R.id.title_email).setOnClickListener(new View.OnClickListener()
{
    @Override
    public void onClick(View view)
    {
    	

    }
});

//Activity HomePage Finish
findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		
		// Finish closes the screen without saving; edits reach storage only through the update
		// button.
		finish();

		}
		});


//LANG option code start now
final ToggleButton langbtn = (ToggleButton) findViewById(R.id.togglebutton);
// The toggle only shows its current label in a toast; it does not change langoption or the locale.
langbtn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		 Toast.makeText(getBaseContext(), langbtn.getText().toString(), Toast.LENGTH_LONG).show();
}
		});
//LANG option end


//EXPAND LIST CODE CALLING
expListView = (ExpandableListView)findViewById(R.id.laptop_list);
// The adapter receives the group titles and the title-to-children map; the child-click handler
// looks up the clicked text through it by group and child position.
final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(this, groupList, menuCollection);
expListView.setAdapter(expListAdapter);

expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        final String selected = (String) expListAdapter.getChild(
                groupPosition, childPosition);
        Toast.makeText(getBaseContext(), selected, Toast.LENGTH_LONG)
                .show();
        
        // Returning true marks the click as handled.
        return true;
    }
});

try {
    
	  // A writable database from DatabaseHandler is opened just for this read and closed in the
	  // finally block.
	  newDB = (new DatabaseHandler(getApplicationContext())).getWritableDatabase();
	  
	  prefs = getSharedPreferences("userlogin", MODE_PRIVATE);
	  memid = prefs.getString("memberid", "");
	  fb = prefs.getString("fb", "");
	  System.out.println("Myaccount_profile FB="+fb);
	  Cursor c;
      // "1" selects tableNamefb; anything else, including a missing value read as empty, selects
      // the normal-login table.
      if(fb.equalsIgnoreCase("1"))
  	  {
          c = newDB.rawQuery("SELECT * FROM " + tableNamefb, null);

  	  if (c != null ) {
          // Every row is written into the same five fields, so with several rows the last one
          // stays shown; with none, moveToFirst is false and the fields keep their layout text and
          // are not assigned.
          if  (c.moveToFirst()) {
              do {
            	  
                    firstname = (EditText) findViewById(R.id.firstname);
                    lastname = (EditText) findViewById(R.id.lastname);
                    address = (EditText) findViewById(R.id.address);
                    mobilenumber = (EditText) findViewById(R.id.mobilenumber);
                    useremail = (EditText) findViewById(R.id.useremail);
                 
                    firstname.setText(c.getString(c.getColumnIndex("firstname")));
                    lastname.setText(c.getString(c.getColumnIndex("lastname")));
                    address.setText(c.getString(c.getColumnIndex("address")));
                    mobilenumber.setText(c.getString(c.getColumnIndex("mobilenumber")));
                    useremail.setText(c.getString(c.getColumnIndex("email")));

                    System.out.println("local memid="+c.getString(c.getColumnIndex("memberid")));
              }while (c.moveToNext());
          }
      } 
  	  }
      else{//Normal Login
    	  // Same row loop as above, over the normal-login table.
    	  c = newDB.rawQuery("SELECT * FROM " + tableNameOrderDetails, null);
    	  if (c != null ) {
              if  (c.moveToFirst()) {
                  do {
                	  
                        firstname = (EditText) findViewById(R.id.firstname);
                        lastname = (EditText) findViewById(R.id.lastname);
                        address = (EditText) findViewById(R.id.address);
                        mobilenumber = (EditText) findViewById(R.id.mobilenumber);
                        useremail = (EditText) findViewById(R.id.useremail);
                     
                        firstname.setText(c.getString(c.getColumnIndex("firstname")));
                        lastname.setText(c.getString(c.getColumnIndex("lastname")));
                        address.setText(c.getString(c.getColumnIndex("address")));
                        mobilenumber.setText(c.getString(c.getColumnIndex("mobilenumber")));
                        useremail.setText(c.getString(c.getColumnIndex("email")));

                        System.out.println("local memid="+c.getString(c.getColumnIndex("memberid")));
                  }while (c.moveToNext());
              }
          } 
      }
      // Both branches assign c, so it can be closed here; only SQLiteException is caught, and the
      // database is closed in every case.
      c.close();
} catch (SQLiteException se) {
    Log.e(getClass().getSimpleName(), "Could not create or Open the database");
} finally {
    if (newDB != null)
    newDB.close();
}

// btnRegister here is the field set near the top; inside the language blocks a local of the same
// name refers to the same view.
btnRegister.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
    	
    	CheckBox chkautologin = (CheckBox) findViewById(R.id.chkautologin);
		boolean checked = chkautologin.isChecked();
		if (checked){	
		autologin="1";
		}
		if (!checked) {
		autologin="0";	
		}
		
		// Maps the checked radio button to a locale code; if neither id matches, langoption keeps
		// its stored value, and an empty value falls back to "en" just below.
		langgroup = (RadioGroup) findViewById(R.id.langgroup);
	    int selectedId = langgroup.getCheckedRadioButtonId();
		
	    switch(selectedId) {
		  case R.id.langeng:
			  langoption = "en";
			  break;
		  case R.id.langind:
			  langoption = "in";
			  break;
		}
	    
    	if(langoption.equalsIgnoreCase("")){
    		langoption = "en";//by default set to english
    	}
    	// Views are looked up afresh here, independent of the fields filled while loading rows.
    	EditText editfirstname = (EditText) findViewById(R.id.firstname);
		EditText editlastname = (EditText) findViewById(R.id.lastname);
        EditText editaddress = (EditText) findViewById(R.id.address);
	    EditText editmobilenumber = (EditText) findViewById(R.id.mobilenumber);
	    EditText edituseremail = (EditText) findViewById(R.id.useremail);
	    
      // memid and fb are reread on each click, so values written by checkavailable earlier in this
      // session are picked up.
      prefs = getSharedPreferences("userlogin", MODE_PRIVATE);
      memid = prefs.getString("memberid", "");
      fb = prefs.getString("fb", "");
      System.out.println("fb login?="+fb);
      
      System.out.println("update memid="+memid);
      DatabaseHandler db = new DatabaseHandler(getApplicationContext());
      // Both branches run the same sequence, local update, success alert, then background post;
      // only the DatabaseHandler method differs by the fb flag. The alert appears before, and
      // regardless of, the server call.
      if(fb.equalsIgnoreCase("1"))
	  {
	      db.updateregistrationfb(memid, (editfirstname.getText().toString()),(editlastname.getText().toString()),
	    		  (editaddress.getText().toString()),(editmobilenumber.getText().toString()), (edituseremail.getText().toString()));
	      showAlertdone("Updated success.");
	      // Argument order must match postData's parameters: member id, first name, last name,
	      // address, mobile number, email, language.
	      new MyAsyncTask().execute(memid,
	    		  				(editfirstname.getText().toString()),(editlastname.getText().toString()),
	        		  			(editaddress.getText().toString()),(editmobilenumber.getText().toString()), 
	        		  			(edituseremail.getText().toString()),
	        		  			langoption);
	  
	  }
      else{//Normal Login
    	  db.updateregistration(memid, (editfirstname.getText().toString()),(editlastname.getText().toString()),
		    		  		(editaddress.getText().toString()),(editmobilenumber.getText().toString()), (edituseremail.getText().toString()));
		  showAlertdone("Updated success.");
		  new MyAsyncTask().execute(memid,
		  				(editfirstname.getText().toString()),(editlastname.getText().toString()),
		    		  	(editaddress.getText().toString()),(editmobilenumber.getText().toString()), 
		    		  	(edituseremail.getText().toString()),
		    		  	langoption);  
      }
    }
});
//End btnRegister

}



/**
 * createCollection matches these titles by exact string, and menuCollection keeps this order
 * because it is a LinkedHashMap.
 */
private void createGroupList() {
    groupList = new ArrayList<String>();
    groupList.add("My Acccount");
    groupList.add("FAQ");
    groupList.add("Language");
}

private void createCollection() {
    // preparing the menu collection (child)
    String[] accountItems = { "My Profile", "Order Status","Email/Password Settings"};
    String[] faqItems = { "" };
    String[] langItems = { "" };

    menuCollection = new LinkedHashMap<String, List<String>>();
    
    // Each group gets a fresh child list from loadChild, which is read back through the childList
    // field right after; any title not matched gets the account items. FAQ and Language each get a
    // single empty-string child.
    for (String group : groupList) {
        if (group.equals("My Account")) {
            loadChild(accountItems);
        } 
        else if (group.equals("FAQ"))
            loadChild(faqItems);
        else if (group.equals("Language"))
            loadChild(langItems);
        else
            loadChild(accountItems);

        menuCollection.put(group, childList);
    } 
} 

/**
 * Replaces childList rather than clearing it, so lists already put into menuCollection are not
 * altered.
 */
private void loadChild(String[] items) {
    childList = new ArrayList<String>();
    for (String item : items)
        childList.add(item);
}

/**
 * Places the group expand indicator between 35 and 5 dp from the right edge, using the screen
 * width in pixels.
 */
private void setGroupIndicatorToRight() {
    /* Get the screen width */
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;

    // Example: a width of 1080 px at density 2.0 gives bounds 1080-70=1010 to 1080-10=1070.
    expListView.setIndicatorBounds(width - getDipsFromPixel(35),
            width - getDipsFromPixel(5));

}

/**
 * Converts a dp value to pixels by multiplying by the display density and adding 0.5, so the int
 * cast rounds to the nearest value; 35 at density 1.5 gives 52.5+0.5=53.
 */
public int getDipsFromPixel(float pixels) {
    // Get the screen's density scale
    final float scale = getResources().getDisplayMetrics().density;
    // Convert the dps to pixels, based on density scale
    return (int) (pixels * scale + 0.5f);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.activity_main, menu);
	// Returning true lets the inflated menu be shown.
	return true;
}

/**
 * Sends the registration form to normalmobileregister.php and acts on the text reply. execute
 * blocks until the reply arrives, and every view change after it is posted to the UI thread
 * through runOnUiThread.
 */
public void checkavailable() {
	try {

    	httpclient = new DefaultHttpClient();
    	httppost = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/normalmobileregister.php");

        // The initial capacity of 2 is only a hint; the list grows to hold the nine pairs added.
        nameValuePairs = new ArrayList<NameValuePair>(2);
        
        nameValuePairs.add(new BasicNameValuePair("firstname", firstname.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("lastname", lastname.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("address", address.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("mobilenumber", mobilenumber.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("langselect", langoption));
        nameValuePairs.add(new BasicNameValuePair("useremail", useremail.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("loginname", loginname.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("password", password.getText().toString().trim()));
        // The fb flag is sent as "0" and also stored as "0" on success.
        nameValuePairs.add(new BasicNameValuePair("fb", "0"));
        
		//adds the URL encoded form entity to our HttpPost
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

        // Execute HTTP Post Request
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		// BasicResponseHandler returns the body as a string and throws for a status of 300 or
		// above, which lands in the catch below.
		String response = httpclient.execute(httppost, responseHandler);
        System.out.println("Response : " + response);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (dialog != null) dialog.dismiss(); // the screen shows none
			}
		});

        // The reply is split on underscores: "registrationok_42" gives parts[0] "registrationok"
        // and parts[1] "42", the member id saved below. The match is case-insensitive.
        parts = response.trim().split("_");
        System.out.println("Response parts : " + parts[0]);
        if (parts[0].equalsIgnoreCase("registrationok"))
        {
			runOnUiThread(new Runnable() {
				public void run() {
					
					System.out.println("Response come in");
		            // Values are copied inside the UI runnable, where the views are read.
		            txtfirstname = firstname.getText().toString().trim();
		            txtlastname = lastname.getText().toString().trim();
		            txtaddress = address.getText().toString().trim();
		            txtmobilenumber = mobilenumber.getText().toString().trim();
		            
		            txtloginname = loginname.getText().toString();
		            txtuseremail = useremail.getText().toString();
		            txtpassword = password.getText().toString();
		            
		     //Code to save for activity profile
		     	prefs = getSharedPreferences("userlogin", MODE_PRIVATE);
		   		editor=prefs.edit();
		           
		            // Login email, password, member id and auto-login choice are saved in
		            // "userlogin", and fb is reset to "0".
		            editor.putString("loginemail", txtuseremail);
		            editor.putString("loginpassword", txtpassword);
		   		//to get membershipid
		   		editor.putString("memberid", parts[1]);
		   		editor.putString("autologin", autologin);
		   		editor.putString("fb", "0");
		   		editor.commit();
		   		//end activity profile data save
		      settings = getSharedPreferences("locale", MODE_PRIVATE);
		  	  editor=settings.edit();
		  	  editor.putString("locale", langoption);
		  	  editor.commit();
		  	
		  	Toast.makeText(getBaseContext(), "langselect from web="+langoption, Toast.LENGTH_LONG).show();		
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		// A local row is inserted only when getRowCount reports zero or fewer, so an existing
		// local profile is not duplicated.
		int rcount = db.getRowCount();
		System.out.println("row count from local db="+rcount);
				 		Calendar calendar = Calendar.getInstance();
				 	      int year = calendar.get(Calendar.YEAR);
				 	      // Calendar.MONTH is zero-based, so created_at holds day-month-year with
				 	      // the month running from 0 to 11.
				 	      int month = calendar.get(Calendar.MONTH);
				 	      int day = calendar.get(Calendar.DAY_OF_MONTH);

				 	      String created_at = day + "-" + month + "-" + year;
				 	     
				//Insert Into database

					if (rcount<=0){
						db.addpersonal(parts[1],txtfirstname, txtlastname, txtaddress, txtmobilenumber, langselect, txtloginname, txtuseremail, txtpassword, created_at,"0");
					}

		   			// Opens MainActivity with no transition animation and finishes this screen, so
		   			// Back does not return here.
		   			Intent newAct = new Intent();
		   		    newAct.setClass(Myaccount_myprofile.this,MainActivity.class);
		   			startActivity(newAct);
		   	        overridePendingTransition(0, 0);
		       		finish();
					}
				});
		   
           
        }else{
        	// Any other reply is shown verbatim in the error dialog.
        	showAlert(response);
        }

	} catch (Exception e) {
		// Network, protocol and parsing failures end here: the dialog is dismissed if present and
		// the message printed.
		if (dialog != null) dialog.dismiss();
		System.out.println("Exception : " + e.getMessage());
	}

	}

/**
 * Shows st in a non-cancelable dialog built on the UI thread, so it can be called from any thread;
 * only OK closes it.
 */
public void showAlert(final String st) {

	runOnUiThread(new Runnable() {
		public void run() {
		
			AlertDialog.Builder builder = new AlertDialog.Builder(Myaccount_myprofile.this);

			builder.setTitle("PhotoApp Error.");
			builder.setMessage(st).setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
				}
			});

			AlertDialog alert = builder.create();

			alert.show();
		}
	});

	}

/**
 * Same as showAlert with a different title; used for the update confirmation.
 */
public void showAlertdone(final String st) {

	runOnUiThread(new Runnable() {
		public void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder(Myaccount_myprofile.this);
			builder.setTitle("iHappy");
			builder.setMessage(st).setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				
			}
			});

			AlertDialog alert = builder.create();

			alert.show();
		}
	});

	}

/**
 * Runs postData off the main thread; the Double result is always null, and the progress and
 * post-execute hooks do nothing.
 */
private class MyAsyncTask extends AsyncTask<String, Integer, Double>{

    @Override
    protected Double doInBackground(String... params) {
            // params must hold seven strings in postData's order; fewer causes an index exception
            // on the background thread.
            postData(params[0],(params[1]),(params[2]),(params[3]),(params[4]),(params[5]),(params[6]));
            return null;
    }

    @Override
    protected void onPostExecute(Double result){
    
    }
    
    @Override
    protected void onProgressUpdate(Integer... progress){
    }

/**
 * Posts the profile as a URL-encoded form to updateprofile.php. The response is only printed;
 * protocol and I/O errors end the call with no message, and the connection manager is shut down in
 * finally in every case.
 */
public void postData(String memid, String firstname, String lastname,String address, String mobilenumber,String email,String langoption) {
    // Create a new HttpClient and Post Header
    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/updateprofile.php");
    try {
        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("memberid", memid));
        nameValuePairs.add(new BasicNameValuePair("firstname", firstname));
        nameValuePairs.add(new BasicNameValuePair("lastname", lastname));
        nameValuePairs.add(new BasicNameValuePair("address", address));
        nameValuePairs.add(new BasicNameValuePair("mobilenumber", mobilenumber));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("langselect", langoption));
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

        // Execute HTTP Post Request
        HttpResponse response = httpclient.execute(httppost);
	System.out.println("response="+response.toString());
    } catch (ClientProtocolException e) {
    } catch (IOException e) {
    } finally {
        httpclient.getConnectionManager().shutdown();
    }

    
}
}
}
