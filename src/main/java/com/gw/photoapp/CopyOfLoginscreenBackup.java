/*
 * Login screen activity that sends the user straight to MainActivity when the "userlogin"
 * preferences hold a member id with autologin "1". Otherwise the user signs in by typing a name
 * and password, or through the Facebook login button. Typed credentials go to
 * openAndQueryDatabase, which matches them against the local profile table using the hash from
 * DatabaseHandler.passwordHash. A Facebook login starts the fblogin task, which fetches the
 * account's email from the Graph API and passes it to openAndQueryDatabasefb for a lookup in the
 * Facebook profile table. Both paths write memberid, autologin and fb to "userlogin" before
 * opening MainActivity, and show a failure dialog otherwise.
 */
package com.gw.photoapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfLoginscreenBackup extends Activity {
	
	/**
	 * prefs is the "userlogin" store read here and rewritten on a successful login;
	 * prefsorderstatus is the "orderstatus" store whose orderid is blanked on each onCreate.
	 */
	SharedPreferences prefs,prefsorderstatus;
	SharedPreferences.Editor editor;
	/**
	 * memidcolumn receives the member id of the matched row; if several rows match, the cursor
	 * loop leaves the last one.
	 */
	String memid,autologin,loginemail,loginpassword,memidcolumn,langoption;
	private ActionBar actionbar;
	EditText loginname,password;
	
	String txtloginname,txtpassword;
	private ArrayList<String> results = new ArrayList<String>();
	ArrayList<Item> rowItems = new ArrayList<Item>();
	private SQLiteDatabase newDB;
	/**
	 * These names match DatabaseHandler.profile1 and DatabaseHandler.profilefb, the tables its
	 * onCreate builds.
	 */
	private String tableName = "profiledetails",tablefbName = "profiledetailsfb";
	/**
	 * Set only in onResume: true when there is no stored token, otherwise the token's own expiry
	 * state.
	 */
	Boolean sessionExpired;
	
	private AccessToken facebookAccessToken;
	/**
	 * Assigned when a Facebook login succeeds; facebookAccessToken is the field onResume reads
	 * instead.
	 */
	private AccessToken accessToken;

	
	/**
	 * Must be created before registerCallback, and before onActivityResult forwards results to it.
	 */
	CallbackManager callbackManager;

	 @Override
		public void onCreate(Bundle savedInstanceState) {
			// The SDK is initialised before super.onCreate and before the layout containing the
			// LoginButton is inflated.
			FacebookSdk.sdkInitialize(getApplicationContext());

		Intent i = getIntent();
		
		
	    if (i.getBooleanExtra("EXIT", false)) {
	       finish();
	    }
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.loginscreen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarlogin);
		// Every stored value defaults to "", so the trim and isEmpty checks below never receive
		// null.
		prefs = getSharedPreferences("userlogin", MODE_PRIVATE); 
		memid = prefs.getString("memberid", "");
		autologin=prefs.getString("autologin", "");
		loginemail=prefs.getString("loginemail","");
		loginpassword=prefs.getString("loginpassword","");
		
		prefsorderstatus = getSharedPreferences("orderstatus", MODE_PRIVATE);
		editor = prefsorderstatus.edit();
		
		// Entering the login screen always clears any pending order id in "orderstatus".
		editor.putString("orderid","");
				
		editor.commit();
		
		System.out.println("Pre memid="+memid);
		System.out.println("Pre autologin="+autologin);
		System.out.println("Pre loginemail="+loginemail);
		System.out.println("Pre loginpass="+(loginpassword != null && !loginpassword.isEmpty() ? "****" : ""));
		
		// On EXIT the Facebook session is also logged out, so the next visit starts without it.
		if (getIntent().getBooleanExtra("EXIT", false)){
			LoginManager.getInstance().logOut();
			
			
			System.out.println("EXIT comes");
			finish();
		} else{ 
			System.out.println("access token="+AccessToken.getCurrentAccessToken());
			
			// Auto-login needs both a non-empty member id and autologin "1"; for example memid
			// "42" with autologin "0" stays on this screen.
			if( (memid.trim()!=null && !memid.trim().isEmpty()) && (autologin.equalsIgnoreCase("1") ) ){
			System.out.println("right");
				Intent newAct = new Intent();
				newAct.setClass(this, MainActivity.class);
				startActivity(newAct);
				finish();
				}
			else{
			System.out.println("why not");	
				
			}
			// Wired only when not exiting; it opens FrontApp and closes this screen.
			Button loginme = (Button)findViewById(R.id.btnLinkToLoginScreen);
			loginme.setOnClickListener(new View.OnClickListener(){

			@Override
				public void onClick(View b) {
					Intent newAct = new Intent();
					newAct.setClass(CopyOfLoginscreenBackup.this, FrontApp.class);
					startActivity(newAct);
					finish();
				}

			});
		}
		View btnlogin = findViewById(R.id.loginbtn);
		btnlogin.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				// Fields are read at tap time and trimmed, so "  bob " is looked up, and salted,
				// as "bob".
				loginname = (EditText)findViewById(R.id.loginname); 
				password = (EditText)findViewById(R.id.password); 
				txtloginname=loginname.getText().toString().trim();
				txtpassword=password.getText().toString().trim();
				openAndQueryDatabase(txtloginname,txtpassword);	
				}
			});
		
		
		//facebook login
		callbackManager = CallbackManager.Factory.create();

		// Allows every operation on the main thread for API levels above 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
		LoginButton loginButton = (LoginButton)findViewById(R.id.login_button);
		
		
		loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {	
		    @Override
		    public void onSuccess(LoginResult loginResult) 
		    {

		    	// The task does the email lookup and ends in openAndQueryDatabasefb or showAlert;
		    	// the Graph request below only logs profile fields.
		    	new fblogin(CopyOfLoginscreenBackup.this).execute(loginResult.getAccessToken());
		    	
		    	accessToken = loginResult.getAccessToken();
				Log.d("FB", "access token got.");

				Log.d("FB Access toekn", accessToken.toString());

				Toast.makeText(CopyOfLoginscreenBackup.this,"Login success", Toast.LENGTH_SHORT).show();

				// Get facebook data from login
                GraphRequest.newMeRequest(accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null object means the Graph request failed, so nothing is
                                // logged.
                                if (object == null) return; // the request failed
                                Log.i("FB1", "complete");
                                Log.i("FB1", object.optString("name"));
                                Log.i("FB1", object.optString("link"));
                                Log.i("FB1", object.optString("id"));
                                Log.i("FB1", object.optString("contact_email"));
                                Log.i("FB1", object.optString("email"));
                                
                                System.out.println("new fb add="+object.optString("name"));
                            }
                        }).executeAsync();
            }

            @Override
            public void onCancel() 
            {
            	Log.d("FB", "CANCEL");
    			Toast.makeText(CopyOfLoginscreenBackup.this,"Login cancel", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(FacebookException exception) 
            {
            	Log.d("FB", exception.toString());
            	Toast.makeText(CopyOfLoginscreenBackup.this,"Login Error", Toast.LENGTH_SHORT).show();

            }
        });
		
	}

	/**
	 * Runs on the UI thread. At least one matching row stores memberid, autologin and fb "0", then
	 * opens MainActivity; zero rows shows the failure dialog. A SQLiteException is only logged,
	 * and newDB is closed in the finally block whenever it was opened.
	 */
	private void openAndQueryDatabase(String name, String pass) {
	     try {
	        DatabaseHandler dbHelper = new DatabaseHandler(
	                getApplicationContext());
	        newDB = dbHelper.getWritableDatabase();			
	          
	          // Opening the writable database runs DatabaseHandler.onOpen, which hashes any
	          // plain-text passwords first, so this hash-to-hash comparison also matches rows
	          // saved before hashing.
	          Cursor c = newDB.rawQuery("SELECT * FROM "+tableName+" where loginname=? and password=?",  new String[] { name,DatabaseHandler.passwordHash(name, pass) });
	 
	        	  // The count is taken before the cursor is closed, because it decides success
	        	  // after close.
	        	  int rcount=c.getCount();
		          if (c != null ) {
		             if  (c.moveToFirst()) {
		                 do {
		                  memidcolumn=c.getString(c.getColumnIndex("memberid"));
		                 
		                 } while (c.moveToNext());
		             }
		          c.close();
		          
		          if(rcount>0 ){	
		          
		          boolean isChecked=((CheckBox) findViewById(R.id.chkautologin)).isChecked();
	    	
				// A checked box saves "1", which makes the next onCreate skip straight to
				// MainActivity; unchecked saves "0".
				if(isChecked) {
				    autologin="1";
				 } 

				if( isChecked==false) {
				   autologin="0";
		
				 }	
				prefs = getSharedPreferences("userlogin", MODE_PRIVATE); 
				
				editor = prefs.edit();

				editor.putString("memberid",memidcolumn);
				editor.putString("autologin",autologin);
				editor.putString("fb","0");
				editor.commit();
		             
				System.out.println("why here login memid="+memidcolumn);
			        Intent newAct = new Intent();
			        newAct.setClass(this, MainActivity.class);
			        startActivity(newAct);	
					// Passing 0, 0 right after startActivity suppresses the switch animation; this
					// activity is not finished here, so it stays on the back stack.
					overridePendingTransition(0, 0);
				
		          }
		          else{
		        	showAlert();  
		          }
		      }
	      
	     } catch (SQLiteException se) {
	         // Only SQLiteException is caught; an IllegalStateException from passwordHash still
	         // propagates.
	         Log.e(getClass().getSimpleName(), "Could not create or Open the database");
	      } finally {
	         if (newDB != null)
	        	 newDB.close();
	      }  
   
	  }


	
	/**
	 * Matches on email alone in the Facebook profile table, with no password comparison. On a
	 * match it saves the email, the literal "facebook" as loginpassword, the member id, fb "1" and
	 * autologin "1". The checkbox sets only the autologin field, not the saved value.
	 */
	private void openAndQueryDatabasefb(String email) {
		
	     try {
	    	
	    	 System.out.println("call fb");
				
	        DatabaseHandler dbHelper = new DatabaseHandler(
	                getApplicationContext());
	        newDB = dbHelper.getWritableDatabase();			
	          
	          Cursor c = newDB.rawQuery("SELECT * FROM "+tablefbName+" where email=? ",  new String[] { email });
	 
	        	  int rcount=c.getCount();
	        	  System.out.println("c count="+rcount);
	        	  
	          if (c != null ) {
	             if  (c.moveToFirst()) {
	                 do {
	                  memidcolumn=c.getString(c.getColumnIndex("memberid"));
	                 
	                 } while (c.moveToNext());
	             }
	          c.close();
	          
	          // Zero rows means no local Facebook profile has that email, so the failure dialog
	          // appears.
	          if(rcount>0 ){	
	          
	          boolean isChecked=((CheckBox) findViewById(R.id.chkautologin)).isChecked();
	    	
			if(isChecked) {
			    autologin="1";
			 } 

			if( isChecked==false) {
			   autologin="0";
	
			 }	
			prefs = getSharedPreferences("userlogin", MODE_PRIVATE); 
			editor = prefs.edit();

			editor.putString("loginemail",email);
			editor.putString("loginpassword","facebook");
			editor.putString("memberid",memidcolumn);
			editor.putString("autologin","1");
			editor.putString("fb","1");
			editor.commit();
	             
			System.out.println("fb login memid="+memidcolumn);
			System.out.println("fb login email="+email);
	        Intent newAct = new Intent();
	        newAct.setClass(this, MainActivity.class);
	        startActivity(newAct);	
			overridePendingTransition(0, 0);
			
	          }
	          else{
	        	showAlert();
	          }
	      }
	      
	     } catch (SQLiteException se) {
	         Log.e(getClass().getSimpleName(), "Could not create or Open the database");
	      } finally {
	         if (newDB != null)
	        	 newDB.close();
	      }  
  
	  }
	
	
	 /**
	  * Posts to the UI thread so it can be called from any thread; the dialog cannot be cancelled,
	  * and OK only dismisses it.
	  */
	 public void showAlert(){
		  runOnUiThread(new Runnable(){
		  
		   
		   public void run(){
		    AlertDialog.Builder builder = new AlertDialog.Builder(CopyOfLoginscreenBackup.this);
		    builder.setTitle("iHappy Alert");
		    builder.setMessage("Login Failed")
		    .setCancelable(false)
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
	 * Forwarding to callbackManager is what makes the LoginButton's FacebookCallback fire once the
	 * login activity returns.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int responseCode,
		      final Intent data) {
		        super.onActivityResult(requestCode, responseCode, data);
		        callbackManager.onActivityResult(requestCode, responseCode, data);
		    }

	 public void onResume() {  
			super.onResume(); 
			
			  if(facebookAccessToken != null) {
				        sessionExpired = facebookAccessToken.isExpired();
				        System.out.println("sesso1="+sessionExpired);
				        Intent newAct = new Intent();
				        newAct.setClass(this, MainActivity.class);
				      } else {
				        sessionExpired = true;
				        System.out.println("sesso2="+sessionExpired);
				      }
			
	 }
	 
	/**
	 * Runs a Graph "me" request synchronously off the UI thread, asking for id, first_name, email,
	 * gender and birthday, and returns the email. onPostExecute then runs on the UI thread: it
	 * either looks the email up or shows the failure dialog, then normalises the "locale"
	 * preference.
	 */
	class fblogin extends AsyncTask<AccessToken, String, String> { 

		private Context c;
		  String username,emailid;
		  SharedPreferences shared;
		  SharedPreferences.Editor editor;
		  
		  public fblogin(Context c) {
		    
		   this.c= c;
		  }
		  
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();

		    }
		 
		    @Override
		    protected String doInBackground(AccessToken... params) {

		           // Only the first token passed to execute is used.
		           AccessToken accesstoken = params[0];
		   
		           GraphRequest request = GraphRequest.newMeRequest(accesstoken,
		             new GraphRequest.GraphJSONObjectCallback() {
		              @Override
		              public void onCompleted(JSONObject object, GraphResponse response) {
		               // getString throws JSONException when email or first_name is missing; the
		               // exception is printed and emailid keeps its prior value, initially null.
		               if (object == null) return; // the request failed

		               try {
		                emailid = object.getString("email");
		                username = object.getString("first_name");

		                Log.i("FB2", object.optString("email"));

		               } catch (JSONException e) {
		                e.printStackTrace();
		               }
		   
		              }
		             });
		   
		           Bundle parameters = new Bundle();
		           parameters.putString("fields", "id,first_name,email,gender,birthday");
		           request.setParameters(parameters);
		           request.executeAndWait();

		   return emailid;

			  } 
		    protected void onPostExecute(String file_url) {

		    	// A null email, from a failed request or a missing field, shows the failure dialog
		    	// instead of a lookup.
		    	if (file_url != null) openAndQueryDatabasefb(file_url);
		    	else showAlert();
		    	SharedPreferences prefs = c.getSharedPreferences("locale", MODE_PRIVATE);
				langoption=prefs.getString("locale","");
				
				// Any locale other than "in", including "", is rewritten as "en"; for example "fr"
				// becomes "en".
				if(langoption.equalsIgnoreCase("in")){
			
				editor = prefs.edit();
			
				editor.putString("locale","in");
				editor.commit();
				}
				else{
					editor = prefs.edit();
					
					editor.putString("locale","en");
					editor.commit();
			}	
		    }
}

	 }
