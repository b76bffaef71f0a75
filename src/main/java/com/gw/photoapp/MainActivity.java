/*
 * Runs the app's main screen. On start it counts unfinished orders in the local SQLite
 * "orderdetails" table and shows that count on a badge. It builds a left side drawer holding
 * account, FAQ, logout and English/Indonesian language controls, wires the bottom radio bar to
 * other screens, and hosts a home fragment in content_frame. Two SharedPreferences stores are
 * shared across the code: "userlogin" holds login details and "locale" holds the language. The
 * contentFragment field ties switchContent, state restore and onSaveInstanceState together, and
 * onBackPressed either pops the fragment back stack or asks before closing.
 */
package com.gw.photoapp;

import android.app.AlertDialog;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorderen.imageslideshow.fragment.HomeFragment;
import com.dorderen.imageslideshow.fragment.ProductDetailFragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.luminous.pick.CustomGalleryActivity;
import com.navdrawer.SimpleSideDrawer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Locale;

/**
 * Extends FragmentActivity so that getSupportFragmentManager is available to switchContent, state
 * restore and back handling.
 */
public class MainActivity extends FragmentActivity {
    private SimpleSideDrawer mNav;
    private Locale[] myLocale;
   
    /**
     * Holds the fragment last placed in content_frame, or the one found again after recreation;
     * onSaveInstanceState reads it to choose the saved "content" tag, and it is null until one of
     * those paths sets it.
     */
    private Fragment contentFragment;
    HomeFragment homeFragment;
    ProductDetailFragment pdtDetailFragment;
    Button btnPosition,btnAnim1;
    protected ImageLoader imageLoader;
    CallbackManager callbackManager;
    
