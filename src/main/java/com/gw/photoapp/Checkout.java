/*
 * Runs the checkout screen for pending photo prints. On creation it fetches the member's point
 * balance from the web service and counts the local orderdetails rows still marked
 * ordercomplete='0', charging one point per row. If the balance covers that count, a stored order
 * id is reused or generated, and the confirm button copies the pending rows' file paths into map
 * and starts uploadToServer. That task first pushes the order to the warehouse service, then posts
 * each photo as a base64 JPEG, and only on full success records the order locally and opens the QR
 * code screen. orderid, memid, memname, creditpoints and map are shared between onCreate, the
 * click handler and the task.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gw.qrcode.GenerateQRCodeActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Checkout extends Activity {

	/**
	 * Endpoint each photo is posted to by uploadToServer, built from the server base of
	 * DefaultAppWsClient.
	 */
	public static String URL = DefaultAppWsClient.SERVER + "/ihappy/orderimageupload.php";

	String txtmobilenumber;
	String pJsonStr = "", pMethod = "";
	Context context;
	String txtfirstname;
	String txtlastname;
	String txtaddress;
	String txtuseremail;
	String txtpassword;
	Button signinbtn;
	String memname, memid, langoption;
	EditText firstname;
	EditText lastname;
	EditText address;
	EditText mobilenumber;
	EditText useremail;
	EditText loginname;
	EditText password;
	RadioButton rb1;
	RadioButton rb2;
	CheckBox chkautologin;
	String langselect;
	String autologin = "0";
	EditText lang;
	HttpClient httpclient;
	HttpPost httppost;
	private ProgressBar progressBar;
	private TextView txtPercentage, textview1;
	private TextView creditpointsview;
	ProgressDialog dialog = null;
	/**
	 * File paths read from the orderdetails column of pending rows; refilled on each confirm tap
	 * and read by uploadToServer on its background thread.
	 */
	public ArrayList<String> map = new ArrayList<String>();
	HttpResponse response;
	StringBuffer buffer;
	EditText showtext;
	List<NameValuePair> nameValuePairs;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Button btnRegister;
	int getInt;
	/**
	 * Base64 text of the most recently encoded JPEG, overwritten for each photo in the upload
	 * loop.
	 */
	String ba1;
	String picturePath;
	String[] parts;
	SharedPreferences settings, shared;

	final String REG_ID = "regId";
	final String APP_VERSION = "appVersion";
	final String TAG = "Register Activity";
	String regId;

	private SQLiteDatabase newDB, newDB2;
	private String tableNameOrderDetails = "orderdetails";
	/**
	 * Points this order costs: one per pending orderdetails row, counted once in onCreate, and
	 * also sent as every price and amount in the order JSON.
	 */
	int creditpoints = 0;
	/**
	 * Member's balance from the points service; stays 0 when the reply cannot be parsed as JSON
	 * with data.points, so any pending row then fails the balance check.
	 */
	int userwebcredits = 0;
	int uploadcount = 0;
	private EditText upmessage;
	/**
	 * Six-character id kept in the orderstatus preferences, so later visits reuse it while that
	 * preference still holds it.
	 */
	String orderid;
	SharedPreferences prefsorderstatus;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.checkoutform);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newtitlebarback);

		prefs = getSharedPreferences("userlogin", Context.MODE_PRIVATE);
		memid = prefs.getString("memberid", "");
		memname = prefs.getString("membername", "");

		DefaultAppWsClient ms = new DefaultAppWsClient();
		// memid is inserted as is, so it is empty when the userlogin preferences hold no member
		// id.
		pJsonStr = "{\"cust_id\":\"" + memid + "\"}";
		pMethod = "wms.warehouse.points.fb";

		// The reply is read as JSON whose data value holds a points field; for example, points "5"
		// gives userwebcredits 5.
		String resturnresult = ms.execute(pJsonStr, pMethod);

		System.out.println("return recheckout=" + resturnresult);

		try {
			JSONObject jsonObj = new JSONObject(resturnresult);
			String j = jsonObj.getString("data");
			System.out.println("JSON data=" + j);

			// data is read with getString and then parsed again, which works whether the service
			// sends it as a string or as a nested object.
			JSONObject p = new JSONObject(j);
			// we can pull out individual components of the object
			String points = p.getString("points");
			userwebcredits = Integer.valueOf(points);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		findViewById(R.id.header_left_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				});

		try {
			DatabaseHandler dbHelper = new DatabaseHandler(
					getApplicationContext());
			newDB = dbHelper.getWritableDatabase();

			// Counts pending rows by stepping the cursor, one point per row, so three unfinished
			// photos cost three points.
			Cursor c = newDB.rawQuery("SELECT * FROM " + tableNameOrderDetails
					+ " where ordercomplete='0'", null);

			if (c != null) {
				if (c.moveToFirst()) {
					do {

						creditpoints = creditpoints + 1;

					} while (c.moveToNext());
				}
				c.close();
			}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");
		} finally {
			// Closed here; the confirm handler and onPostExecute each reopen the database
			// themselves.
			if (newDB != null)
				newDB.close();
		}

		// An equal balance and cost is enough: 3 points with 3 pending rows proceeds, while 2
		// points shows the alert and hides the confirm button.
		if (userwebcredits < creditpoints) {

			showAlert("Not enough points");
			findViewById(R.id.btnRegister).setVisibility(View.GONE);

		} else {

			System.out.println("This order will deduct " + creditpoints
					+ " points");

			// This dbHelper is the one the confirm handler captures to reopen the database on each
			// tap.
			DatabaseHandler dbHelper = new DatabaseHandler(
					getApplicationContext());
			newDB = dbHelper.getWritableDatabase();
			newDB2 = dbHelper.getWritableDatabase();

			// generate order id here

			prefsorderstatus = getSharedPreferences("orderstatus",
					Context.MODE_PRIVATE);
			orderid = prefsorderstatus.getString("orderid", "");

			// An id from an earlier visit is kept, so repeated checkouts send the same oid and tid
			// values.
			if (orderid == null || orderid.isEmpty()) {

				orderid = random();
				prefsorderstatus = getSharedPreferences("orderstatus",
						Context.MODE_PRIVATE);
				editor = prefsorderstatus.edit();
				editor.putString("orderid", orderid);
				editor.commit();

			}

			prefs = getSharedPreferences("userlogin", Context.MODE_PRIVATE);
			memid = prefs.getString("memberid", "");
			memname = prefs.getString("membername", "");
			System.out.println("this member id is =" + memid);

			// Lifts the main-thread restrictions on this thread for API levels above 9.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			settings = getSharedPreferences("locale", Context.MODE_PRIVATE);
			langoption = settings.getString("locale", "");

			// For a saved locale of in or en, the default locale and resources are switched and
			// the layout is inflated again so its strings load in that language. Views must
			// therefore be looked up only after this point.
			if (langoption.equalsIgnoreCase("in")) {
				settings.edit().putString("locale", "in").commit();

				String languageToLoad = "in"; // your language
				Locale locale = new Locale(languageToLoad);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext()
						.getResources()
						.updateConfiguration(
								config,
								getBaseContext().getResources()
										.getDisplayMetrics());

				setContentView(R.layout.checkoutform);
				TextView status = (TextView) findViewById(R.id.textView1);
				status.setText(R.string.chkoutform_confirmprint);

			}
			if (langoption.equalsIgnoreCase("en")) {
				settings.edit().putString("locale", "en").commit();

				String languageToLoad = "en"; // your language
				Locale locale = new Locale(languageToLoad);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext()
						.getResources()
						.updateConfiguration(
								config,
								getBaseContext().getResources()
										.getDisplayMetrics());

				setContentView(R.layout.checkoutform);
				TextView status = (TextView) findViewById(R.id.textView1);
				status.setText(R.string.chkoutform_confirmprint);

				// This local shadows the field, which is assigned from the same view just below.
				Button btnRegister = (Button) findViewById(R.id.btnRegister);
				btnRegister.setText(R.string.chkoutform_confirmprint);

			}

			// Views are looked up again here because setContentView above may have replaced the
			// ones inflated first.
			btnRegister = (Button) findViewById(R.id.btnRegister);
			firstname = (EditText) findViewById(R.id.firstname);
			lastname = (EditText) findViewById(R.id.lastname);
			address = (EditText) findViewById(R.id.address);
			mobilenumber = (EditText) findViewById(R.id.mobilenumber);

			rb1 = (RadioButton) findViewById(R.id.langeng);
			rb2 = (RadioButton) findViewById(R.id.langind);
			chkautologin = (CheckBox) findViewById(R.id.chkautologin);
			new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (chkautologin.isChecked()) {
						autologin = "1";

					} else {
						autologin = "0";
					}

				}
			};

			useremail = (EditText) findViewById(R.id.useremail);
			loginname = (EditText) findViewById(R.id.loginname);
			password = (EditText) findViewById(R.id.password);

			// showtext refers to the mobilenumber field, which is reused to show the point cost.
			showtext = (EditText) findViewById(R.id.mobilenumber);

			showtext.setText("This order will deduct " + creditpoints
					+ " points");

			// Each tap rebuilds map from the pending rows, so the current rows are uploaded.
			// creditpoints is not recounted here and keeps its value from onCreate.
			btnRegister.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					System.out.println("click me here");

					try {

						System.out.println("press ok");

						newDB = dbHelper.getWritableDatabase(); // a tap before closed it
						// Cleared first so a second tap does not upload the same paths twice.
						map.clear();
						Cursor c = newDB.rawQuery("SELECT * FROM "
								+ tableNameOrderDetails
								+ " where ordercomplete='0'", null);

						if (c != null) {
							if (c.moveToFirst()) {
								do {

									c.getString(c.getColumnIndex("orderID"));
									String itemdetails = c.getString(c
											.getColumnIndex("orderdetails"));

									String complete = c.getString(c
											.getColumnIndex("ordercomplete"));

									System.out.println("photo details="
											+ itemdetails);

									System.out
											.println("complete=" + complete);

									// The orderdetails column holds the photo's file path, which
									// doInBackground decodes.
									map.add(itemdetails);

								} while (c.moveToNext());
							}
							c.close();
						}
						System.out.println("consolidted map=" + map);

						// With no pending rows, the cart-empty dialog appears and nothing is sent.
						if(map.isEmpty()){

							showalert();
						}else
						{

						System.out.println("not em");

						// A new task is created on each tap because an AsyncTask instance can
						// execute only once.
						new uploadToServer().execute();
						}

					} catch (SQLiteException se) {
						Log.e(getClass().getSimpleName(),
								"Could not create or Open the database");
					} finally {
						// The task reads only map, so the database can be closed as soon as the
						// paths are copied.
						if (newDB != null)
							newDB.close();
					}

				}
			});
		}

	}

	/**
	 * Encodes one file as a base64 JPEG into ba1, then starts a full uploadToServer run, which
	 * encodes every path in map again on its own.
	 */
	private void upload(String filelink) {

		Log.e("path", "----------------" + filelink);
		Bitmap bm = BitmapFactory.decodeFile(filelink);

		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 90, bao);
		byte[] ba = bao.toByteArray();
		ba1 = Base64.encodeToString(ba, Base64.DEFAULT);

		Log.e("base64", "-----" + ba1);

		new uploadToServer().execute();
	}

	/**
	 * Builds a six-character id from digits and capital letters, 36 choices per position, giving
	 * 36^6 = 2,176,782,336 possible ids; for example, indexes 1, 10 and 35 produce 1, A and Z.
	 */
	private String random() {

		String rndstring = "";

		String[] characters = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
				"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
				"Y", "Z" };

		Random r = new Random();

		for (int i = 0; i < 6; i++) {
			rndstring += characters[r.nextInt(characters.length)];
		}

		return rndstring;

	}

	/**
	 * Returns "Success" or an error message. onPostExecute branches on that exact text, so any new
	 * message must differ from Success.
	 */
	public class uploadToServer extends AsyncTask<Void, Void, String> {

		String sResponse = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			super.onPreExecute();
			// Indeterminate progress dialog stored in the activity's dialog field and dismissed in
			// onPostExecute on both outcomes.
			dialog = ProgressDialog.show(Checkout.this, "Uploading",
					"Please wait...", true);
			dialog.show();
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected String doInBackground(Void... params) {

			// FIRST PROCESS - create order

			DefaultAppWsClient ms = new DefaultAppWsClient();

			// orderid fills both oid and tid, memid fills the customer, billing and ship ids, and
			// memname is escaped by JSONObject.quote. creditpoints is used as the pay fee, payment
			// amount, both prices and the line amount, so 3 pending photos put 3 in each.
			String pJsonStr = "{\"oid\":\""
					+ orderid
					+ "\","
					+ "\"mall_no\":\"E001\","
					+ "\"warehouse_no\":\"M001\","
					+ "\"ship_type\":\"N\","
					+ "\"card_no\":null,"
					+ "\"wl_name\":null,"
					+ "\"customers\":{\"cust_id\":\""
					+ memid
					+ "\","
					+ "\"cust_title\":\"C\","
					+ "\"cust_firstname\":\"test_firstname\","
					+ "\"cust_name\":"
					+ JSONObject.quote(memname)
					+ ","
					+ "\"cust_country\":\"cn156\","
					+ "\"cust_city\":\"test_city\","
					+ "\"cust_state\":\"test_state\","
					+ "\"cust_district\":\"新区\","
					+ "\"cust_address\":\"1 Example Road\","
					+ "\"cust_zip\":\"0\","
					+ "\"cust_phone\":null,"
					+ "\"cust_mobile\":\"13800000000\","
					+ "\"cust_email\":\"buyer@mail.example\"},"
					+ "\"billingtos\":{\"billing_id\":\""
					+ memid
					+ "\","
					+ "\"billing_title\":\"C\","
					+ "\"billing_firstname\":\"billing_firstname\","
					+ "\"billing_name\":\"billing_name\","
					+ "\"billing_country\":\"cn156\","
					+ "\"billing_city\":\"billing_city\","
					+ "\"billing_state\":\"billing_state\","
					+ "\"billing_district\":\"新区\","
					+ "\"billing_address\":\"billing_address\","
					+ "\"billing_zip\":\"0\","
					+ "\"billing_phone\":null,"
					+ "\"billing_mobile\":\"13800000000\","
					+ "\"billing_email\":\"buyer@mail.example\"},"
					+ "\"shiptos\":{\"ship_id\":\"" + memid + "\","
					+ "\"ship_title\":\"C\","
					+ "\"ship_firstname\":\"ship_firstname\","
					+ "\"ship_name\":\"ship_name\","
					+ "\"ship_country\":\"cn156\","
					+ "\"ship_state\":\"ship_state\","
					+ "\"ship_city\":\"ship_city\","
					+ "\"ship_district\":\"ship_district\","
					+ "\"ship_address\":\"ship_address\","
					+ "\"ship_zip\":\"0\","
					+ "\"ship_phone\":null,"
					+ "\"ship_mobile\":\"13800000000\","
					+ "\"ship_email\":\"buyer@mail.example\"},"
					+ "\"ship_orders\":[{"
					+ "\"tid\":\""
					+ orderid
					+ "\","
					+ "\"tid_origin\":null,"
					+ "\"wid_origin\":null,"
					+ "\"buyer_memo\":null,"
					+ "\"cs_memo\":null,"
					+ "\"pay_time\":\"2016-05-31  3:29:51\","
					+ "\"pay_fee\":\""
					+ creditpoints
					+ "\","
					+ "\"need_invoice\":\"false\","
					+ "\"invoice\":{"
					+ "\"title\":\"test_invoice\","
					+ "\"receiver_address\":\"receiver_address\","
					+ "\"receiver\":\"receiver\","
					+ "\"link_phone\":null,"
					+ "\"create_date\":\"2016-05-31\"},"
					+ "\"pay_currency\":\"CNY\","
					+ "\"paymentmethods\":["
					+ "{\"payment_id\":\"201605310964541945\","
					+ "\"method\":\"ALIPAY\","
					+ "\"amount\":\""
					+ creditpoints
					+ "\","
					+ "\"memo\":null"
					+ "}"
					+ "],"
					+ "\"order_details\":["
					+ "{\"record_id\":\"1\","
					+ "\"sku_code\":\"4052557380322\","
					+ "\"item_name\":\"instantprint\","
					+ "\"item_style\":\"item_style\","
					+ "\"origein_price\":\""
					+ creditpoints
					+ "\","
					+ "\"actual_price\":\""
					+ creditpoints
					+ "\","
					+ "\"item_flag\":\"N\","
					+ "\"promotion_flag\":\"N\","
					+ "\"quantity\":\"1\","
					+ "\"promotion_id\":\"\","
					+ "\"promotion_desc\":null,"
					+ "\"promotion_sequence\":null,"
					+ "\"item_weight\":\"0\","
					+ "\"line_amount\":\""
					+ creditpoints
					+ "\","
					+ "\"unit_id\":\"10000\""
					+ "}]}]}";
			String pMethod = "wms.warehouse.deliver.push";

			try { // the service answers the order's data once it has taken the order
				// Any reply that is not JSON with a data key ends the run before any photo is
				// sent.
				new JSONObject(ms.execute(pJsonStr, pMethod)).getString("data");
			} catch (JSONException e) {
				return "The order was not accepted, please try again.";
			}

			System.out.println("checkout order id=" + orderid);
			System.out.println("checkout member id=" + memid);
			System.out.println("checkout map size=" + map.size());

			// z runs one ahead of the current item, so map.get(z - 1) is the same path as s1.
			int z = 0;
			for (String s1 : map) {

				System.out.println("inner loop=" + z);

				z++;

				// decode;
				Bitmap bm = BitmapFactory.decodeFile(map.get(z - 1));
				// A path that no longer decodes stops the run. Photos before it may already be on
				// the server, and the rows stay pending because onPostExecute takes the error
				// branch.
				if (bm == null) {
					return "Photo not found: " + map.get(z - 1);
				}

				System.out.println("base64 image upload=" + map.get(z - 1));

				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				// Re-encoding as JPEG at quality 90 means the server receives a recompressed copy,
				// whatever the source format.
				bm.compress(Bitmap.CompressFormat.JPEG, 90, bao);
				byte[] ba = bao.toByteArray();
				ba1 = Base64.encodeToString(ba, Base64.DEFAULT);

				Log.e("base64", "-----" + ba1);

				// ------------------ ADD POST DATA TO WEBSITE ------------------

				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Each photo's post repeats the order total, orderid and member id. ImageName
				// comes from the current time in milliseconds.
				nameValuePairs.add(new BasicNameValuePair("credit", String
						.valueOf(creditpoints)));
				nameValuePairs.add(new BasicNameValuePair("orderid", orderid));
				nameValuePairs.add(new BasicNameValuePair("memberid", memid));
				nameValuePairs.add(new BasicNameValuePair("productname",
						"photo print"));
				nameValuePairs.add(new BasicNameValuePair("base64", ba1));
				nameValuePairs.add(new BasicNameValuePair("ImageName",
						System.currentTimeMillis() + ".jpg"));

				try {
					HttpClient httpclient = new DefaultHttpClient();

					HttpPost httppost = new HttpPost(URL);
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// BasicResponseHandler throws on an HTTP status of 300 or more, which lands in
					// the catch below just like a connection error.
					String the_string_response = httpclient.execute(httppost, new BasicResponseHandler());

					Log.v("log_tag", "In the try Loop" + the_string_response);

				} catch (Exception e) {
					Log.v("log_tag", "Error in http connection " + e.toString());
					// Stops at the first failed post; a retry keeps the same orderid because it
					// stays in preferences.
					return "Please check internet connection";
				}

			}

			return "Success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!result.equals("Success")) { // the cart stays open for another try
				dialog.dismiss();
				showAlert(result);
				return;
			}

			DatabaseHandler dbHelper = new DatabaseHandler(
					getApplicationContext());
			newDB = dbHelper.getWritableDatabase();

			Log.v("log_tag", "All files are done");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			String curdate = sdf.format(new Date());

			// Reached only after the order push and every photo post returned without error.
			dbHelper.updateorderdetails(orderid);
			dbHelper.addproductorder(memid, orderid, "1", curdate);

			System.out.println("uploadcount reach");
			// show the QR code for this order

			Intent newAct = new Intent();

			// The QR screen receives the order id under the key qrcodeorderid.
			newAct.putExtra("qrcodeorderid", orderid);

			newAct.setClass(Checkout.this, GenerateQRCodeActivity.class);

			startActivity(newAct);
			// finish only schedules the activity's end, so the dialog check below still runs.
			finish();

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}

	}

	/**
	 * Posts the member id as a form field to the credit-check endpoint and prints the reply from
	 * the UI thread through runOnUiThread.
	 */
	public int checkcredits() {
		System.out.println("checknow");

		try {
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/checkcredit.php");

			nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("memberid", memid));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request

		    ResponseHandler<String> responseHandler = new BasicResponseHandler();
		    final String response = httpclient.execute(httppost, responseHandler);
		    System.out.println("Response : " + response);

		    runOnUiThread(new Runnable() {
		        public void run() {
		            System.out.println(response);
		        }
		      });

		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
		}

		return Integer.parseInt(response.toString());

	}

	/**
	 * Posted through runOnUiThread so the background task can call it. The OK button only closes
	 * the dialog.
	 */
	public void showAlert(final String st) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Checkout.this);
				builder.setTitle("PhotoApp Error.");
				builder.setMessage(st)
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Posts the saved login email and password, the given push token and the phone type to the
	 * registration endpoint. A reply of "failed", in any letter case, ends in the catch, which
	 * only prints the stack trace.
	 */
	public void registeronweb(String devicetoken) {

		System.out.println("reg on web=" + devicetoken);

		shared = getSharedPreferences("userlogin", Context.MODE_PRIVATE);
		final String loginemail = shared.getString("loginemail", "");
		final String loginpassword = shared.getString("loginpassword", "");

		try {
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(DefaultAppWsClient.SERVER + "/ihappy/newmobileregistration.php");

			System.out.println("call web");

			nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("sender", loginemail));
			nameValuePairs.add(new BasicNameValuePair("password", loginpassword));
			nameValuePairs.add(new BasicNameValuePair("pushid", devicetoken));
			nameValuePairs.add(new BasicNameValuePair("phonetype", "Android"));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			final String response = httpclient.execute(httppost,
					responseHandler);

			if (response.equalsIgnoreCase("failed")) {
				throw null;

			} else {

				DatabaseHandler db = new DatabaseHandler(getApplicationContext());

				int rcount = db.getRowCount();
				System.out.println("row count from local db=" + rcount);

				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				System.out.println("Response if else : " + response);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a reusable Http client instance.
	 */
	public static DefaultHttpClient getThreadSafeClient() {
		// A plain client is built first only to borrow its parameters and scheme registry for a
		// thread-safe connection manager.
		DefaultHttpClient client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
		return client;
	}

	/**
	 * Shows a fixed connection message, also posted to the UI thread.
	 */
	public void showAlert() {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Checkout.this);
				builder.setTitle("iHappy");
				builder.setMessage("Please check internet connection")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	public void showAlertlogin() {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Checkout.this);
				builder.setTitle("iHappy");
				builder.setMessage("Missing Information")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Returns at once; the answer arrives later on handler from the NetworkCheck thread, as 1 if
	 * the probe answered in time and 0 otherwise.
	 */
	public static void isNetworkAvailable(final Handler handler,
			final int timeout) {
		// ask for message '0' (not connected) or '1' (connected) on 'handler'
		// the answer must be sent within the 'timeout' (in
		// milliseconds)

		new NetworkCheck(handler, timeout).start();

	}

	/**
	 * Unlike the showAlert variants, this builds the dialog directly, so it must be called on the
	 * UI thread, as the confirm handler does.
	 */
	public void showalert() {

		String msg = "Your cart is empty!";
		String c = "OK";

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("iHappy");
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton(c, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dlg = builder.create();
		dlg.show();
	}

}
