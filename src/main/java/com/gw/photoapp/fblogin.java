/*
 * Fetches the Facebook profile for an access token on a background thread, then registers the user
 * and saves a logged-in state. doInBackground returns either an empty list or exactly [email,
 * first_name]. onPostExecute runs on the UI thread and registers through FrontApp, stopping if no
 * member ID comes back. It then sends a fixed points-trigger request, writes a local profile row
 * when getRowfbCount reports none, and stores the login preferences. The constructor's Context
 * serves the database and the shared preferences.
 */
package com.gw.photoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class fblogin extends AsyncTask<AccessToken , String, ArrayList<String>>{
    String emailid;
    String first_name;
    String username;
    /**
     * Set once by the constructor; onPostExecute uses it for DatabaseHandler and for the "locale"
     * and "userlogin" preferences.
     */
    private Context c;
    
    SharedPreferences.Editor editor;
	SharedPreferences.Editor editorloginstate;
	SharedPreferences sharedloginstate;
	SharedPreferences shared;
		
    public fblogin(Context context) {
		c = context;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        System.out.println("photoapp preexe");
    }
        
    @Override
    protected ArrayList<String> doInBackground(AccessToken... params) {
        final ArrayList<String> arrayList = new ArrayList<String>();
        GraphRequest request = GraphRequest.newMeRequest(params[0], new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) return; // the request failed
                try
                {
                    System.out.println("photoappp kim jSON before="+object);
                    System.out.println("photoapp kim before");
                    // getString throws JSONException when a field is absent, so a profile lacking
                    // first_name or email adds nothing and the list stays empty.
                    System.out.println("write photoapp firstname="+object.getString("first_name"));
                    emailid=object.getString("email");
                    System.out.println("write photoapp email="+emailid);
                    System.out.println("write photoapp firstname="+object.getString("first_name"));
                    // An empty e-mail also leaves the list empty. Otherwise email goes at index 0
                    // and first_name at index 1, the order onPostExecute reads them in.
                    if(!emailid.equalsIgnoreCase(""))
                    {
                        arrayList.add(emailid);
                        arrayList.add(object.getString("first_name"));
                        System.out.println("arr 0"+String.valueOf(arrayList));
                        Log.i("FB2", object.optString("email"));
                        System.out.println("photoapp kim doinbackground="+emailid);
                        System.out.println("photoappp kim jSON="+object);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        Bundle parameters = new Bundle();
        // Asks for these profile fields, but only email and first_name are read from the reply.
        parameters.putString("fields", "id,first_name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAndWait();

        return arrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result)
    {
    	// nothing to register when the profile gave no e-mail or first name
    	if (result == null || result.size() < 2)
    		return;
    	System.out.println("onpost11="+result.get(0));
		System.out.println("onpost22="+result.get(1));
    	
    	String fbemail=result.get(0);
    	String fbfirstname=result.get(1);
    	
    	FrontApp fbapp=new FrontApp();
		// memid is the member ID returned by web registration; null ends the method here, with
		// nothing sent or stored.
		String memid=fbapp.fbregisteronweb(fbemail, fbfirstname);
		if (memid == null)
			return;
		
		
		    DefaultAppWsClient pDefaultAppWsClient;
		   
		    pDefaultAppWsClient = new DefaultAppWsClient();
		    
		
			String pJsonStr;
			String pMethod;
		  
			// Fixed request body and method name; neither uses the member ID nor the e-mail.
			pJsonStr = "{\"function_action\":\"points_triggers\"}";
			pMethod = "wms.warehouse.points.triggers";
		
			
			pDefaultAppWsClient.execute(pJsonStr,pMethod);
    	
    	
		DatabaseHandler db = new DatabaseHandler(c);
		// This count decides below whether a local profile row is created.
		int rcount= db.getRowfbCount();
		System.out.println("row count from local db="+rcount);
		
		  Calendar calendar = Calendar.getInstance();
	      int year=calendar.get(Calendar.YEAR);
	      // Calendar.MONTH counts from zero, so one is added. Fields are not zero-padded: day 5 of
	      // month index 2 gives "5-3-" followed by the year.
	      int month=calendar.get(Calendar.MONTH) + 1;
	      int day=calendar.get(Calendar.DAY_OF_MONTH);
	      String created_at=(day)+"-"+(month)+"-"+(year);
		
		System.out.println("login scree nlcoalmem="+memid);
		System.out.println("loginscreen local photoapp email="+result);
    
		sharedloginstate = c.getSharedPreferences("userlogin", 0);
		editorloginstate = sharedloginstate.edit();
    
		// Only when no row exists is the profile stored locally, with language "en" and the
		// created_at text. With an existing row, only the login state is rewritten.
		if(rcount<=0)
		{
		    db.addpersonalfb(memid, fbfirstname, "", "", "", "en", "", fbemail, "", created_at, "1");
						
			SharedPreferences prefs2 = c.getSharedPreferences("locale", 0);
			String langoption = prefs2.getString("locale", "");
			
			// Normalises the saved language: "in" is kept, and any other value, including none,
			// becomes "en".
			if (langoption.equalsIgnoreCase("in"))
			{
				editor = prefs2.edit();  
				editor.putString("locale", "in"); 
				editor.commit();
			}
			else
			{
				editor = prefs2.edit();  
				editor.putString("locale", "en"); 
				editor.commit();
			}
			
		    // Both branches write the same five keys, with the word "facebook" in the
		    // loginpassword slot; commit writes them synchronously before returning.
		    editorloginstate.putString("loginemail", fbemail);
			editorloginstate.putString("loginpassword", "facebook");
			editorloginstate.putString("memberid",memid);
			editorloginstate.putString("autologin","1");
			editorloginstate.putString("fb","1");			
			editorloginstate.commit();
		}
		else
		{
			editorloginstate.putString("loginemail", fbemail);
			editorloginstate.putString("loginpassword", "facebook");
			editorloginstate.putString("memberid",memid);
			editorloginstate.putString("autologin","1");
			editorloginstate.putString("fb","1");			
			editorloginstate.commit();
		}
    
	}
}