    /**
     * prefs points at the "userlogin" store and settings at the "locale" store; the single editor
     * field is reused for whichever store was last edited.
     */
    SharedPreferences prefs,settings;
    String fblogin,langoption;
    SharedPreferences.Editor editor;
  
    
    private SQLiteDatabase newDB;
    private String tableNameOrderDetails = "orderdetails";
	/**
	 * Number of unfinished order rows, computed once in onCreate; it stays 0 when the query
	 * throws.
	 */
	int cartrecord=0;
	/**
	 * Snapshot of the Facebook token taken in onCreate; onResume reads only this snapshot, so a
	 * login made later is not seen until the activity is created again.
	 */
	private AccessToken facebookAccessToken;
	 Boolean sessionExpired;

	 
	SharedPreferences prefsorderstatus; 
	BadgeView badge3;
	RadioButton radiobutton1,radiobutton2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 // The Facebook SDK is initialised before super.onCreate and setContentView, because the
    	 // inflated layout contains a LoginButton that needs the SDK ready.
    	 FacebookSdk.sdkInitialize(getApplicationContext());
    	  super.onCreate(savedInstanceState);
          // A custom title must be requested before setContentView, and the title layout can only
          // be applied with setFeatureInt after the content is set.
          requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
          setContentView(R.layout.activity_main_slider);
          getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                  R.layout.newtitlebar);
          try {
  			DatabaseHandler dbHelper;
  			dbHelper = new DatabaseHandler(getApplicationContext());
  			newDB = dbHelper.getWritableDatabase();
  			// Counts matching rows by walking the cursor; for example, three rows with
  			// ordercomplete '0' run the loop three times, giving cartrecord = 3, and an empty
  			// result skips the loop.
  			Cursor cursor = newDB.rawQuery(
  					 "SELECT * FROM " + tableNameOrderDetails + " where ordercomplete='0'",null);
  				
  			if (cursor != null ) {
  				if  (cursor.moveToFirst()) {
  					
  					do {
  						cartrecord++;
  								
  					}while (cursor.moveToNext());
  				}
  				cursor.close();
  			}
             } catch (SQLiteException se ) {
     			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
     		} finally {
     			if (newDB != null)
     				newDB.close();
     		}
        
          View target = findViewById(R.id.anim1_target);
  		// The badge text is always set, but the badge is only shown when at least one unfinished
  		// order exists.
  		BadgeView badge = new BadgeView(this, target);
  		badge.setText(String.valueOf(cartrecord));
  		if (cartrecord>0)
  		badge.show();
  		
  		// Null when no Facebook login is active; onResume treats that case as an expired session.
  		facebookAccessToken = AccessToken.getCurrentAccessToken();
  		
  	settings = this.getSharedPreferences("locale", 0);
 
  	// Mode 0 is private storage; with no saved value the empty default falls through to the
  	// English branch below.
  	langoption = settings.getString("locale", "");
	   mNav = new SimpleSideDrawer(this);
       mNav.setLeftBehindContentView(R.layout.activity_behind_left_simple);
       
       // The header's left button opens and closes the drawer set up just above.
       findViewById(R.id.header_left_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mNav.toggleLeftDrawer();
           }
       });
		
		
		findViewById(R.id.title_myaccount).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent newAct = new Intent();
				newAct.setClass(MainActivity.this, ProfileCircle.class);
				startActivity(newAct);

			}

		});
		findViewById(R.id.title_faq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent newAct = new Intent();
				newAct.setClass(MainActivity.this, FAQ.class);
				startActivity(newAct);
			}

		});

        // The image loader singleton must be initialised before any image is displayed, including
        // by the fragments added at the end of onCreate.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        
       //cater for facebook login
        callbackManager = CallbackManager.Factory.create();
		 // StrictMode exists from API level 9; permitAll lifts thread-policy checks, so disk or
		 // network work on the main thread raises no policy violation.
		 if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
		  
		  
		  	// the logout button depends on whether the last login was through Facebook
			prefs = getSharedPreferences(
					"userlogin", 0);		
			// "1" marks a login made through Facebook; any other value, including the empty
			// default, takes the else branch.
			fblogin = prefs.getString("fb", "");
			System.out.println("FB=" + fblogin);
			if (fblogin.equalsIgnoreCase("1")) {
				System.out.println("fb=1");
			LoginButton authButton = (LoginButton) findViewById(R.id.fblogin_button);
			Button logoutbtn = (Button) findViewById(R.id.logoutbtn);
				// The locale block below sets logoutbtn's text from resources in both branches, so
				// only the background colour set here stays in effect.
				logoutbtn.setText("Facebook Logout");
				logoutbtn.setBackgroundColor(getResources().getColor(R.color.com_facebook_blue));
				
			} else {
				System.out.println("fb=0");
				LoginButton authButton = (LoginButton) findViewById(R.id.fblogin_button);
				Button logoutbtn = (Button) findViewById(R.id.logoutbtn);
				logoutbtn.setVisibility(View.VISIBLE);
				
			}
          //for the bottom nav bar
			RadioButton btnNavBar = (RadioButton) findViewById(R.id.btnReply);
			// All five bottom buttons share one check-change listener, which branches on the
			// button's text.
			btnNavBar.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			RadioButton btnNavVideo = (RadioButton) findViewById(R.id.btnVideo);
			btnNavVideo.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			RadioButton btnNavAll = (RadioButton) findViewById(R.id.btnAll);
			btnNavAll.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			RadioButton btnNavFile = (RadioButton) findViewById(R.id.btnFile);
			btnNavFile.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
			RadioButton btnNavMore = (RadioButton) findViewById(R.id.btnMore);
			btnNavMore.setOnCheckedChangeListener(btnNavBarOnCheckedChangeListener);
						
	    	 // This is the same view as btnNavBar, so it carries both the check listener and this
	    	 // click listener.
	    	 RadioButton rb1 = (RadioButton)findViewById(R.id.btnReply); 
	    	 rb1.setOnClickListener(new OnClickListener() {
	       	  
	           public void onClick(View v) {
	        	   // Finishing and starting a fresh MainActivity reruns onCreate, so the cart
	        	   // count and language settings are read again.
	        	   finish();
	        	   
   					Intent i = new Intent(MainActivity.this, MainActivity.class);
	        	   
	        	   startActivity(i);
	        	   System.out.println("clcik again");
	        	   
	           }
	        });
	    	

		 
	    	 RadioButton rb2 = (RadioButton)findViewById(R.id.btnVideo); 
	    	 rb2.setOnClickListener(new OnClickListener() {
	       	  
	           public void onClick(View v) {
	        	   // Opens the gallery picker screen.
	        	   Intent i = new Intent(MainActivity.this, CustomGalleryActivity.class);
					startActivity(i);
	        	  
	           }
	        });
	    	 RadioButton rb3 = (RadioButton)findViewById(R.id.btnAll); 
	    	 rb3.setOnClickListener(new OnClickListener() {
	       	  
	           public void onClick(View v) {
	        	   Intent i = new Intent(MainActivity.this, Myaccount_myprofile.class);
					startActivity(i);
	        	  
	           }
	        });
	    	 RadioButton rb4 = (RadioButton)findViewById(R.id.btnFile); 
	    	 rb4.setOnClickListener(new OnClickListener() {
	       	  
	           public void onClick(View v) {
	        	   // Reloads this screen the same way as the home button.
	        	   finish();
					Intent i = new Intent(MainActivity.this, MainActivity.class);
					
					startActivity(i);
	           }
	        });
	    	 RadioButton rb5 = (RadioButton)findViewById(R.id.btnMore); 
	    	 rb5.setOnClickListener(new OnClickListener() {
	       	  
	           public void onClick(View v) {
	        	   Intent i = new Intent(MainActivity.this, OrderHistory.class);
					startActivity(i);
	           }
	        });
	    
	    	 
	         
	    	 findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {

	 			@Override
	 			public void onClick(View view) {

	 				Intent newAct = new Intent();
	 				newAct.setClass(MainActivity.this, photosubmenu.class);
	 				startActivity(newAct);
	 				// Passing 0 for both animations makes the switch to the submenu happen without
	 				// a transition.
	 				overridePendingTransition(0, 0);
	 			}

	 		});
	    	 
	    	 //for facebook logout
	    		findViewById(R.id.logoutbtn).setOnClickListener(
	    			new View.OnClickListener() {
	    				public void onClick(View v) {
	    					//for facebook logout here
	    					LoginManager.getInstance().logOut();
	    					prefs = getSharedPreferences(
	    							"userlogin", 0);
	    					editor = prefs.edit();
	    					editor.putString("loginemail",
	    							"");
	    					editor.putString("loginpassword",
	    							"");
	    					editor.putString("memberid",
	    							"");
	    					editor.putString("autologin",
	    							"0");
	    					// commit writes synchronously, so the cleared values are stored before
	    					// the login screen starts and can read them.
	    					editor.commit();
	    					Intent intent = new Intent(getApplicationContext(),Loginscreen.class);
	    					// CLEAR_TOP closes any activities sitting above an existing login
	    					// screen in the task, and finish removes this screen so Back does not
	    					// return here.
	    					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				startActivity(intent);
		    				finish();
	    				}});
	    		
	    		
