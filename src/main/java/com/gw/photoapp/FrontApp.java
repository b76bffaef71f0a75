/*
 * Runs the app's registration screen, with two ways to create a member: a form posted to the
 * server, or a Facebook login whose profile is then posted to the server. onCreate first checks
 * the stored login; if it allows auto-login, it opens MainActivity. It then applies the saved
 * language and wires up the buttons. A form submission is checked locally, then sent by
 * checkavailable on a worker thread, which moves back to the UI thread to store the member in the
 * "userlogin" and "locale" preferences and the local database. The Facebook path goes through the
 * login callback, the fblogin task and fbregisteronweb, and stores the same kinds of values with
 * "fb" set to "1".
 */
package com.gw.photoapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FrontApp extends Activity {
	private RadioGroup langgroup;
	private RadioButton radiolangButton;
	String langselect;
	Button signinbtn, btnRegister;
	SharedPreferences shared;
	EditText firstname, lastname,address,mobilenumber,useremail,loginname,password,repassword,lang;
	private AccessToken accessToken;
	/**
	 * memid holds the member id read from the "userlogin" preferences at start-up; an empty string
	 * means no member is stored on the device.
	 */
	String txtfirstname, txtlastname,txtaddress,txtmobilenumber,txtuseremail,txtloginname,txtpassword,memid;
	CheckBox chkautologin;
	DatabaseHandler db;
	Context context;
	HttpClient httpclient;
	HttpPost httppost;
	HttpResponse response;
	StringBuffer buffer;
	List<NameValuePair> nameValuePairs;
	// Progress Dialog
	ProgressDialog dialog = null;
	SharedPreferences prefs, prefs2;
	SharedPreferences.Editor editor;
	RadioButton rb1, rb2;
	/**
	 * Filled by fbregisteronweb only when the server answers "registrationok"; it stays null for
	 * any other answer.
	 */
	public String localmemid;
	/**
	 * Holds the server reply split on "_". A reply of "registrationok_42" gives parts[0] =
	 * "registrationok" and parts[1] = "42", and parts[1] is used as the member id. It is written
	 * on the worker thread and read by the UI runnable posted just after.
	 */
	String[] parts;
	String loginemail, loginpassword;
	String regId;
	/**
	 * Stored as the string "1" or "0" rather than a boolean, because the preferences keep it as a
	 * string and onCreate compares it to "1".
	 */
	String autologin = "0";
	
	/**
	 * Language code, either "en" or "in". It starts as the saved "locale" preference and is
	 * overwritten by the radio group when the form is submitted.
	 */
	String langoption;
	SharedPreferences settings;
	
	//fb
	public String fbemailsave;
	/**
	 * Receives the login result that onActivityResult passes on, and hands it to the LoginButton's
	 * callback.
	 */
	CallbackManager callbackManager;
	final String REG_ID = "regId";
    final String APP_VERSION = "appVersion";
    final String TAG = "Register Activity";
    
	
	/**
	 * Sets up the SDK and window, redirects to MainActivity if auto-login applies, then
	 * re-inflates the layout in the saved language before the form's views and listeners are
	 * bound. The Facebook SDK is initialised before the layout holding the LoginButton is
	 * inflated. requestWindowFeature has to come before the first setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FacebookSdk.sdkInitialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.registration_form);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newtitlebarregister);
		db = new DatabaseHandler(getApplicationContext());
		
		prefs = getSharedPreferences("userlogin", 0);
		memid = prefs.getString("memberid", "");
		autologin = prefs.getString("autologin", "");
		loginemail = prefs.getString("loginemail", "");
		loginpassword = prefs.getString("loginpassword", "");
		System.out.println("Pre memid="+memid);
		System.out.println("Pre autologin="+autologin);
		System.out.println("Pre loginemail="+loginemail);
		// Auto-login needs both a stored member id and autologin equal to "1". FrontApp is not
		// finished here, so the rest of the setup still runs and the screen stays on the back
		// stack behind MainActivity.
		if(memid.trim()!=null && !memid.trim().isEmpty() && autologin.equalsIgnoreCase("1"))
		{
			System.out.println("right");
			Intent newAct = new Intent();
			newAct.setClass(this, MainActivity.class);
			startActivity(newAct);
			
		}
		else
		{
			System.out.println("why not");
		}
		
		//Fb registration
		callbackManager = CallbackManager.Factory.create();
		
		// StrictMode.ThreadPolicy exists from API 9. The permit-all policy lets network calls run
		// on the main thread, which is where fbregisteronweb runs when it is called from
		// fblogin.onPostExecute.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
		  // The "email" permission is what lets the Graph "me" request return the email field that
		  // fblogin reads.
		  loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_photos"));
		    
		  loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
		        @Override
		        public void onSuccess(LoginResult loginResult) {
		        	// The fblogin task and the Graph request below run at the same time and do not
		        	// wait for each other. The request's callback opens MainActivity on its own,
		        	// whether or not the task has finished storing the member.
		        	new fblogin(FrontApp.this).execute(loginResult.getAccessToken());
		            accessToken = loginResult.getAccessToken();
		            Log.d("FB", "access token got.");
		            Log.d("FB Access toekn", accessToken.toString());
		            Toast.makeText(FrontApp.this, "Login success",Toast.LENGTH_SHORT).show();
		            
		         // Facebook Email address
		            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

						public void onCompleted(JSONObject object, GraphResponse response) {
							// A null object means the Graph request failed, so the user stays on
							// this screen.
							if (object == null) return; // the request failed
							Log.i("FB1", "complete");
							Log.i("FB1", object.optString("name"));
							Log.i("FB1", object.optString("link"));
							Log.i("FB1", object.optString("id"));
							Log.i("FB1", object.optString("contact_email"));
							Log.i("FB1", object.optString("email"));
							System.out.println("onComplete name="+object.optString("name"));
							System.out.println("onComplete email="+object.optString("email"));
							Intent k = new Intent(getApplicationContext(), MainActivity.class);
				            startActivity(k);
				            finish();
						}
		            	
		            });
		            request.executeAsync();
		            
		        }

		        @Override
		        public void onCancel() {
		            Log.d("FB", "CANCEL");
		            Toast.makeText(FrontApp.this, "Login cancel",Toast.LENGTH_SHORT).show();
		        }

		        @Override
		        public void onError(FacebookException exception) {
		            Log.d("FB", exception.toString());
		            Toast.makeText(FrontApp.this, "Login Error", Toast.LENGTH_SHORT).show();
		        }
		    });
		 
		  settings = getSharedPreferences("locale",0);
		  langoption = settings.getString("locale", "");
		  Toast.makeText(getBaseContext(), "Lang="+langoption, Toast.LENGTH_LONG).show();
			
			
			// The "in" and "en" branches do the same steps with a different locale. Each sets the
			// default Locale, updates the resources' configuration, and re-inflates
			// registration_form so that the string resources resolve in that language. Any other
			// saved value, including an empty one, leaves the first layout as it is.
			if(  langoption.equalsIgnoreCase("in"))
			{
				
				settings.edit().putString("locale", "in").commit();
				String languageToLoad  = "in";
				Locale locale = new Locale(languageToLoad); 
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
				
				
				// Calling setContentView again replaces every view, so each text and hint has to
				// be set again on the new views.
				setContentView(R.layout.registration_form);				

				TextView header_text = (TextView) findViewById(R.id.header_text);
				header_text.setText(R.string.logintext);
				
				TextView firstname = (TextView) findViewById(R.id.firstname);
				firstname.setHint(R.string.regform_firstname);
				
				TextView lastname = (TextView) findViewById(R.id.lastname);
				lastname.setHint(R.string.regform_lastname);
				
				TextView address = (TextView) findViewById(R.id.address);
				address.setHint(R.string.regform_address);
				
				TextView mobilenumber = (TextView) findViewById(R.id.mobilenumber);
				mobilenumber.setHint(R.string.regform_mobilenumber);
				
				TextView useremail = (TextView) findViewById(R.id.useremail);
				useremail.setHint(R.string.regform_useremail);
				
				TextView loginname = (TextView) findViewById(R.id.loginname);
				loginname.setHint(R.string.regform_loginame);
				
				TextView password = (TextView) findViewById(R.id.password);
				password.setHint(R.string.regform_password);
				
				TextView repassword = (TextView) findViewById(R.id.repassword);
				repassword.setHint(R.string.regform_repassword);
				
				CheckBox chkautologin = (CheckBox) findViewById(R.id.chkautologin);
				chkautologin.setText(R.string.loginscreen_autologin);
				
				Button loginbtn = (Button) findViewById(R.id.btnLinkToLoginScreen);
				loginbtn.setText(R.string.regform_alreadylogin);

			}
			if( langoption.equalsIgnoreCase("en"))
			{

				settings.edit().putString("locale", "en").commit();
				String languageToLoad  = "en";
				Locale locale = new Locale(languageToLoad); 
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
				
				
				setContentView(R.layout.registration_form);
				

				TextView header_text = (TextView) findViewById(R.id.header_text);
				header_text.setText(R.string.logintext);
				
				TextView firstname = (TextView) findViewById(R.id.firstname);
				firstname.setHint(R.string.regform_firstname);
				
				TextView lastname = (TextView) findViewById(R.id.lastname);
				lastname.setHint(R.string.regform_lastname);
				
				TextView address = (TextView) findViewById(R.id.address);
				address.setHint(R.string.regform_address);
				
				TextView mobilenumber = (TextView) findViewById(R.id.mobilenumber);
				mobilenumber.setHint(R.string.regform_mobilenumber);
				
				TextView useremail = (TextView) findViewById(R.id.useremail);
				useremail.setHint(R.string.regform_useremail);
				
				TextView loginname = (TextView) findViewById(R.id.loginname);
				loginname.setHint(R.string.regform_loginame);
				
				TextView password = (TextView) findViewById(R.id.password);
				password.setHint(R.string.regform_password);
				
				TextView repassword = (TextView) findViewById(R.id.repassword);
				repassword.setHint(R.string.regform_repassword);
				
				CheckBox chkautologin = (CheckBox) findViewById(R.id.chkautologin);
				chkautologin.setText(R.string.loginscreen_autologin);
				
				Button loginbtn = (Button) findViewById(R.id.btnLinkToLoginScreen);
				loginbtn.setText(R.string.regform_alreadylogin);
				
			}

			
			
		// Looked up only after the possible re-inflation, so the listener is attached to the view
		// that is actually on screen.
		Button loginme = (Button) findViewById(R.id.btnLinkToLoginScreen);

		loginme.setOnClickListener(new View.OnClickListener() {

			public void onClick(View paramView) {

				Intent newAct = new Intent();

				newAct.setClass(FrontApp.this, Loginscreen.class);

				startActivity(newAct);

				finish();

			}

		});

		btnRegister = (Button) findViewById(R.id.btnRegister);
		// The form fields are bound here, after the layout has been swapped, for the same reason.
		// checkavailable later reads these fields from its worker thread.
		firstname = (EditText) this.findViewById(R.id.firstname);
		lastname = (EditText) this.findViewById(R.id.lastname);
		address = (EditText) this.findViewById(R.id.address);
		mobilenumber = (EditText) this.findViewById(R.id.mobilenumber);
		useremail = (EditText)this.findViewById(R.id.useremail);
		loginname = (EditText)this.findViewById(R.id.loginname);
		password = (EditText)this.findViewById(R.id.password);
		repassword = (EditText)this.findViewById(R.id.repassword);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			public void onClick(View paramView) {

				
				// The checkbox state becomes the "1" or "0" string that the registration stores as
				// "autologin".
				CheckBox chkautologin = (CheckBox) findViewById(R.id.chkautologin);
				boolean Checking;
				Checking = chkautologin.isChecked();
				
				if(Checking==true)
				{
					autologin="1";
				}
				if(Checking==false)
				{
					autologin = "0";
				}
				langgroup = (RadioGroup) findViewById(R.id.langgroup);

				// get selected radio button from radioGroup
				int selectedId = langgroup.getCheckedRadioButtonId();
				
				// If no radio button is checked, getCheckedRadioButtonId returns -1 and the
				// default branch keeps the langoption read from preferences. Only if that is empty
				// as well does the code below fall back to "en".
				switch(selectedId)
				{
				case R.id.langeng:
					langoption  = "en";
					break;
				case R.id.langind:
					langoption = "in";
					break;
				default:
					 break;
		
				}
				
				if(langoption.equalsIgnoreCase(""))
				{
					langoption = "en";
				}
					
				System.out.println(loginname.getText().toString().trim());
				System.out.println("reglan="+langoption);
				DatabaseHandler db = new DatabaseHandler(getApplicationContext()); 
				// The local database holds at most the member who registered on this device, so
				// any existing row stops a second registration.
				int rcount = db.getRowCount();
				
				if(rcount>0)
				{
					showAlertRegbefore();
				}
				else
				{
				
				// trim() never returns null, so only the isEmpty tests decide here. A login name
				// or password that is blank after trimming shows "Missing Information".
				if (loginname.getText().toString().trim() == null
						|| loginname.getText().toString().trim().isEmpty() || password.getText().toString().trim() == null
						|| password.getText().toString().trim().isEmpty())  {
					 showAlertlogin();
				}
				else
				{
					// The password and its confirmation are compared after trimming, so "abc "
					// matches "abc". A mismatch shows the same "Missing Information" alert.
					if(password.getText().toString().trim().equals(repassword.getText().toString().trim()))
					{
				// Invoke URL, checking
				// availability---------------------------------------------------------------------------------------------------------------------------------			
				dialog = ProgressDialog.show(FrontApp.this, "",
						"Validating user...", true);
				System.out.println("before check available reglan="+langoption);

				final Runnable uiTask = new Runnable() {
					public void run() {


						checkavailable();
					}
				};

				// The HTTP call runs on a new thread. checkavailable posts its UI work back
				// through runOnUiThread, and the progress dialog stays up until it does.
				new Thread(uiTask).start();
					}
					else
					{
						System.out.println("front app loginname+pass error");
						showAlertlogin();
					}
				}
			}
			}

		});

		

	}

	// Checkavailable method---------------------------------------------------------------------------------------------------------------------------------
	
	public void checkavailable() {
		// Posts the form fields with fb "0" and reads the plain-text reply. On
		// "registrationok_<id>" it stores the member in preferences and the local database and
		// then opens MainActivity; any other reply is shown as the error text.
		// BasicResponseHandler throws for HTTP status 300 or above, and that exception, like any
		// network failure, ends in the catch block with the internet-connection alert.
		try {
			
			System.out.println("call now");

				// Setup the request and invoke the WebSevice
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/normalmobileregister.php");

				nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("firstname", firstname.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("lastname", lastname.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("address", address.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("mobilenumber", mobilenumber.getText().toString().trim()));
                // langoption is always "en" or "in" here, because the click handler fills in the
                // default before starting the thread.
                nameValuePairs.add(new BasicNameValuePair("langselect", langoption));
                nameValuePairs.add(new BasicNameValuePair("useremail", useremail.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("loginname", loginname.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("password", password.getText().toString().trim()));     
                nameValuePairs.add(new BasicNameValuePair("fb", "0"));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				 ResponseHandler<String> responseHandler = new BasicResponseHandler(); 
				 String response = httpclient.execute(httppost, responseHandler);
				// Shutting down the connection manager frees this client's connections; a new
				// client is built on each call.
				httpclient.getConnectionManager().shutdown();

				System.out.println("frontapp from web : "+ response);
				
				// Invoke the Default App webservice here
		        runOnUiThread(new Runnable() {
					public void run() {
						
				
				
				DefaultAppWsClient dawc = new DefaultAppWsClient();
	            String pJsonStr = "{\"function_action\":\"points_triggers\"}";
	            String pMethod = "wms.warehouse.points.triggers";
	            DefaultAppWsClient.execute(pJsonStr, pMethod);
	            
	            dialog.dismiss();
					}
		        
		        });
		         
		        
		        
				// The reply is trimmed before it is split, so trailing whitespace or a newline
				// from the server does not end up in the member id.
				parts = response.trim().split("_");
				System.out.println("front app Response parts : "+parts[0]);

				if (parts[0].equalsIgnoreCase("registrationok")) {

					// Preferences, the local database and the Activity switch all run on the UI
					// thread, which is the thread allowed to touch the views and start Activities.
					runOnUiThread(new Runnable() {
						public void run() {
							System.out.println("front app Response come in");
							txtfirstname = firstname.getText().toString().trim();
							txtlastname = lastname.getText().toString().trim();
							txtaddress = address.getText().toString().trim();
							txtmobilenumber = mobilenumber.getText().toString().trim();
							txtloginname = loginname.getText().toString();
							txtuseremail = useremail.getText().toString();
							txtpassword = password.getText().toString();
							
							
							// Update Shard preferences here
							prefs = getSharedPreferences(
									"userlogin", Context.MODE_PRIVATE);
							editor = prefs.edit();
							editor.putString("loginemail", txtuseremail);
							editor.putString("loginpassword", txtpassword);
							// The first and last names are joined without a separator, so "Ann"
							// and "Lee" are stored as "AnnLee".
							editor.putString("membername", txtfirstname.concat(txtlastname));
							editor.putString("memberid", parts[1]);
							editor.putString("autologin", autologin);
							editor.putString("fb", "0");
							editor.commit();
							
							settings = getSharedPreferences("locale", 0);
							editor = settings.edit();
							editor.putString("locale", langoption);
							editor.commit();
							Toast.makeText(getBaseContext(), "langselect from web="+langoption, Toast.LENGTH_LONG).show();
							
							// insert personal details into the local database
							DatabaseHandler db = new DatabaseHandler(getApplicationContext()); 
							int rcount = db.getRowCount();
							System.out.println("row count from local db="+rcount);
							
							Calendar calendar = Calendar.getInstance();

							// Get current date
							int year = calendar.get(calendar.YEAR);
							// Calendar.MONTH counts from 0, hence the +1. The resulting string is
							// day-month-year without zero padding, so day 5 of MONTH 2 gives
							// "5-3-" followed by the year.
							int month = calendar.get(calendar.MONTH) + 1;
							int day = calendar.get(calendar.DAY_OF_MONTH);
							String created_at = day+"-"+month+"-"+year;
							
							// A row is inserted only while the local table is empty, which keeps
							// at most one normally registered member on the device.
							if(rcount<=0)
							{
								 db.addpersonal(parts[1], txtfirstname, txtlastname, txtaddress, txtmobilenumber, langoption, txtloginname, txtuseremail, txtpassword, created_at, "0"); 
							}
							
							Intent newAct = new Intent();
							
							newAct.setClass(FrontApp.this, MainActivity.class);
							
							startActivity(newAct);
							
							// Passing 0 for both animations switches to MainActivity without a
							// transition.
							overridePendingTransition(0, 0);

							finish();
						}
					});

				} else {
					
					// The raw server reply is shown as the alert message.
					showAlert(response);
				}

		
		}

		catch (Exception e) {
			dialog.dismiss();
			System.out.println("Exception : " + e.getMessage());
			showAlert();

		}
	}
	/**
	 * Registers a Facebook user with the server using only the email and first name, with fb "1".
	 * It returns the new member id, or null when the reply is not "registrationok". Any exception
	 * is printed and swallowed, and the method then returns whatever localmemid held at that
	 * point.
	 */
	public String fbregisteronweb(String fbemail, String fbfirstname) {
			
			System.out.println("call fbemail : "+fbemail);
			
			fbemailsave = fbemail;
			// Reset on each call, so a result from an earlier call cannot leak into this one.
			localmemid = null;
			try {
	
				// Setup the request and invoke the WebSevice
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/normalmobileregister.php");

				nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("useremail", fbemail));
				nameValuePairs.add(new BasicNameValuePair("firstname", fbfirstname));
				nameValuePairs.add(new BasicNameValuePair("fb", "1"));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				 ResponseHandler<String> responseHandler = new BasicResponseHandler(); 
				 String response = httpclient.execute(httppost, responseHandler);
				httpclient.getConnectionManager().shutdown();

				System.out.println("front app register from web response="+ response.toString());
				
				parts = response.trim().split("_");
				System.out.println("front app Response parts : "+parts[0]);
			
				if (parts[0].equalsIgnoreCase("registrationok")) {

					
							System.out.println("Comes in now");
							System.out.println("write member : "+parts[1]);
							localmemid = parts[1];
							System.out.println("just assin id="+localmemid);
							
							
							
							// Update Shard preferences here
							prefs = context.getSharedPreferences(
									"userlogin", Context.MODE_PRIVATE);
							editor = prefs.edit();
							editor.putString("memberid", parts[1]);
							// Facebook members are always set to auto-login, whatever the form's
							// checkbox says.
							editor.putString("autologin", "1");
							editor.commit();
							
							
							
							System.out.println("write member : "+parts[1]);
							
							settings = getSharedPreferences("locale", 0);
							editor = settings.edit();
							// A Facebook registration always stores the English locale.
							editor.putString("locale", "en");
							editor.commit();
				
				} 
				else {
					showAlert(response);
				}
				
			}

			catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			
			return localmemid; // null unless the server registered the member
		}
	// Alert method
	public void showAlert(final String st) {
		// Shows the given text in a modal alert with one OK button. It can be called from any
		// thread because it posts itself to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FrontApp.this);

				builder.setTitle("PhotoApp Error.");
				builder.setMessage(st)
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
	// Builds an HTTP client backed by a thread-safe connection manager
	public static DefaultHttpClient getThreadSafeClient() {
		// A default client is built first only to borrow its parameters and scheme registry. The
		// returned client shares these but uses a ThreadSafeClientConnManager, so it can serve
		// requests from several threads.
		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
		return client;
	}
	/**
	 * Shown when checkavailable hits an exception, and by the handler h for any message other than
	 * 1.
	 */
	public void showAlert() {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FrontApp.this);
				builder.setTitle("iHappy");
				builder.setMessage("Please check internet connection")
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

	/**
	 * Used for both an empty login name or password and a password mismatch.
	 */
	public void showAlertlogin() {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FrontApp.this);
				builder.setTitle("iHappy");
				builder.setMessage("Missing Information")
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
	
	/**
	 * Shown when the local database already holds a registered member.
	 */
	public void showAlertRegbefore() {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FrontApp.this);
				builder.setTitle("iHappy");
				builder.setMessage("You registered before, please login directly.")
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
	/**
	 * Sends message 1 to the handler if a test GET completes within timeout milliseconds, and
	 * message 0 otherwise. The request runs on an inner thread while the outer thread polls the
	 * shared volatile flag every 100 ms.
	 */
	public static void isNetworkAvailable(final Handler handler,
			final int timeout) {
		// ask fo message '0' (not connected) or '1' (connected) on 'handler'
		// the answer must be send before before within the 'timeout' (in
		// milliseconds)

		new Thread() {
			// volatile so that the outer thread's polling sees the write made by the inner request
			// thread.
			private volatile boolean responded = false;

			@Override
			public void run() {
				// set 'responded' to TRUE if a test request to the check host succeeds
				new Thread() {
					@Override
					public void run() {
						HttpGet requestForTest = new HttpGet("http://www.connectivity-check.example");

						try {
							// Any completed response sets the flag, whatever its status code. Only
							// an exception leaves it false.
							new DefaultHttpClient().execute(requestForTest); // can
																				// last...
							responded = true;
						} catch (Exception e) {
						}
					}
				}.start();

				try {
					int waited = 0;
					while (!responded && (waited < timeout)) {
						sleep(100);
						if (!responded) {
							// The wait count grows only while no response has arrived. With a
							// timeout of 1000 the loop sleeps at most ten times before giving up.
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// The finally block makes sure exactly one message is sent, even if the
					// polling thread is interrupted.
					if (!responded) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}
		}.start();
	}
	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the Activity.
	 * Message 1 only logs; any other value brings up the internet-connection alert.
	 */
	Handler h = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.out.println("good");
				break;

			default:
				System.out.println("bad");
				showAlert();
				break;
			}

		}
	};
	/**
	 * Passes the Facebook login Activity's result to callbackManager; this is what triggers
	 * onSuccess, onCancel or onError on the LoginButton callback.
	 */
	public void onActivityResult(int requestCode,int resultCode,Intent data){
	    super.onActivityResult(requestCode,resultCode,data);
	    callbackManager.onActivityResult(requestCode,resultCode,data); 
	}
	
	
	/**
	 * Fetches the Facebook profile in the background, then on the UI thread registers it with the
	 * server and stores the member locally.
	 */
	class fblogin extends AsyncTask<AccessToken,String,ArrayList<String>>  {
		String username;
		String emailid;
		SharedPreferences shared;
		SharedPreferences.Editor editor;
		private Context c;
		public fblogin(Context c){	
		this.c=c;
		}
		
		@Override		
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override		
		/**
		 * getting Facebook Data
		 * 
		 * */
		protected ArrayList<String> doInBackground(AccessToken... params) {
			// executeAndWait blocks until the Graph callback has run, so the list is complete when
			// it is returned. The list holds [email, first name], or stays empty if either field
			// is missing, because getString throws before anything is added.
			final ArrayList<String> arrayList = new ArrayList<String>();
			 GraphRequest request = GraphRequest.newMeRequest(
			            params[0],
			            new GraphRequest.GraphJSONObjectCallback() {
			                @Override
			                public void onCompleted(JSONObject object, GraphResponse response) {
			                    if (object == null) return; // the request failed
			                    try {
			                    	 
			                        username = object.getString("first_name");
			                    
			                   
			                        emailid = object.getString("email");
			                        Log.i("FB2",  object.optString("email"));
			                        System.out.println("doinbackground="+emailid);
			                        arrayList.add(emailid);
			                        arrayList.add(object.getString("first_name"));
			                     
			                    } catch (JSONException e) {
			                        e.printStackTrace();
			                    }
			                }
			            });
			 
			        Bundle parameters = new Bundle();
			        // Without the fields parameter the Graph API returns only a few default
			        // fields, and first_name and email could be missing.
			        parameters.putString("fields", "id,first_name,email,gender,birthday");
			        request.setParameters(parameters);
			        request.executeAndWait();
		  return arrayList;
		}
		/**
		 * Only a two-element list continues. If registration returns a null member id, nothing is
		 * stored. Otherwise the login preferences get the placeholder password "facebook", fb "1"
		 * and auto-login "1", and a local row with empty address and phone fields is written once.
		 */
		protected void onPostExecute(ArrayList<String> file_url) {

		// save in to share preferences
		SharedPreferences prefs = c.getSharedPreferences(
				"userlogin", Context.MODE_PRIVATE);
		if (file_url.size() < 2) return; // the profile gave no e-mail or first name
		String fbemail = file_url.get(0);
		String fbfirstname = file_url.get(1);
		FrontApp app = new FrontApp();
		String memid = app.fbregisteronweb(fbemail,fbfirstname);
		if (memid == null) return;
		
		Log.i("FB3",  "return memid="+memid);
		Log.i("FB3",  "return vlue="+file_url);
		editor = prefs.edit();
		editor.putString("loginemail", fbemail);
		editor.putString("loginpassword", "facebook");
		editor.putString("memberid", memid);
		editor.putString("membername", fbfirstname);
		editor.putString("autologin", "1");
		editor.putString("fb", "1");
		editor.commit();
		
		SharedPreferences prefs2 = c.getSharedPreferences("locale", 0);
		editor = prefs2.edit();
		editor.putString("locale", "en");
		editor.commit();
		
		// insert personal details into the local database
		DatabaseHandler db = new DatabaseHandler(c); 
		int rcount = db.getRowfbCount();
		System.out.println("row count from local db="+rcount);
		
		Calendar calendar = Calendar.getInstance();

		// Get current date
		int year = calendar.get(calendar.YEAR);
		int month = calendar.get(calendar.MONTH) + 1;
		int day = calendar.get(calendar.DAY_OF_MONTH);
		String created_at = day+"-"+month+"-"+year;
		System.out.println("lcoalmem="+memid);
		System.out.println("local email="+file_url);
			// getRowfbCount counts only Facebook rows, so a row is inserted only if no Facebook
			// member is stored yet.
			if(rcount<=0)
			{
				db.addpersonalfb(memid, fbfirstname, "", "", "", "en", "", fbemail, "", created_at, "1"); 
			}
		
	}
}
}
