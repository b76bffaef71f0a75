/*
 * Sends one signed form POST to the REST service and returns the response body, or an error text,
 * as a String. execute builds a sorted map of method, app id, certificate id, timestamp and JSON
 * data, then passes it to getSign. It adds the returned sign and posts every entry as a UTF-8 form
 * field. getSign joins keys and values in the map's sorted order and MD5-hashes that string, then
 * hashes the hex result together with the token. byte2hex turns each digest into uppercase hex.
 */
package com.gw.photoapp;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DefaultAppWsClient {
	// The back end's address; the photoapp.server system property points the app at another server.
	public static final String SERVER = System.getProperty("photoapp.server", "http://203.0.113.10");
	public static final String TEST_URL = SERVER + "/wms/service/rest";
	public static final String APP_ID = "APP";
	public static final String TOKEN = "YOUR_SERVICE_TOKEN";
	public static final String CERTI_ID = "YOUR_CERTI_ID";
	

    static SharedPreferences  prefs;
    
	public static void main(String[] args) {
	}
public static String execute(String pJsonStr,String pMethod){
	System.out.println("default app ws call1 memberis normal class="+pJsonStr);
	System.out.println("default app ws call 2 membder normal class method=" +pMethod);
// A TreeMap iterates keys alphabetically (app_id, certi_id, data, date, method), so both the
// signature input and the posted field order stay fixed no matter the insertion order.
TreeMap<String,String> params=new  TreeMap<String,String>();
SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
String url = TEST_URL;
HttpPost request = new HttpPost(url);
		
		params.put("method", pMethod);
		params.put("app_id", APP_ID);
		params.put("certi_id", CERTI_ID);
		String dateStr=formatter.format(new Date());
		params.put("date", dateStr);
		params.put("data", pJsonStr);
		String sign=getSign(params, TOKEN);
		// sign is added only after getSign has run, so it is posted but is never part of its own
		// hash input.
		params.put("sign", sign);
		
		// 添加键值:=:值  
		Iterator it = params.entrySet().iterator();
		List<NameValuePair> data = new ArrayList<NameValuePair>();
	
		
		
		while (it.hasNext())
		{
		     Map.Entry entry = (Map.Entry) it.next();
		     String key = entry.getKey().toString();
		     String value = entry.getValue().toString();
		     data.add(new BasicNameValuePair(key, value));
		}
		
		String SverRel="";
		HttpClient client = new DefaultHttpClient();
				try {
		request.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));	
		request.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		
		 // Both values are in milliseconds, so connecting and waiting for data each time out after
		 // 30 seconds.
		 String connectTimeout = "http.connection.timeout"; int time = 30000; //30 sec
		 client.getParams().setParameter(connectTimeout ,time );
		 String socketTimeout = "http.socket.timeout";
		 client.getParams().setParameter(socketTimeout ,time );
		 
		HttpResponse response = client.execute(request);
		
		// Any status other than 200 returns "Error Response" followed by the status line instead
		// of the body, so callers can tell failure apart only by the content of the string.
		if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
			SverRel=EntityUtils.toString(response.getEntity());
			System.out.println("test="+SverRel);
			System.err.println(SverRel);
		}else{
			SverRel="Error Response"+response.getStatusLine().toString();
		}
		
		} catch (ClientProtocolException e) {
		// Transport failures also come back as a plain string; String.valueOf turns a null message
		// into "null" rather than throwing.
		SverRel=String.valueOf(e.getMessage());
		e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
		SverRel=String.valueOf(e.getMessage());
		e.printStackTrace();
		} catch (IOException e) {
		SverRel=String.valueOf(e.getMessage());
		e.printStackTrace();	
		}
		finally{
		// Runs on every path, including after a caught exception, releasing the connections of
		// this client, which is never reused.
		client.getConnectionManager().shutdown();
		}	
	return SverRel;

}
private static String getSign(TreeMap<String, String> params, String token) {
	// A null map yields a null sign instead of throwing.
	if(params!=null){
		// 1.将请求的方法名、参数、认证信息以及当前请求时间拼接成一个字符串。
		// 2.将该字符串做utf-8的md5运算后，字符串的位数必然是32位。
		// 3.将2的结果字符串与事先约定好的token做拼接，然后通过utf-8的md5加密，即可得到token的MD5值。
		Iterator iter = params.keySet().iterator();
		StringBuffer orgin = new StringBuffer("");
		String key = "";
		while (iter.hasNext()) {
			key = (String) iter.next();
			// Keys and values are joined with no separator, for example {app_id=APP, method=m}
			// gives "app_idAPPmethodm".
			orgin.append(key).append(params.get(key));
		}

		String paramStr = orgin.toString();
		try{
			MessageDigest md = MessageDigest.getInstance("MD5");
			String sig = byte2hex(md.digest(paramStr.getBytes("utf-8"))).toUpperCase();
			// digest() resets the MessageDigest, so the same instance can hash the uppercase first
			// digest followed by the token.
			return byte2hex(md.digest((sig + token).getBytes("utf-8"))).toUpperCase();
		} catch (Exception e) {
			throw new RuntimeException("get sign error");
		}
	}
	return null;
}
/**
 * 二行制转字符串
 */
private static String byte2hex(byte[] b) {
	StringBuffer hs = new StringBuffer();
	String stmp = "";
	for (int n = 0; n < b.length; n++) {
		// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); a value like 10
		// gives "a" and is padded to "0a", so a 16-byte MD5 becomes 32 hex characters.
		stmp = (Integer.toHexString(b[n] & 0XFF));
		if (stmp.length() == 1) hs.append("0").append(stmp);
		else hs.append(stmp);
	}
	return hs.toString().toUpperCase();
}

}