// language option
	    		RadioGroup rg = (RadioGroup) findViewById(R.id.langgroup);
	    		System.out.println("curren lang otion="+langoption);
	    		 radiobutton1 = (RadioButton) findViewById(R.id.langeng);
	    		 radiobutton2 = (RadioButton) findViewById(R.id.langind);
	    		
	    		 String languageToLoad;
	    		 
	    		 // "in" is the language code Java's Locale uses for Indonesian; any other stored
	    		 // value, including an empty one, loads English.
	    		 if (langoption.equalsIgnoreCase("in"))
    			 {
	    			 	// The group's change listener is attached further down, so this
	    			 	// programmatic check does not trigger it.
	    			 	radiobutton2.setChecked(true);
	    			 	 languageToLoad = "in";
		    		     Locale locale = new Locale(languageToLoad);
		    		     Locale.setDefault(locale);
		    		     Configuration config = new Configuration();
		    		     config.locale = locale;
		    		     // Updating the base context's resources makes later string lookups use
		    		     // the new locale, but views that are already inflated keep their old
		    		     // text, so each one is set again below.
		    		     getBaseContext().getResources().updateConfiguration(config, 
		    		     getBaseContext().getResources().getDisplayMetrics()); 
		    		     TextView behind_title = (TextView) findViewById(R.id.behind_title);
		 				behind_title.setText(R.string.activity_behind_left_simple_profile);
		 					
		 			TextView menumyaccount = (TextView) findViewById(R.id.title_myaccount);
		 				menumyaccount.setText(R.string.menumyaccount);
	    		
				 		TextView title_faq = (TextView) findViewById(R.id.title_faq);
		 				title_faq.setText(R.string.activity_behind_left_simple_faq);
		 			
				 		TextView langlabel = (TextView) findViewById(R.id.langlabel);
		 				langlabel.setText(R.string.activity_behind_left_simple_currentlang);
		 					
		 				Button logoutbtn = (Button) findViewById(R.id.logoutbtn);
		 				logoutbtn.setText(R.string.activity_behind_left_simple_logout);
		 				
		 				TextView textView1 = (TextView) findViewById(R.id.textView1);
		 				textView1.setText(R.string.activity_main_slider_photoprint);
		 				
		 				Button photoprint = (Button) findViewById(R.id.photoprint);
		 				photoprint.setText(R.string.menu2);
		 		
		 				RadioButton btnReply = (RadioButton) findViewById(R.id.btnReply);
		 				btnReply.setText(R.string.bottomradio_home);
		 				
		 				RadioButton btnVideo = (RadioButton) findViewById(R.id.btnVideo);
		 				btnVideo.setText(R.string.bottomradio_print);
		 				
		 				RadioButton btnAll = (RadioButton) findViewById(R.id.btnAll);
		 				btnAll.setText(R.string.bottomradio_profile);
		 				
		 				RadioButton btnFile = (RadioButton) findViewById(R.id.btnFile);
		 				btnFile.setText(R.string.bottomradio_catalog);
		 				
		 				RadioButton btnMore = (RadioButton) findViewById(R.id.btnMore);
		 				btnMore.setText(R.string.bottomradio_cart);
		 				 // Writes back the value just applied; it is the same "in" here.
		 				 settings = this.getSharedPreferences("locale", 0);
		 				 editor = settings.edit();					 			
		 				 editor.putString("locale", "in");
		 				 editor.commit();	
					
			 		
	    		 }
	    		 else
	    		 {
	    			
		    		 
		    		 // The English branch also runs on first launch with an empty setting, and it
		    		 // stores "en" at the end, so later launches read "en".
		    		 radiobutton1.setChecked(true);
		    		 languageToLoad = "en";
		    		 Locale locale = new Locale(languageToLoad);
		    		     Locale.setDefault(locale);
		    		     Configuration config = new Configuration();
		    		     config.locale = locale;
		    		     getBaseContext().getResources().updateConfiguration(config, 
		    		     getBaseContext().getResources().getDisplayMetrics()); 
		    		     TextView behind_title = (TextView) findViewById(R.id.behind_title);
		 				behind_title.setText(R.string.activity_behind_left_simple_profile);
		 					
		 			TextView menumyaccount = (TextView) findViewById(R.id.title_myaccount);
		 				menumyaccount.setText(R.string.menumyaccount);
	    		
				 		TextView title_faq = (TextView) findViewById(R.id.title_faq);
		 				title_faq.setText(R.string.activity_behind_left_simple_faq);
		 			
				 		TextView langlabel = (TextView) findViewById(R.id.langlabel);
		 				langlabel.setText(R.string.activity_behind_left_simple_currentlang);
		 					
		 				Button logoutbtn = (Button) findViewById(R.id.logoutbtn);
		 				logoutbtn.setText(R.string.activity_behind_left_simple_logout);
		 							 	
		 				TextView textView1 = (TextView) findViewById(R.id.textView1);
		 				textView1.setText(R.string.activity_main_slider_photoprint);
		 				
		 				Button photoprint = (Button) findViewById(R.id.photoprint);
		 				photoprint.setText(R.string.menu2);
			 		
		 				RadioButton btnReply = (RadioButton) findViewById(R.id.btnReply);
		 				btnReply.setText(R.string.bottomradio_home);
		 				
		 				RadioButton btnVideo = (RadioButton) findViewById(R.id.btnVideo);
		 				btnVideo.setText(R.string.bottomradio_print);
		 				
		 				RadioButton btnAll = (RadioButton) findViewById(R.id.btnAll);
		 				btnAll.setText(R.string.bottomradio_profile);
		 				
		 				RadioButton btnFile = (RadioButton) findViewById(R.id.btnFile);
		 				btnFile.setText(R.string.bottomradio_catalog);
		 				
		 				RadioButton btnMore = (RadioButton) findViewById(R.id.btnMore);
		 				btnMore.setText(R.string.bottomradio_cart);
		 			
				 	     settings = this.getSharedPreferences("locale", 0);
							 editor = settings.edit();					 			
							 editor.putString("locale", "en");
							 editor.commit();	
		 				
	    		 }
	    		// Runs on user changes after onCreate; it saves the choice, reapplies the locale
	    		// and resets the same set of labels.
	    		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton)findViewById(checkedId);
                	// The language is chosen by the checked button's visible text: only
                	// "Indonesian", in any letter case, selects "in", and every other label
                	// selects "en".
                	String lng=checkedRadioButton.getText().toString();
                	System.out.println("radio text="+lng);
                	
              
                	if (lng.equalsIgnoreCase("Indonesian"))
                	 {
	                	 	// The new value is saved before the UI is updated, so a later reload
	                	 	// of MainActivity reads the same language.
	                	 	settings.edit().putString("locale", "in").commit();
	                	 	 String languageToLoad  = "in";
			        		 Locale locale = new Locale(languageToLoad);
			        		     Locale.setDefault(locale);
			        		     Configuration config = new Configuration();
			        		     config.locale = locale;
			        		     getBaseContext().getResources().updateConfiguration(config, 
			        		     getBaseContext().getResources().getDisplayMetrics());
			        		    
			        		     TextView menumyaccount = (TextView) findViewById(R.id.title_myaccount);
			        		     menumyaccount.setText(R.string.menumyaccount);
			        		    
			        		     System.out.println("save indo");
			        		     TextView behind_title = (TextView) findViewById(R.id.behind_title);
				 				behind_title.setText(R.string.activity_behind_left_simple_profile);
				 					
				 			TextView menumyaccount1 = (TextView) findViewById(R.id.title_myaccount);
				 				menumyaccount1.setText(R.string.menumyaccount);
			    		
						 		TextView title_faq = (TextView) findViewById(R.id.title_faq);
				 				title_faq.setText(R.string.activity_behind_left_simple_faq);
				 			
						 		TextView langlabel = (TextView) findViewById(R.id.langlabel);
				 				langlabel.setText(R.string.activity_behind_left_simple_currentlang);
				 					
				 				Button logoutbtn = (Button) findViewById(R.id.logoutbtn);
				 				logoutbtn.setText(R.string.activity_behind_left_simple_logout);
				 				
				 				TextView textView1 = (TextView) findViewById(R.id.textView1);
				 				textView1.setText(R.string.activity_main_slider_photoprint);
				 				
				 				Button photoprint = (Button) findViewById(R.id.photoprint);
				 				photoprint.setText(R.string.menu2);
				 		
				 				RadioButton btnReply = (RadioButton) findViewById(R.id.btnReply);
				 				btnReply.setText(R.string.bottomradio_home);
				 				
				 				RadioButton btnVideo = (RadioButton) findViewById(R.id.btnVideo);
				 				btnVideo.setText(R.string.bottomradio_print);
				 				
				 				RadioButton btnAll = (RadioButton) findViewById(R.id.btnAll);
				 				btnAll.setText(R.string.bottomradio_profile);
				 				
				 				RadioButton btnFile = (RadioButton) findViewById(R.id.btnFile);
				 				btnFile.setText(R.string.bottomradio_catalog);
				 				
				 				RadioButton btnMore = (RadioButton) findViewById(R.id.btnMore);
				 				btnMore.setText(R.string.bottomradio_cart);
			        		    
	                			
				        	
	                 }
	                 else {
	                	 	settings.edit().putString("locale", "en").commit();
		        		     String languageToLoad  = "en";
		        		     Locale locale = new Locale(languageToLoad);
		        		     Locale.setDefault(locale);
		        		     Configuration config = new Configuration();
		        		     config.locale = locale;
		        		     getBaseContext().getResources().updateConfiguration(config, 
		        		     getBaseContext().getResources().getDisplayMetrics());
		        		     TextView menumyaccount = (TextView) findViewById(R.id.title_myaccount);
		        		     menumyaccount.setText(R.string.menumyaccount);
		        		     
		        		     TextView behind_title = (TextView) findViewById(R.id.behind_title);
				 				behind_title.setText(R.string.activity_behind_left_simple_profile);
				 					
				 			TextView menumyaccount1 = (TextView) findViewById(R.id.title_myaccount);
				 				menumyaccount1.setText(R.string.menumyaccount);
			    		
						 		TextView title_faq = (TextView) findViewById(R.id.title_faq);
				 				title_faq.setText(R.string.activity_behind_left_simple_faq);
				 			
						 		TextView langlabel = (TextView) findViewById(R.id.langlabel);
				 				langlabel.setText(R.string.activity_behind_left_simple_currentlang);
				 					
				 				Button logoutbtn = (Button) findViewById(R.id.logoutbtn);
				 				logoutbtn.setText(R.string.activity_behind_left_simple_logout);
				 				System.out.println("save engihs");
				 				TextView textView1 = (TextView) findViewById(R.id.textView1);
				 				textView1.setText(R.string.activity_main_slider_photoprint);
				 				
				 				Button photoprint = (Button) findViewById(R.id.photoprint);
				 				photoprint.setText(R.string.menu2);
				 		
				 				RadioButton btnReply = (RadioButton) findViewById(R.id.btnReply);
				 				btnReply.setText(R.string.bottomradio_home);
				 				
				 				RadioButton btnVideo = (RadioButton) findViewById(R.id.btnVideo);
				 				btnVideo.setText(R.string.bottomradio_print);
				 				
				 				RadioButton btnAll = (RadioButton) findViewById(R.id.btnAll);
				 				btnAll.setText(R.string.bottomradio_profile);
				 				
				 				RadioButton btnFile = (RadioButton) findViewById(R.id.btnFile);
				 				btnFile.setText(R.string.bottomradio_catalog);
				 				
				 				RadioButton btnMore = (RadioButton) findViewById(R.id.btnMore);
				 				btnMore.setText(R.string.bottomradio_cart);
					 			
	                 }
                }
        
		});    	 
    
    
    FragmentManager fragmentManager  = getSupportFragmentManager();

	 
       // After recreation, such as a rotation, the fragment manager has already restored its
       // fragments, so the existing ones are looked up instead of adding a second HomeFragment.
       if (savedInstanceState != null) {
  			if (savedInstanceState.containsKey("content")) {
  				String viewName = savedInstanceState.getString("content");
  				// The saved tag is only used if a fragment with that tag was actually restored.
  				if (viewName.equals("pdt_detail_fragment"))
  					if (fragmentManager.findFragmentByTag("pdt_detail_fragment") != null) {
  						contentFragment = fragmentManager.findFragmentByTag("pdt_detail_fragment");
  					}
  			}
  			
  			// This check runs after the detail lookup, so when both tags are found contentFragment
  			// ends up as the home fragment.
  			if (fragmentManager.findFragmentByTag("home_fragment") != null) {
				homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home_fragment");
				contentFragment = homeFragment;
			}
  		} else {
			
  			// First launch: the home fragment is installed through switchContent, which keeps it
  			// off the back stack.
  			homeFragment = new HomeFragment();
  			switchContent(homeFragment, "home_fragment");
		} 
  }

  

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	
    	// Any fragment that is not a HomeFragment is saved as the detail view, including a null
    	// contentFragment; restore then finds no such tag and falls back to the home lookup.
    	if (contentFragment instanceof HomeFragment) {
    		outState.putString("content", "home_fragment");
    	} else {
    		outState.putString("content", "pdt_detail_fragment");	
    	}

        super.onSaveInstanceState(outState);
    }

    /**
     * Field initialisers run when the object is constructed, before onCreate, so this listener
     * already exists when onCreate attaches it to the buttons.
     */
    private CompoundButton.OnCheckedChangeListener btnNavBarOnCheckedChangeListener
    = new CompoundButton.OnCheckedChangeListener() {

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
      // Only a button becoming checked is handled; the false event for the button losing its check
      // is ignored.
      if (isChecked){
      
          // Labels are matched case-insensitively against English words; only the "home" branch
          // does anything, which is to log.
          if (buttonView.getText().toString().equalsIgnoreCase("home")) {
         	
        	  System.out.println("home pressed");
			
          } else if(buttonView.getText().toString().equalsIgnoreCase("photoprint")) {

     	} else if(buttonView.getText().toString().equalsIgnoreCase("profile")) {

     	} else if(buttonView.getText().toString().equalsIgnoreCase("catalog")) {
	
     	} else if(buttonView.getText().toString().equalsIgnoreCase("cart")) {

     	} 
         
      }

  }
};

