/*
 * Shows the login screen, and opens MainActivity at once when the "userlogin" preferences hold a
 * member id with autologin "1". A typed login is checked against the local profile table using a
 * hashed password. When no local profile exists at all, the credentials are posted to the server
 * on a background thread instead; the first JSON record returned is saved into the local database
 * and the preferences, and then MainActivity opens. Facebook login goes through the SDK's
 * LoginButton, whose result reaches its callback through onActivityResult and callbackManager. The
 * "userlogin", "orderstatus" and "locale" preference files are the state this screen shares with
 * the rest of the app.
 */
package com.gw.photoapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loginscreen extends Activity {
	private ArrayList<String> results = new ArrayList<String>();
	ArrayList<Item> rowItems = new ArrayList<Item>();
	/**
	 * Shared by openAndQueryDatabase and openAndQueryDatabasefb, which reassign it on each call
	 * and close it in their finally blocks.
	 */
	private SQLiteDatabase newDB;
	/**
	 * Typed logins are looked up in tableName by loginname and password hash; Facebook logins are
	 * looked up in tablefbName by email.
	 */
	private String tableName = "profiledetails";
	private String tablefbName = "profiledetailsfb";
	EditText loginname;
	EditText password;
	HttpPost httppost;
	HttpResponse response;
	HttpClient httpclient;
	List<NameValuePair> nameValuePairs;
	/**
	 * prefs holds the "userlogin" file, settings holds "locale" and prefsorderstatus holds
	 * "orderstatus".
	 */
	SharedPreferences prefs,settings,prefsorderstatus;
	String txtloginname;
	String txtpassword;
	/**
	 * memidcolumn takes the member id of the last matching cursor row; autologin holds the string
	 * "1" or "0", never a boolean.
	 */
	String memidcolumn,autologin,memid,loginemail,loginpassword,langoption;
	StringBuffer buffer;
	/**
	 * editor is reused for whichever preference file is being written, and each batch ends with
	 * commit before editor is pointed at another file.
	 */
	SharedPreferences.Editor editor,editorloginstate;
	private ActionBar actionbar;
	/**
	 * Created only when openAndQueryDatabase takes the server path, and dismissed in login(); it
	 * stays null on every other path.
	 */
	ProgressDialog dialog = null;
	private Context c;
	Boolean sessionExpired;
	private AccessToken accessToken;
	CallbackManager callbackManager;
	private AccessToken facebookAccessToken;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The SDK is initialised before setContentView inflates the layout that holds the
		// LoginButton widget.
		FacebookSdk.sdkInitialize(getApplicationContext());
		// finish() only marks the activity to close, so onCreate keeps running; the second EXIT
		// check below also logs the Facebook session out.
		if (getIntent().getBooleanExtra("EXIT", false)){
		    finish();
		}
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView and setFeatureInt after it, so
		// the custom title bar layout gets applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.loginscreen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarlogin);
		
		
		prefs = this.getSharedPreferences(  
		      "userlogin", Context.MODE_PRIVATE); 
		// Every key defaults to "", so on a first run the auto-login check below fails and the
		// form stays on screen.
		memid = prefs.getString("memberid", ""); 
		autologin = prefs.getString("autologin", ""); 
		loginemail = prefs.getString("loginemail", ""); 
		loginpassword = prefs.getString("loginpassword", ""); 
		prefsorderstatus = this.getSharedPreferences(  
			      "orderstatus", Context.MODE_PRIVATE);
		// Clears any stored order id each time the login screen is created.
		editor = prefsorderstatus.edit();
		editor.putString("orderid","");
		editor.commit();
		
		System.out.println("Loginscreen Pre memid="+memid);
		System.out.println("Loginscreen Pre autologin="+autologin);
		System.out.println("Loginscreen Pre loginemail="+loginemail);
		
		if (getIntent().getBooleanExtra("EXIT", false)){
			//If you are using facebook login, do following
			LoginManager.getInstance().logOut();
		    System.out.println("EXIT comes");
			finish();
		}else{
			System.out.println("access token="+AccessToken.getCurrentAccessToken());
			
			// Auto-login needs a member id that is nonblank after trimming and autologin equal to
			// "1", ignoring case; then MainActivity opens and this screen closes without showing
			// the form.
			if(memid.trim()!= null && !memid.trim().isEmpty() && autologin.equalsIgnoreCase("1")){
				System.out.println("right");
				Intent newAct = new Intent();
				newAct.setClass(Loginscreen.this  , MainActivity.class);
				startActivity(newAct);

				finish();
			}else{
				System.out.println("why not");
			}

			// Any stored value other than "in", including "", falls back to "en". Each branch
			// writes its code back, so a first run stores "en".
			settings = getSharedPreferences("locale",Context.MODE_PRIVATE);
			langoption = settings.getString("locale","");  

			if(langoption.equalsIgnoreCase("in")){
				
				String languageToLoad  = "in"; // your language
				Locale locale = new Locale(languageToLoad);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				// updateConfiguration changes resources after the layout has already been
				// inflated, which is why every text and hint below is set again from resources.
				// These locals shadow the loginname and password fields; the login click handler
				// looks the views up again.
				getBaseContext().getResources().updateConfiguration(config, 
				getBaseContext().getResources().getDisplayMetrics());

				TextView header_text  = (TextView) findViewById(R.id.header_text);
				header_text.setText(R.string.logintext);
				
				EditText loginname = (EditText)findViewById(R.id.loginname);
				loginname.setHint(R.string.loginscreen_loginname);
				
				EditText password = (EditText)findViewById(R.id.password);
				password.setHint(R.string.loginscreen_password);
				
				CheckBox chkautologin = (CheckBox)findViewById(R.id.chkautologin);
				chkautologin.setText(R.string.loginscreen_autologin);
				
				Button loginbtn = (Button)findViewById(R.id.loginbtn);
				loginbtn.setText(R.string.logintext);
				
				TextView textnotyetreg = (TextView)findViewById(R.id.textnotyetreg);
				textnotyetreg.setText(R.string.loginscreen_notreg);				
				
				Button btnLinkToLoginScreen = (Button)findViewById(R.id.btnLinkToLoginScreen);
				btnLinkToLoginScreen.setText(R.string.loginscreen_clickreg);
				
				settings = getSharedPreferences("locale",Context.MODE_PRIVATE);
				editor = settings.edit();
				editor.putString("locale","in");
				editor.commit();
			}else{

				
				String languageToLoad  = "en"; // your language
				Locale locale = new Locale(languageToLoad);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, 
				getBaseContext().getResources().getDisplayMetrics());

				TextView header_text  = (TextView) findViewById(R.id.header_text);
				header_text.setText(R.string.logintext);
				
				EditText loginname = (EditText)findViewById(R.id.loginname);
				loginname.setHint(R.string.loginscreen_loginname);
				
				EditText password = (EditText)findViewById(R.id.password);
				password.setHint(R.string.loginscreen_password);
				
				CheckBox chkautologin = (CheckBox)findViewById(R.id.chkautologin);
				chkautologin.setText(R.string.loginscreen_autologin);
				
				Button loginbtn = (Button)findViewById(R.id.loginbtn);
				loginbtn.setText(R.string.logintext);
				
				TextView textnotyetreg = (TextView)findViewById(R.id.textnotyetreg);
				textnotyetreg.setText(R.string.loginscreen_notreg);				
				
				Button btnLinkToLoginScreen = (Button)findViewById(R.id.btnLinkToLoginScreen);
				btnLinkToLoginScreen.setText(R.string.loginscreen_clickreg);
				
				settings = getSharedPreferences("locale",Context.MODE_PRIVATE);
				editor = settings.edit();
				editor.putString("locale","en");
				editor.commit();
			}
			// The button with id btnLinkToLoginScreen opens FrontApp and closes this screen.
			Button loginme = (Button)findViewById(R.id.btnLinkToLoginScreen);
			loginme.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent newAct = new Intent();
					newAct.setClass(Loginscreen.this  , FrontApp.class);
					startActivity(newAct);
					finish();
				}

			}); 
		}

		// Attached outside the EXIT branch. Both fields are trimmed first, so an entry of "  "
		// counts as empty and brings up the missing-field alert instead of a lookup.
		findViewById(R.id.loginbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				loginname = (EditText) findViewById(R.id.loginname);
				password = (EditText) findViewById(R.id.password);
				txtloginname = loginname.getText().toString().trim();
				txtpassword = password.getText().toString().trim();

				if(txtloginname.equalsIgnoreCase("") || txtpassword.equalsIgnoreCase("")){
					showmissingpass();
				}
				else{
					openAndQueryDatabase(txtloginname,txtpassword);
				}
			}
		});
		////////////fb login api//////////////////
		callbackManager = CallbackManager.Factory.create();

		// Lets network and disk access run on the main thread on API levels above 9.
		if (Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
		// Facebook asks the user for these read permissions when they tap the LoginButton.
		loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_photos"));
		// Callback registration
		loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			// The fblogin task is started with the token, and a separate /me Graph request is then
			// sent asynchronously. The two run independently, so the order in which they finish is
			// not fixed.
			public void onSuccess(LoginResult loginResult) {

				new fblogin(Loginscreen.this).execute(loginResult.getAccessToken());
				// App code
				accessToken = loginResult.getAccessToken();
				Log.d("FB", "access token got.");
				Log.d("FB Access toekn", accessToken.toString());
				Toast.makeText(Loginscreen.this, "Login success", Toast.LENGTH_SHORT).show();

				// get facebook profile
				GraphRequest request = GraphRequest.newMeRequest(accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						// A null object means the Graph request returned no profile; in that case
						// nothing is opened and this screen stays.
						if (object == null) return; // the request failed
						DatabaseHandler db = new DatabaseHandler(c);

						Log.i("FB1",
						"complete");

						Log.i("FB1",
						object.optString("name"));

						Log.i("FB1",
						object.optString("link"));

						Log.i("FB1",
						object.optString("id"));
						
						Log.i("FB1",
						object.optString("contact_email"));
						
						Log.i("FB1",
						object.optString("email"));
						System.out.println("new photoapp fb add email="+object.optString("email"));
						// Every logged field is only printed; the only effect of a successful
						// profile fetch is opening MainActivity and closing this screen.
						Intent k = new Intent(getApplicationContext(), MainActivity.class);
						startActivity(k);
						finish();
					}
				});
				request.executeAsync();
			}

			public void onCancel() {
				// App code
				Log.d("FB", "CANCEL");
				Toast.makeText(Loginscreen.this, "Login cancel", Toast.LENGTH_SHORT).show();
			}

			public void onError(FacebookException exception) {
				// App code
				Log.d("FB", exception.toString());
				Toast.makeText(Loginscreen.this, "Login Error", Toast.LENGTH_SHORT).show();
			}
		});
	}
	////////////check login//////////////////////////////////////////////
	private void openAndQueryDatabase(final String login, final String pass) {
		// The outcome depends on two counts: rcount, the rows matching the login and the
		// passwordHash(login, pass) value, and localdbcount from getRowCount. For example, with
		// one local profile and a wrong password, rcount is 0 and localdbcount is 1, so showAlert
		// runs. With localdbcount 0, only the server thread decides the result.
		try {
			DatabaseHandler dbHelper = new DatabaseHandler(this.getApplicationContext()); 
			newDB = dbHelper.getWritableDatabase();
			Cursor c = newDB.rawQuery("SELECT * FROM " + tableName + 
					" where loginname=? and password=?", new String[]{login, DatabaseHandler.passwordHash(login, pass)});
			int rcount = c.getCount(); 
			
			int localdbcount = dbHelper.getRowCount();
			
			
			if(localdbcount<=0){ // no local profile at all
				System.out.println("no local profile");
				dialog = ProgressDialog.show(Loginscreen.this, "",  
		                "Validating user...", true);
				
				// The HTTP call runs off the UI thread; login() switches back with runOnUiThread
				// before touching views.
				Thread loginThread = new Thread() {
					public void run() {
						login(login,pass);
					}
				};
				loginThread.start();
			}
			else{
				System.out.println("has local profile");
				
			}
			
			
			// If several rows match, the loop leaves memidcolumn holding the member id of the last
			// row.
			if (c != null) {
				if (c.moveToFirst()) {
					do {

						memidcolumn = c.getString(c.getColumnIndex("memberid"));
						System.out.println("myloginid="+memidcolumn);
					} while (c.moveToNext());
				}
				c.close();
			}
			// c is your Cursor
			if(rcount > 0){
				System.out.println("rcounr here="+rcount);
				// The checkbox state is stored as autologin "1" or "0", which the next onCreate
				// reads to decide whether to skip this screen.
				boolean is_checked = ((CheckBox) findViewById(R.id.chkautologin)).isChecked();
				if(is_checked){
					autologin = "1";
				}if(!is_checked){
					autologin = "0";
				}

				prefs = this.getSharedPreferences(  
						"userlogin", Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putString("memberid", memidcolumn);
				editor.putString("autologin", autologin);
				// fb "0" marks a session that started from a typed login rather than Facebook.
				editor.putString("fb","0");
				editor.commit();
				System.out.println("why here login memid="+memidcolumn);
				Intent newAct = new Intent();
				newAct.setClass(Loginscreen.this, MainActivity.class);
				startActivity(newAct); 
				overridePendingTransition(0, 0);
			}else if(localdbcount>0){ // with no local profile the server's answer decides
				showAlert();
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		} finally {
			// The finally block closes the database on both success and SQLiteException; the
			// cursor was closed separately above.
			if (newDB != null)
				newDB.close();
		}


	}
	
	//API request
		void login(String login,String password){
			// Sends username and password as URL-encoded form fields. BasicResponseHandler returns
			// the response body as a string and throws for a status of 300 or above, which sends
			// control to the catch below.
			try{
				System.out.println("Pass login="+login);
				httpclient=new DefaultHttpClient();
				httppost= new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/checkexistinguser.php");
				nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("username",login));
				nameValuePairs.add(new BasicNameValuePair("password",password));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				//Execute HTTP Post Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				final String response = httpclient.execute(httppost, responseHandler);
	 	System.out.println("Response : " + response);

				// Parsing and saving are done on the UI thread because the same block reads the
				// checkbox, shows a toast and starts an activity.
				runOnUiThread(new Runnable() {
					public void run() {
						System.out.println("Response2 : " + response);
						DatabaseHandler db;
						try {
							db = new DatabaseHandler(
									Loginscreen.this.getApplicationContext());
							// The response must be a JSON array whose first object holds every key
							// read below. A body like "[]", a non-array body or a missing key
							// throws JSONException, which shows "User not Found." instead.
							JSONArray jsonArray = new JSONArray(response);
							JSONObject e = jsonArray.getJSONObject(0);
							String firstname = e.getString("firstname");
							String lastname = e.getString("lastname");
							String memberid = e.getString("memberid");
							String address = e.getString("address");
							String mobileno = e.getString("mobilenumber");
							String lang = e.getString("langselect");
							String email = e.getString("useremail");
							String loginname = e.getString("loginname");
							// The password value from the server's record is the one written to
							// "loginpassword" below, not the text typed on this screen.
							String password = e.getString("password");
							String fb = e.getString("fb");
							
							Calendar calendar = Calendar.getInstance();
							int year = calendar.get(Calendar.YEAR);
							// Calendar.MONTH is zero-based, hence the +1. Day 5 of the third month
							// produces "5-3-" followed by the year, with no zero padding.
							int month = calendar.get(Calendar.MONTH) + 1;
							int day = calendar.get(Calendar.DAY_OF_MONTH);
							String created_at = day+"-"+month+"-"+year;
							db.addpersonal(memberid, firstname, lastname, address, mobileno, lang,loginname,email,password,created_at,fb);
							
							boolean is_checked = ((CheckBox) findViewById(R.id.chkautologin)).isChecked();
							if(is_checked){
								autologin = "1";
							}if(!is_checked){
								autologin = "0";
							}

							prefs = Loginscreen.this.getSharedPreferences(  
									"userlogin", Context.MODE_PRIVATE); 
							editor = prefs.edit();
							editor.putString("loginemail",loginname);
							editor.putString("loginpassword",password);
							editor.putString("memberid", memberid);
							editor.putString("autologin", autologin);
							editor.putString("fb","0");
							editor.commit();
							
							settings = getSharedPreferences("locale",Context.MODE_PRIVATE);
							editor = settings.edit();
							// Writes back langoption, the language read from preferences in
							// onCreate, not the langselect value from the server.
							editor.putString("locale",langoption);
							editor.commit();
							Toast.makeText(Loginscreen.this, "Login Success", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(Loginscreen.this, MainActivity.class));
						} catch (JSONException e) {
							e.printStackTrace();
							showAlertlogin(); // "Fail" or no member in the answer
						}
						// Runs after both success and JSON failure, so the progress dialog always
						// closes on these paths.
						dialog.dismiss();
					}
				});
				
				
			}
			catch(Exception e){
				dialog.dismiss(); 
				System.out.println("Exception : " + e.getMessage());

			}
		}
		/**
		 * Alert for a server answer that did not yield a member record; runOnUiThread lets it be
		 * called from any thread.
		 */
		public void showAlertlogin(){
			runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(Loginscreen.this);
					builder.setTitle("Login Error.");
					builder.setMessage("User not Found.")
					.setCancelable(false)
					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
		}

	/**
	 * Shown by the login button handler when either trimmed field is empty.
	 */
	public void showmissingpass() {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Loginscreen.this); 
				builder.setTitle("iHappy"); 
				builder.setMessage("Please provide login name and password.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

	}
	
	/////check pursued facebook login//////
	public void openAndQueryDatabasefb(String email) {
		// Looks up the Facebook profile table by email only. On a match it stores the email, the
		// literal password "facebook", the member id, autologin "1" and fb "1", then opens
		// MainActivity. With no match it does nothing.
		try {
			System.out.println("call fb");
			DatabaseHandler dbHelper = new DatabaseHandler(this.getApplicationContext()); 
			newDB = dbHelper.getWritableDatabase();
			Cursor c = newDB.rawQuery("SELECT * FROM " + tablefbName + " where email=? ", new String[]{email});
			int rcount = c.getCount(); 
			
			System.out.println("c count="+rcount);
			
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						memidcolumn = c.getString(c.getColumnIndex("memberid"));

					} while (c.moveToNext());
				}
				c.close();
			}
			// c is your Cursor
			if(rcount > 0){
				boolean is_checked = ((CheckBox) findViewById(R.id.chkautologin)).isChecked();
				if(is_checked){
					autologin = "1";
				}if(!is_checked){
					autologin = "0";
				}
				prefs = this.getSharedPreferences(  
						"userlogin", Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putString("loginemail",email);
				editor.putString("loginpassword","facebook");
				editor.putString("memberid", memidcolumn);
				editor.putString("autologin", "1");
				editor.putString("fb","1");
				editor.commit();
				System.out.println("fb login memid="+memidcolumn);
				System.out.println("fb login email="+email);
				Intent newAct = new Intent();
				newAct.setClass(Loginscreen.this, MainActivity.class);
				startActivity(newAct); 
				overridePendingTransition(0, 0);
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
		} finally {
			if (newDB != null)
				newDB.close();
		}
	}
	
	/**
	 * Shown by openAndQueryDatabase when local profiles exist but none matches the login and
	 * password hash.
	 */
	public void showAlert(){
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(Loginscreen.this);
				builder.setTitle("iHappy Alert");
				builder.setMessage("Login Failed")
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login activity's result to callbackManager, which is what triggers the
		// LoginButton's onSuccess, onCancel or onError callbacks.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// sessionExpired becomes the token's isExpired() value when a token is held, and true when
		// there is none.
		if(facebookAccessToken != null){
			sessionExpired = facebookAccessToken.isExpired();
			System.out.println("sesso1="+sessionExpired);
			Intent newAct = new Intent();
			newAct.setClass(this  , MainActivity.class);
		}
		else{
			sessionExpired = true;
			System.out.println("sesso2="+sessionExpired);
		}

	}
}
