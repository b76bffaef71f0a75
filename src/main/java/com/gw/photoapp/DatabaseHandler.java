/*
 * SQLiteOpenHelper for the app's local database, holding local profiles, Facebook profiles,
 * product orders and order details. Write methods each open a writable connection, and most of
 * them close it afterward. Local profile passwords are stored as "pbkdf2:" plus a Base64 PBKDF2
 * hash from passwordHash. onOpen rewrites any row not yet in that form whenever a connection
 * opens, and the login screen compares against the same function. The Facebook profile table keeps
 * its password column exactly as given.
 */
package com.gw.photoapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The helper is at schema version 1; raising DATABASE_VERSION makes existing installs run
 * onUpgrade on their next open.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    static final String DATABASE_NAME = "photoappdb22";
 
    // Table names
    public static final String profile1 = "profiledetails";
    
    /**
     * Has the same columns as profile1; the login screen looks its rows up by email.
     */
    public static final String profilefb = "profiledetailsfb";
    
    /**
     * Links a member id to an order id and quantity.
     */
    public static final String prodouctorder = "productorder";
    
    /**
     * Holds items per order id, with ordercomplete as the text "0" or "1".
     */
    public static final String orderdetils = "orderdetails";

    // Column names
    public static final String KEY_FIRSTNAME = "firstname";
    public static final String KEY_LASTNAME = "lastname";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_LANG = "lang";
    public static final String KEY_DOB = "dob";
    public static final String KEY_MOBILENUMBER="mobilenumber";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MEMID = "memberid";
    public static final String KEY_LOGIN = "loginname";
    public static final String KEY_FULLNAME = "fullname";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ADDRESS2 = "address2";
    public static final String KEY_CITY = "city";
    public static final String KEY_POSTALCODE = "postalcode";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_PUSH = "push";
    /**
     * KEY_ID is the INTEGER PRIMARY KEY of every table, so SQLite assigns it when an insert leaves
     * it out.
     */
    public static final String KEY_ID = "id";

    
    public static final String KEY_OrderID = "orderID";
    public static final String KEY_OrderQuantity = "orderquantity";
    public static final String KEY_ItemDetails = "orderdetails";
    public static final String KEY_COMPLETED = "ordercomplete";


    
    public static final String KEY_SAVE = "save";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_FB = "fb";
    

    
    /**
     * Passing null uses the default cursor factory; the database file is opened or created on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }    
 
   
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
    	   
        // memberid is UNIQUE, so a second row with the same id is rejected. The column order fixes
        // the indexes getProfileDetails reads: 0 id, 1 memberid, 2 firstname, 3 lastname, 4
        // address, 5 mobilenumber, 6 lang, 7 email, 8 loginname, 9 password, 10 created_at, 11 fb.
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + profile1 + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MEMID + " TEXT UNIQUE," +KEY_FIRSTNAME + " TEXT,"
                 + KEY_LASTNAME + " TEXT," + KEY_ADDRESS + " TEXT,"+ KEY_MOBILENUMBER + " TEXT," +
                KEY_LANG + " TEXT,"+ KEY_EMAIL + " TEXT," + KEY_LOGIN + " TEXT," 
        		+ KEY_PASSWORD + " TEXT,"+KEY_CREATED_AT + " TEXT," +KEY_FB + " TEXT" +")";
        db.execSQL(CREATE_PROFILE_TABLE);
        
        // Uses the same column list and UNIQUE memberid rule as the local profile table.
        String CREATE_PROFILEFB_TABLE = "CREATE TABLE " + profilefb + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MEMID + " TEXT UNIQUE," +KEY_FIRSTNAME + " TEXT,"
                 + KEY_LASTNAME + " TEXT," + KEY_ADDRESS + " TEXT,"+ KEY_MOBILENUMBER + " TEXT," +
                KEY_LANG + " TEXT,"+ KEY_EMAIL + " TEXT," + KEY_LOGIN + " TEXT," 
        		+ KEY_PASSWORD + " TEXT,"+KEY_CREATED_AT + " TEXT," +KEY_FB + " TEXT" +")";
        db.execSQL(CREATE_PROFILEFB_TABLE);
        
     
        // Every value except the id is TEXT, including the quantity.
        String CREATE_ProductOrder_TABLE = "CREATE TABLE " + prodouctorder + "("
                + KEY_ID + " INTEGER PRIMARY KEY," +KEY_MEMID + " TEXT," 
                 + KEY_OrderID + " TEXT," + KEY_OrderQuantity + " TEXT,"+ KEY_CREATED_AT + " TEXT" +")";
        db.execSQL(CREATE_ProductOrder_TABLE);
        
        String CREATE_OrderDetails_TABLE = "CREATE TABLE " + orderdetils + "("
                + KEY_ID + " INTEGER PRIMARY KEY," +KEY_OrderID + " TEXT," 
                 + KEY_ItemDetails + " TEXT," + KEY_COMPLETED + " TEXT,"+ KEY_CREATED_AT + " TEXT" +")";
        db.execSQL(CREATE_OrderDetails_TABLE);
        
    
        
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + profile1);
        
        // Create tables again
        onCreate(db);
        
    }

    // Profiles saved with the password as typed get its hash in its place
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs each time a connection opens, before callers query. Rows already starting with
        // "pbkdf2:" are skipped, so repeated opens never hash a hash. Rows with a NULL password
        // are also skipped, because NOT LIKE on NULL is not true.
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + "," + KEY_LOGIN + "," + KEY_PASSWORD + " FROM " + profile1
                + " WHERE " + KEY_PASSWORD + " NOT LIKE 'pbkdf2:%'", null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // Column 1 is loginname and column 2 the stored plain password, following the SELECT
            // above; the name salts the hash.
            values.put(KEY_PASSWORD, passwordHash(cursor.getString(1), cursor.getString(2)));
            db.update(profile1, values, "id=?", new String[] { cursor.getString(0) });
        }
        cursor.close();
    }

    /** The password as the profile keeps it: a PBKDF2 hash, salted with the login name. */
    public static String passwordHash(String loginname, String password) {
        try {
            // The salt is "photoapp:" plus the login name, so one password under "user1" and
            // "user2" gives different hashes; 10000 iterations, 256-bit key. A null password fails
            // inside the try; a null name salts as "photoapp:null".
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("photoapp:" + loginname).getBytes("UTF-8"), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // 32 bytes encode to 44 Base64 characters, with NO_WRAP keeping them on one line; the
            // "pbkdf2:" prefix is how onOpen recognises hashed rows.
            return "pbkdf2:" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null password, surfaces as an unchecked exception rather
            // than a SQLiteException.
            throw new IllegalStateException(e);
        }
    }
    
    /**
     * The password is hashed before insert, matching what the login query binds. Because of the
     * UNIQUE memberid, a duplicate id makes insert return -1, and that result is not checked.
     */
    public void addpersonal(String memberid,String firstname, String lastname, String address,String mobilenumber,String lang, String loginname, String email,String password,String created_at,String fb) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
       values.put(KEY_MEMID,memberid);
        values.put(KEY_FIRSTNAME, firstname); 
        values.put(KEY_LASTNAME, lastname); 
        values.put(KEY_ADDRESS, address); 
        values.put(KEY_MOBILENUMBER, mobilenumber); 
        values.put(KEY_LANG, lang); 
        values.put(KEY_EMAIL, email);
        values.put(KEY_LOGIN, loginname);  
        values.put(KEY_PASSWORD, passwordHash(loginname, password)); 
        values.put(KEY_CREATED_AT, created_at);
        values.put(KEY_FB, fb);


        db.insert(profile1, null, values);
        db.close(); // Closing database connection
        System.out.println("local db addpersonal");
        System.out.println("id="+memberid);
        System.out.println("firstname="+firstname);
        System.out.println("lastanme="+lastname);
        System.out.println("address="+address);
        System.out.println("mobile="+mobilenumber);
        System.out.println("lang="+lang);
        System.out.println("loginname="+loginname);
        System.out.println("email="+email);
        // A non-empty password is logged only as "****"; null or "" prints as it is.
        System.out.println("password="+(password != null && !password.isEmpty() ? "****" : password));
        System.out.println("created_at="+created_at);
        System.out.println("fb="+fb);
    }
    
    /**
     * The password is stored exactly as passed; onOpen scans only the local profile table, so
     * these rows are not rehashed.
     */
    public void addpersonalfb(String memberid,String firstname, String lastname, String address,String mobilenumber,String lang, String loginname, String email,String password,String created_at,String fb) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        System.out.println("local db insert fb");
        
        ContentValues values = new ContentValues();
        values.put(KEY_MEMID,memberid);
        values.put(KEY_FIRSTNAME, firstname); 
        values.put(KEY_LASTNAME, lastname); 
        values.put(KEY_ADDRESS, address); 
        values.put(KEY_MOBILENUMBER, mobilenumber); 
        values.put(KEY_LANG, lang); 
        values.put(KEY_EMAIL, email);
        values.put(KEY_LOGIN, loginname);  
        values.put(KEY_PASSWORD, password); 
        values.put(KEY_CREATED_AT, created_at);
        values.put(KEY_FB, fb);


        db.insert(profilefb, null, values);
        db.close(); // Closing database connection
        System.out.println("local db addpersonal fb");
        
 		}
    
    /**
     * The table has no uniqueness beyond the id, so repeated calls with the same order id add more
     * rows.
     */
    public void addproductorder(String memberid,String orderid, String orderquantity,String created_at) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_MEMID,memberid);
        values.put(KEY_OrderID, orderid); 
        values.put(KEY_OrderQuantity, orderquantity); 
        values.put(KEY_CREATED_AT, created_at);


        db.insert(prodouctorder, null, values);
        db.close(); // Closing database connection
        Log.v("log_tag", "db add orderdetails"+orderid);
    }
    
    public void addorderdetails(String orderid, String itemname, String complete,String created_at) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_OrderID, orderid); 
        values.put(KEY_ItemDetails, itemname); 
        values.put(KEY_COMPLETED, complete);
        values.put(KEY_CREATED_AT, created_at);

        db.insert(orderdetils, null, values);
        db.close(); // Closing database connection
    }
    
    /**
     * Marks every orderdetails row whose ordercomplete is '0' as '1' in a single update.
     */
    public void updateorderdetails(String orderid) {
    	
        SQLiteDatabase db = this.getWritableDatabase();
  
        ContentValues values = new ContentValues();
        System.out.println("updating orderid="+orderid);

        values.put(KEY_COMPLETED, "1");
        
        db.update(orderdetils,values,"ordercomplete='0'", null); 
        db.close(); // Closing database connection
        Log.v("log_tag", "db updated orderdetails"+orderid);
    }
 
    /**
     * Getting user data from database
     * */
    public HashMap<String, String> getProfileDetails(){
        // Reads only the first row of the profile table; an empty table gives an empty map, never
        // null.
        HashMap<String, String> user = new HashMap<>();
        String selectQuery = "SELECT  * FROM " + profile1;
 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // On zero rows, moveToFirst has already returned false, and this check keeps the getString
        // calls from running.
        if(cursor.getCount() > 0){
        	// the columns as onCreate makes them; the table has none for gender, dob, address2, city, postalcode, country or save
        	user.put("id", cursor.getString(0));
        	user.put("memberid", cursor.getString(1));
        	user.put("lang", cursor.getString(6));
        	// A missing part prints as "null"; for example firstname "Ann" with a null lastname
        	// gives "Ann null".
        	user.put("fullname", cursor.getString(2) + " " + cursor.getString(3));
        	user.put("gender", null);
        	user.put("dob", null);
            user.put("email", cursor.getString(7));
            user.put("mobile", cursor.getString(5));
            user.put("address", cursor.getString(4));
            user.put("address2", null);
            user.put("city", null);
            user.put("postalcode", null);
            user.put("country", null);
            user.put("created_at", cursor.getString(10));
            user.put("save", null);

        	}
 
        cursor.close();
        // return user
        return user;
    }
 
    /**
     * Returns the number of rows in the profile table
     * */
    public int getRowCount() {
        // Fetches every row and counts the cursor; an empty table returns 0.
        String countQuery = "SELECT  * FROM " + profile1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        // return row count
        return rowCount;
    }
    
    public int getRowfbCount() {
        // Counts the Facebook profile table in the same way as getRowCount.
        String countQuery = "SELECT  * FROM " + profilefb;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        // return row count
        return rowCount;
    }
    
    /**
     * Changes memberid on the row with this id. A value another row already holds breaks the
     * UNIQUE constraint, and update throws SQLiteConstraintException. This method leaves its
     * connection open.
     */
    public void updatetable(String rowid, String memid) {
        SQLiteDatabase db = this.getWritableDatabase();
              
        ContentValues values = new ContentValues();
        values.put(KEY_MEMID, memid); 
        
        db.update(profile1,values,"id=?", new String[] { String.valueOf(rowid) }); 
    }
    
    /**
     * Changes only the name, address, mobile and email fields of rows with this memberid; login
     * and password are untouched, and no match changes nothing. A null memberid becomes the text
     * "null" through String.valueOf.
     */
    public void updateregistration(String memberid,String firstname, String lastname, String address,String mobilenumber, String email) {
    	
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values = new ContentValues();
        values.put(KEY_FIRSTNAME, firstname); 
        values.put(KEY_LASTNAME, lastname); 
        values.put(KEY_ADDRESS, address); 
        values.put(KEY_MOBILENUMBER, mobilenumber); 
        values.put(KEY_EMAIL, email);
        
        db.update(profile1,values,"memberid=?", new String[] { String.valueOf(memberid) }); 
        db.close(); // Closing database connection

        System.out.println("reg update);");



    	
    }
    
    
    /**
     * Does the same as updateregistration, against the Facebook profile table.
     */
    public void updateregistrationfb(String memberid,String firstname, String lastname, String address,String mobilenumber, String email) {
    	
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values = new ContentValues();
        values.put(KEY_FIRSTNAME, firstname); 
        values.put(KEY_LASTNAME, lastname); 
        values.put(KEY_ADDRESS, address); 
        values.put(KEY_MOBILENUMBER, mobilenumber); 
        values.put(KEY_EMAIL, email);
        
        db.update(profilefb,values,"memberid=?", new String[] { String.valueOf(memberid) }); 
        db.close(); // Closing database connection

        System.out.println("reg update fb);");



    	
    }
    
 
    /**
     * Deletes all rows from the profile table
     * */
    public void resetTables(){
        // Clears only the local profile table; Facebook profiles and both order tables keep their
        // rows.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(profile1, null, null);
        db.close();
    }
    
    public void closeDB() {
        // getReadableDatabase may open a connection, running onOpen, only for it to be closed
        // here.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

 
}