/**
 * Replaces the content area with the given fragment after emptying the back stack, so at most one
 * non-home entry is ever stacked by this method.
 */
public void switchContent(Fragment fragment, String tag) {
	   
    System.out.println("switch content");
    
    FragmentManager fragmentManager = getSupportFragmentManager();
    
    while (fragmentManager.popBackStackImmediate());
   
     // With a null fragment the back stack is still cleared, but content_frame and contentFragment
     // are left as they were.
     if (fragment != null) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, tag);
        
        // Home is kept off the back stack so Back on home reaches the exit dialog, while other
        // fragments are stacked so Back returns to home.
        if (!(fragment instanceof HomeFragment)) {
        	transaction.addToBackStack(tag);	
        }
        
        // commit is applied asynchronously, but contentFragment is updated at once, so callers see
        // the new fragment before the transaction has run.
        transaction.commit();
        
        contentFragment = fragment;
    } 
    
  }



    @Override
    public void onBackPressed() {
    	FragmentManager manager =getSupportFragmentManager();
    	// A product detail on the back stack is popped back to home; on home the exit dialog is shown.
    	if(manager.getBackStackEntryCount() > 0){
    	    manager.popBackStack();
    	}
    	else{
    		// The "no" button has no listener, so pressing it just dismisses the dialog.
    		new AlertDialog.Builder(this)
            .setTitle("iHappy")
            .setMessage("Are you sure you want to exit?")
            .setNegativeButton(android.R.string.no, null)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Qualifying with MainActivity.super calls FragmentActivity's back handling
                    // instead of this override, which would show the dialog again, so the activity
                    // finishes.
                    MainActivity.super.onBackPressed();
                }
            }).create().show();
    	}
    }
	




    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }



    /**
     * Asks before closing: OK finishes the activity, Cancel only dismisses, and because the dialog
     * is cancelable Back also dismisses it.
     */
    public void showAlert() {
		String msg = "Quit iHappy?";
		String positiveText = "OK";
		String negativeText = "Cancel";
	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("iHappy");
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton(positiveText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
					
						finish();
					}

				});
		builder.setNegativeButton(negativeText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					
					}

				});
		AlertDialog dlg = builder.create();
		dlg.show();

	}
    

    
    @Override
	public void onResume() {
		super.onResume();
		// The session state comes from the token captured in onCreate: a present token gives its
		// isExpired result, and no token counts as expired.
		if (facebookAccessToken != null) {
			 sessionExpired = facebookAccessToken
		      .isExpired();
		      
		System.out.println("sesso1="+sessionExpired);
		}
		else {
			sessionExpired = true;
			System.out.println("sesso2="+sessionExpired);
		}
    }
}
