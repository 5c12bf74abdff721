/*
 * Installs a prebuilt SQLite database from the app's assets and answers menu, content, user,
 * account, journal and budget queries against it. Constructing the helper runs initialize. It
 * deletes the installed file when the bundled asset is larger or when the version saved through
 * SessionManager differs from DATABASE_VERSION, then copies the asset back through createDataBase
 * and copyDataBase. Menu, content and currency readers use the static db field, which only
 * openDataBase or Excute set, so one of them must run first; the other methods take a connection
 * from getWritableDatabase or getReadableDatabase. Methods returning a Cursor leave closing it to
 * the caller, while list builders close their own cursors.
 */
package com.valtario.halalsexlife;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The base helper is given DATABASE_VERSION, but onCreate and onUpgrade build no schema;
 * versioning of the copied file is done by checkDataBase comparing against the saved preference
 * instead.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Compared with the value saved under SP_KEY_DB_VER; raising it makes the next construction
     * delete the installed file and copy the asset again.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * checkDataBase, copyDataBase and openDataBase build their path from this, while initialize
     * uses getDatabasePath; both must point at the same file or the size and version checks look
     * at a different file than the one copied. The constructor sets it from getDatabasePath.
     */
    private static String DB_PATH = "/data/data/com.valtario.halalsexlife/databases/";
    /**
     * Used both as the asset name inside the APK and as the installed file name, so the size
     * comparison and the copy read and write matching files.
     */
    private static final String DATABASE_NAME = "db.db";
    public Context context;
    /**
     * Static, so every instance shares one connection; openDataBase and Excute assign it, and
     * close() closes it.
     */
    static SQLiteDatabase db;
    SessionManager session;
    /**
     * checkDataBase reads this key with a default of "1", so a missing key counts as version 1;
     * with DATABASE_VERSION at 2, an existing file without the key is deleted and recopied.
     */
    private static final String SP_KEY_DB_VER = "db_ver";
    Helper helper;
    /**
     * Order matters here: session must be set before initialize because checkDataBase reads the
     * saved version, and DB_PATH must be reset before initialize so the existence check and the
     * copy use the real databases directory.
     */
    public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
            session = SessionManager.getInstance(context);
            DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
            initialize();
     }

     /**
      * Opening the database through the helper first creates the file in the databases directory,
      * so the FileOutputStream in copyDataBase has a place to write and then overwrites it with
      * the asset bytes.
      */
     public void createDataBase() throws IOException {

             boolean dbExist = checkDataBase();
             if (!dbExist) {
                     this.getWritableDatabase();
                     copyDataBase();
             }
     }
     /**
      * Runs in two phases. If a current-version file exists, the asset is measured and the
      * installed copy is deleted when smaller; then a second checkDataBase finds any missing file
      * and copies it. Example: asset 40960 bytes, installed file 36864 bytes, so 40960 > 36864,
      * the file is deleted and recopied; equal sizes keep it. checkDataBase can itself delete the
      * file on a version mismatch, so the first call may already remove it.
      */
     private void initialize(){       
    	 	if (checkDataBase()) {

    	        long apkSize = 0; //Size of the database asset bundled in the APK.
	            long dbSize = 0; //Container for the database size

		        //Get the SQLite database file from inside the APK.
		        try {
		            //Get the asset file size (SQLite database file)
		            InputStream tmp = context.getAssets().open(DATABASE_NAME);

		            // The asset is read in 1024-byte chunks only to count its length; the bytes
		            // themselves are thrown away.
		            byte[] buffer = new byte[1024];
		            int length = 0;

		            //Add up all the individual byte range reads to find the total size
		            while ((length = tmp.read(buffer)) > 0) {
		                apkSize += length;
		            }

		            //Close it once we're done.
		            tmp.close();
		        } catch (Exception e) {
		            // After a failure apkSize keeps whatever was counted, 0 if the asset could not
		            // be opened, so the installed file is kept unless that count already exceeds
		            // its size.
		            Log.e("Upgrade Error: ", e.getMessage());
		        }

		        //Get the current app's database file.
		        File f = context.getDatabasePath(DATABASE_NAME);

		        //Get the app's database file size.
		        dbSize = f.length();

		        //If the APK's SQLite database file is bigger than the installed one, delete it so it gets copied again.
		        if (apkSize > dbSize) {
		            //Delete internal database first.
		            f = context.getDatabasePath(DATABASE_NAME);                     
		            // If deletion fails the old file remains, the second checkDataBase finds it,
		            // and no copy takes place.
		            if(!f.delete())
		                 Log.w("Warning: ", "Unable to update database");                    
		        }
    	 	}    	 
    	 
             // Calls checkDataBase again, which re-reads the saved version; it returns false after
             // either deletion above, leading to the copy.
             if (!checkDataBase()) {
                     try {
                             createDataBase(); // copy DB           
                     } catch (IOException e) {
                         // A failed copy is only printed; the constructor still returns, and later
                         // queries run against whatever file is present.
                         e.printStackTrace();
                     }
             } 
     }
     /**
      * Returns true only when the file exists and the saved version equals DATABASE_VERSION. As a
      * side effect it deletes the file on a mismatch. Example: saved "1" and DATABASE_VERSION 2
      * make it delete the file and return false.
      */
     public boolean checkDataBase() {

             File file = new File(DB_PATH+DATABASE_NAME);
             boolean checkdb = file.exists();
             if(checkdb){
    			//Get version from SharedPreferences
    			int oldDBVersion =  Integer.valueOf(session.getData(SP_KEY_DB_VER,"1"));
    			if(DATABASE_VERSION != oldDBVersion){
    				 //Upgrade DB          
    	            File f = context.getDatabasePath(DATABASE_NAME);                     
    	            if(!f.delete()){
 	                 Log.w("Warning: ", "Unable to update database");     
 	            	}  
    				// False is returned even when deletion failed, so createDataBase will copy
    				// over the existing file.
    				checkdb = false;
    			}
             }
             return checkdb;
     }

     /**
      * Streams the asset over DB_PATH+DATABASE_NAME, replacing any file already there. The version
      * is saved only after the streams close, so an exception during the copy leaves the saved
      * version as it was.
      */
     public void copyDataBase() throws IOException {
             InputStream myInput = context.getAssets().open(DATABASE_NAME);
             String outFileName = DB_PATH + DATABASE_NAME;
             OutputStream myOutput = new FileOutputStream(outFileName);
             byte[] buffer = new byte[1024];
             int length;
             while ((length = myInput.read(buffer)) > 0) {
                     myOutput.write(buffer, 0, length);
             }
             myOutput.flush();
             myOutput.close();
             myInput.close();           
             // The only place the version key is written, so checkDataBase sees the current
             // version only after a complete copy.
             session.saveData(SP_KEY_DB_VER,String.valueOf(DATABASE_VERSION));          	        
     }

     /**
      * Opens the copied file directly and read-write, storing the connection in the static db
      * field; this is separate from the helper's own connection and is needed before the methods
      * that query db directly.
      */
     public void openDataBase() throws SQLException {

             String myPath = DB_PATH + DATABASE_NAME;
             db = SQLiteDatabase.openDatabase(myPath, null,
                             SQLiteDatabase.OPEN_READWRITE);

     }

     /**
      * Closes the static connection first, then the helper's own connection through the base
      * class.
      */
     @Override
     public synchronized void close() {

             if (db != null)
                     db.close();

             super.close();

     }

     /**
      * Creates no tables; the schema and data come entirely from the copied asset.
      */
     @Override
     public void onCreate(SQLiteDatabase db) {
             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
             sdf.format(new Date());
     }
   
     /**
      * Left empty because version changes are handled by checkDataBase deleting the file and
      * copying the asset again.
      */
     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

     }   
     /**
      * Runs the statement on the helper's writable connection and also stores that connection in
      * the static db field, so later readers of db use it.
      */
     public void Excute (String SQL){
    	 db = this.getWritableDatabase();
         db.execSQL(SQL);
     }

     /**
      * Returns active main menu groups, each holding its active sub-menu entries as children, read
      * through the static db. An empty Menu_Main gives an empty list, and a group with no active
      * subs gets an empty child list. No ORDER BY is used, so groups come in whatever order SQLite
      * returns.
      */
     public ArrayList<GroupInfo> getMenu1(){
    	 ArrayList<GroupInfo> labels = new ArrayList<GroupInfo>();
	    	String selectQuery = "SELECT * FROM Menu_Main WHERE IsActive='1'";
	       	Cursor cursor = db.rawQuery(selectQuery, null);        
      
       		if (cursor.moveToFirst()) {
       			//Display main Menu Group
                do {   
                	// For each active main menu row, its active Menu_Sub rows are read into
                	// SpinnerObject objects; the inner cursor is closed on every pass.
                	long Menu_ID = cursor.getLong(cursor.getColumnIndex("Menu_ID"));
	       	    	// Menu_ID is a long read from the row, so the built text holds only digits and
	       	    	// possibly a minus sign.
	       	    	String SQL = "SELECT * FROM Menu_Sub WHERE Menu_ID='"+ Menu_ID +"' AND IsActive='1'";                    
	               	Cursor res =  db.rawQuery(SQL,null);
	               	ArrayList<SpinnerObject> childInfo = new ArrayList<SpinnerObject>();
	               	//Display Sub Menu child
	               	if (res.moveToFirst()) {
	               		do {          
	                   		childInfo.add(new SpinnerObject(res.getLong(res.getColumnIndex("Sub_ID")),res.getString(res.getColumnIndex("Sub_Name"))));
	               		}  
	                	while (res.moveToNext());
	               	}
	            	res.close();
	            	// The group is added after its children are read, so each GroupInfo gets its
	            	// complete child list.
	            	labels.add(new GroupInfo(Menu_ID, cursor.getString(cursor.getColumnIndex("Menu_Name")), childInfo));
                }  
                while (cursor.moveToNext());
       		}
       		cursor.close();
    	 
    	 return labels;
    	 
     }
     
     /**
      * Same filter as getMenu1, without ordering, through the static db; the caller closes the
      * returned cursor.
      */
     public Cursor getMenuCursor(){
    	String selectQuery = "SELECT * FROM Menu_Main WHERE IsActive='1'";
       	Cursor cursor = db.rawQuery(selectQuery, null);        
       	return cursor;
     }
     
    /**
     * Unlike getMenu1 this uses a local connection from getWritableDatabase, which shadows the
     * static field and leaves it unchanged, and it orders groups by Seq.
     */
    public ArrayList<SpinnerObject> getMenu() {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ArrayList<SpinnerObject> labels = new ArrayList<SpinnerObject>();
    	String selectQuery = "SELECT * FROM Menu_Main WHERE IsActive='1' ORDER BY Seq ASC";
       	Cursor cursor = db.rawQuery(selectQuery, null);         
    	// looping through all rows and adding to list
    	if (cursor.moveToFirst()) {
    	        do {
    	                labels.add(new SpinnerObject(cursor.getLong(cursor.getColumnIndex("Menu_ID")),cursor.getString(cursor.getColumnIndex("Menu_Name"))));
    	        } while (cursor.moveToNext());
    	}    	
    	// closing cursor
    	cursor.close();
    	// returning labels
    	return labels;
    
    }
    
    /**
     * Sub_ID is bound as a parameter; the query runs on the static db and the caller closes the
     * cursor.
     */
    public Cursor getContents(String Sub_ID) {    	
    	String selectQuery = "SELECT * FROM Contents WHERE IsActive='1' AND Sub_ID=?";
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Sub_ID)});       	
    	return cursor;
    }
    
    /**
     * Cursor form of getMenuSub with the same filter and Seq ordering, run on the static db; the
     * caller closes it.
     */
    public Cursor getMenuSubCursor(String Menu_ID){
    	String selectQuery = "SELECT * FROM Menu_Sub WHERE Menu_ID=? AND IsActive='1' ORDER BY Seq ASC";
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Menu_ID)});    	
    	return cursor;
    }
    
    /**
     * Builds a list of the active subs under one menu, in Seq order, closing its cursor before
     * returning.
     */
    public ArrayList<SpinnerObject> getMenuSub(String Menu_ID) {
    	ArrayList<SpinnerObject> labels = new ArrayList<SpinnerObject>();
    	String selectQuery = "SELECT * FROM Menu_Sub WHERE Menu_ID=? AND IsActive='1' ORDER BY Seq ASC";
       	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Menu_ID)});         
    	// looping through all rows and adding to list
    	if (cursor.moveToFirst()) {
    	        do {
    	            labels.add(new SpinnerObject(cursor.getLong(cursor.getColumnIndex("Sub_ID")),cursor.getString(cursor.getColumnIndex("Sub_Name"))));
    	        } while (cursor.moveToNext());
    	}    	
    	// closing cursor
    	cursor.close();
    	// returning labels
    	return labels;
    }
    
    /**
     * Returns column 1, Symbol, of the first matching row. A matching row is expected; with none,
     * moveToFirst returns false and getString on the unpositioned cursor throws.
     */
    public String GetCurrencySymbol(long Currency_ID) {
    	String selectQuery = "SELECT Currency_ID, Symbol FROM Currency_Code WHERE Currency_ID='"+ Currency_ID +"'";
    	Cursor cursor = db.rawQuery(selectQuery, null);    	
    	cursor.moveToFirst();
    	String Symbol = cursor.getString(1);
    	cursor.close();
    	return Symbol;	
    }
    
    /**
     * Same pattern as GetCurrencySymbol, returning the Currency column, with the same need for a
     * matching row.
     */
    public String GetCurrencyCurrency(long Currency_ID) {
    	String selectQuery = "SELECT Currency_ID, Currency FROM Currency_Code WHERE Currency_ID='"+ Currency_ID +"'";
    	Cursor cursor = db.rawQuery(selectQuery, null);    	
    	cursor.moveToFirst();
    	String Currency = cursor.getString(1);
    	cursor.close();
    	return Currency;	
    }
    
    /**
     * True when at least one active row matches both user name and password; only the row count is
     * read, so the cursor is never moved.
     */
    public boolean getUserExists(String UserName,String Password){
    	boolean result=true;    
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor res =  db.rawQuery("SELECT * FROM Users WHERE UserName=? AND Password=? AND IsActive=1",
    			new String[]{String.valueOf(UserName), String.valueOf(Password)});
    	if (res.getCount() < 1){
    		result = false;
    	}      	
    	res.close();
        return result;
    }
    
    /**
     * Returns every row with this user name, whatever its IsActive value; the caller closes the
     * cursor.
     */
    public Cursor getUserDetails(String UserName){
    	SQLiteDatabase db = this.getWritableDatabase(); 
    	Cursor res =  db.rawQuery("SELECT * FROM Users WHERE UserName=?", new String[]{String.valueOf(UserName)}); 
        return res;
    }
    /**
     * Returns column 2 of the first matching row, or "Nothing Found" when none matches. On any
     * exception the exception message is returned in place of a name, so callers cannot tell the
     * two apart by type.
     */
    public String getFullName(String UserName){
    	String result = "";    
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();   
	    	Cursor res =  db.rawQuery("SELECT * FROM Users WHERE UserName=?", new String[]{String.valueOf(UserName)});
	    	  	    	
	    	if (res.getCount() == 0) {
	    	    result = "Nothing Found";
	    	} else {
	    	    if (res.moveToNext())
	    	        result = res.getString(2);    	        
	    	}
	    	res.close();
    	}
    	catch (Exception ex){
    		result = ex.getMessage().toString();
    	}
        return result;
    }  
    
    /**
     * Inserts a new user with EntryDate and LoginDate set to now, LoginLocation "0,0", and
     * RememberMe and IsActive "1". Returns false when insert reports -1, as on a constraint
     * violation, or when any exception is thrown.
     */
    public boolean RegisterUser(String FullName, String UserName,String Password,String Sex,String Phone,String DateOfBirth) {
    	boolean result;
    	try
        {
             SQLiteDatabase db = this.getWritableDatabase(); 
	         ContentValues contentValues = new ContentValues();
	         
	         // Timestamps use yyyy-MM-dd HH:mm:ss, the same form the journal reports match by
	         // prefix.
	         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	         String currentDateandTime = sdf.format(new Date());

	         contentValues.put("UserName", UserName);
	         contentValues.put("Password", Password); 
	         contentValues.put("FullName", FullName); 
	         contentValues.put("Sex", Sex); 
	         contentValues.put("Phone", Phone); 
	         contentValues.put("DateOfBirth", DateOfBirth);	         
	         contentValues.put("EntryDate", currentDateandTime); 
	         contentValues.put("LoginDate", currentDateandTime); 
	         contentValues.put("LoginLocation", "0,0"); 
	         contentValues.put("RememberMe", "1"); 
	         contentValues.put("IsActive", "1"); 	         
	         result = db.insert("Users", null, contentValues)!= -1 ? true:false;	         
        }
    	catch (Exception ex){
    		ex.getMessage();
    		result = false;
    	}        
        return result;
    }
    /**
     * Both the id and the user name are bound, so another user's account with that id is not
     * returned.
     */
    public Cursor getAccountDetails(Long AccountID, String UserName){
    	SQLiteDatabase db = this.getWritableDatabase(); 
    	Cursor res =  db.rawQuery("SELECT * FROM Accounts WHERE AccountID=? AND UserName=?",
    			new String[]{String.valueOf(AccountID), String.valueOf(UserName)}); 
        return res;

    } 
    /**
     * EntryDate is stamped with the current time. The boolean IsActive is stored as 1 or 0, which
     * is what the IsActive=1 filters in getAllAccounts match.
     */
    public boolean insertAccounts (String AccountType,String AccountName,Long OpeningBalance,boolean IsActive,String UserName) {
        SQLiteDatabase db = this.getWritableDatabase();        
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String EntryDate = sdf.format(new Date());
        contentValues.put("AccountName", AccountName);
        contentValues.put("AccountType", AccountType);
        contentValues.put("OpeningBalance", OpeningBalance);
        contentValues.put("EntryDate", EntryDate);
        contentValues.put("IsActive", IsActive);
        contentValues.put("UserName", UserName);
        return db.insert("Accounts", null, contentValues)!= -1 ? true:false;
    }

    /**
     * Rewrites every column of the row with this AccountID, including UserName, and resets
     * EntryDate to now; returns true when at least one row changed.
     */
    public boolean updateAccounts (Long AccountID, String AccountType,String AccountName,Long OpeningBalance,boolean IsActive,String UserName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String EntryDate = sdf.format(new Date());
        contentValues.put("AccountName", AccountName);
        contentValues.put("AccountType", AccountType);
        contentValues.put("OpeningBalance", OpeningBalance);
        contentValues.put("EntryDate", EntryDate);
        contentValues.put("IsActive", IsActive);
        contentValues.put("UserName", UserName);
        return db.update("Accounts", contentValues, "AccountID='"+ AccountID +"'", null) > 0 ? true:false;
    }

    /**
     * EntryDate is taken from the caller, not stamped. The monthly and yearly reports match it
     * with LIKE on a yyyy-MM prefix, so it must begin in that form to appear in them.
     */
    public boolean insertJournal (long AccountID,String Particulars,Long Amount,boolean IsPosted,String UserName,String EntryDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("AccountID", AccountID);
        contentValues.put("Particulars", Particulars);       
        contentValues.put("Amount", Amount);
        contentValues.put("EntryDate", EntryDate);
        contentValues.put("IsPosted", IsPosted);
        contentValues.put("UserName", UserName);
        return db.insert("Journal", null, contentValues)!= -1 ? true:false;
    }

    /**
     * Budget rows for one account, year and user; the caller closes the cursor.
     */
    public Cursor getBudgetDetails(Long AccountID, int YearPeriod,String UserName){
    	SQLiteDatabase db = this.getWritableDatabase();
		String SQL = "SELECT * FROM Budget WHERE AccountID=? AND YearPeriod=? AND UserName=?";
		Cursor cursor = db.rawQuery(SQL , new String[]{String.valueOf(AccountID), String.valueOf(YearPeriod), String.valueOf(UserName)});
      	return cursor;

    }

    /**
     * Returns the first column of the first matching Budget row, or 0 when none exists;
     * insertBudgetMonthly also treats 0 as meaning no row.
     */
    public long getBudgetID(Long AccountID, int YearPeriod,String UserName){
        SQLiteDatabase db = this.getWritableDatabase();
        String SQL = "SELECT * FROM Budget WHERE AccountID=? AND YearPeriod=? AND UserName=?";
        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(AccountID), String.valueOf(YearPeriod), String.valueOf(UserName)});
        long BudgetID = cursor.moveToNext() ? cursor.getLong(0) : 0;
        cursor.close();
        return BudgetID;

    }

    /**
     * Per account of the given type, compares that month's budget with the summed journal amounts.
     * Income variance is actual minus budget; other types use budget minus actual. Example: budget
     * 500 and actual 650 give 150 for Income and -150 for an expense. Accounts with no journal
     * entries that month produce no row, because of the join. Any exception, including an unknown
     * month, yields null.
     */
    public Cursor getBudgetVarianceByMonth(String AccountType,String Year,String UserName,String Month){
    	Cursor cursor = null;
    	try{
            String MonthNo;
            // Zero-pad single-digit months to match the yyyy-MM entry date format
            if (getMonthNumber(Month)<10){
                // Example: "March" maps to 3, giving "03". A null Month makes the switch throw
                // here, which the catch also turns into null.
                MonthNo = "0"+String.valueOf(getMonthNumber(Month));
            }
            else{
                MonthNo = String.valueOf(getMonthNumber(Month));
            }
	    	SQLiteDatabase db = this.getWritableDatabase();						
	    	// Only the twelve English month names pass, and they are also the Budget column names,
	    	// so Month can be placed into the SQL as a column.
	    	if (!isMonthName(Month)) {
	    		throw new IllegalArgumentException("Unknown month: " + Month);
	    	}
	    	// The inner subquery sums the chosen month column over Budget rows for the year and
	    	// account, giving 0 when there are none; SUM(J.Amount) totals the month's journal
	    	// lines per account.
	    	String SQL = "SELECT AccountName, BudgetAmount, Amount, CASE WHEN AccountType='Income' THEN  (X.Amount-X.BudgetAmount) ELSE  (X.BudgetAmount- X.Amount)  END AS Variance" +
                    " FROM(SELECT A.AccountName, A.AccountType, (SELECT ifnull(SUM("+Month+"),0) FROM Budget WHERE YearPeriod=? AND AccountID=A.AccountID) AS BudgetAmount, SUM(J.Amount) AS Amount" +
                    " FROM Accounts AS A, Journal AS J" +
                    " WHERE A.AccountID=J.AccountID AND J.EntryDate LIKE ? AND A.AccountType=? AND A.UserName=?" +
                    " GROUP BY A.AccountName, A.AccountType) AS X";
	    	// Arguments follow the order of the placeholders: YearPeriod, then the EntryDate
	    	// pattern, AccountType and UserName. Example: Year "YYYY" and "March" give the pattern
	    	// "YYYY-03%".
	    	cursor = db.rawQuery(SQL, new String[]{String.valueOf(Year), Year + "-" + MonthNo + "%",
	    			String.valueOf(AccountType), String.valueOf(UserName)});
    	}
    	catch(Exception ex){
    		ex.getMessage();
    	}
      	return cursor;
    }

    /**
     * 0 is getMonthNumber's result for any other text; null is checked first because a switch on a
     * null String throws.
     */
    private boolean isMonthName(String Month){
        return Month != null && getMonthNumber(Month) != 0;
    }

    /**
     * Matches exact, case-sensitive English names: "March" gives 3, while "march" or "Mar" gives
     * 0. The initial 1 is always overwritten by the switch.
     */
    private int getMonthNumber(String Month){
        int monthNumber=1;
        switch (Month){
            case "January":
                monthNumber=1;
                break;
            case "February":
                monthNumber=2;
                break;
            case "March":
                monthNumber=3;
                break;
            case "April":
                monthNumber=4;
                break;
            case "May":
                monthNumber=5;
                break;
            case "June":
                monthNumber=6;
                break;
            case "July":
                monthNumber=7;
                break;
            case "August":
                monthNumber=8;
                break;
            case "September":
                monthNumber=9;
                break;
            case "October":
                monthNumber=10;
                break;
            case "November":
                monthNumber=11;
                break;
            case "December":
                monthNumber=12;
                break;
            default:
                monthNumber=0;
                break;
        }
        return monthNumber;

    }

    /**
     * Returns a 'Budget' row for each Budget record of the year and account, plus one 'Expenses'
     * row holding twelve monthly journal sums. Total adds the twelve months; on the Budget row a
     * NULL month makes Total NULL, while the Expenses row uses ifnull and is never NULL. With no
     * Budget record only the Expenses row comes back, and an account not owned by the user gives
     * none. Any exception yields null.
     */
    public Cursor getBudgetVariance(String AccountID,String Year,String UserName){
    	Cursor cursor=null;
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();						
	    	String SQL = "SELECT *, (January+February+March+April+May+June+July+August+September+October+November+December) AS Total " +
                            "FROM( SELECT 'Budget' AS Type, B.January, B.February, B.March, B.April, B.May, B.June, B.July, " +
                            " B.August, B.September, B.October, B.November, B.December " +
                            "FROM Budget AS B, Accounts AS A WHERE A.AccountID=B.AccountID AND B.YearPeriod=? AND  B.AccountID=? AND A.UserName=? " +
                            " UNION ALL  SELECT 'Expenses' AS Type, " +
                            "(SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) January, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) February, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) March, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) April, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) May, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) June, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) July, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) August, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) September, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) October, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) November, " +
                            " (SELECT ifnull(SUM(Amount),0) FROM Journal WHERE AccountID=A.AccountID AND EntryDate LIKE ?) December" +
                            " FROM Accounts AS A WHERE A.AccountID=? AND A.UserName=?) AS X";

	    	// Order must match the placeholders: year, account and user for the Budget part,
	    	// twelve month patterns, then account and user again. Year "YYYY" gives "YYYY-01%"
	    	// through "YYYY-12%", bound to January through December in turn.
	    	String[] args = new String[]{String.valueOf(Year), String.valueOf(AccountID), String.valueOf(UserName),
	    			Year + "-01%", Year + "-02%", Year + "-03%", Year + "-04%", Year + "-05%", Year + "-06%",
	    			Year + "-07%", Year + "-08%", Year + "-09%", Year + "-10%", Year + "-11%", Year + "-12%",
	    			String.valueOf(AccountID), String.valueOf(UserName)};
	    	cursor = db.rawQuery(SQL, args);  
    	}
    	catch(Exception ex){
    		ex.getMessage();
    	}
      	return cursor;
    } 
    
    /**
     * Total is stored as passed in, not computed from the months; EntryDate is stamped with now.
     */
    public boolean insertBudget (Long AccountID,int YearPeriod,Long January,Long February,Long March,
									Long April,Long May,Long June,Long July,Long August,Long September,
									Long October,Long November,Long December,
									Long Total,
									Boolean IsActive,
									String UserName) 
    {
	        SQLiteDatabase db = this.getWritableDatabase(); 
	        ContentValues contentValues = new ContentValues();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String EntryDate = sdf.format(new Date());
	        contentValues.put("AccountID", AccountID); 
	        contentValues.put("YearPeriod", YearPeriod); 
	        contentValues.put("January", January); 
	        contentValues.put("February", February); 
	        contentValues.put("March", March); 
	        contentValues.put("April", April); 
	        contentValues.put("May", May); 
	        contentValues.put("June", June);
	        contentValues.put("July", July); 
	        contentValues.put("August", August); 
	        contentValues.put("September", September); 
	        contentValues.put("October", October); 
	        contentValues.put("November", November);
	        contentValues.put("December", December);
	        contentValues.put("Total", Total);
	        contentValues.put("EntryDate", EntryDate); 
	        contentValues.put("IsActive", IsActive);
	        contentValues.put("UserName", UserName);
	        return db.insert("Budget", null, contentValues)!= -1 ? true:false;
    }
    /**
     * Rewrites every column of the row with this BudgetID and resets EntryDate to now; returns
     * true when at least one row changed.
     */
    public boolean updateBudget (Long BudgetID,Long AccountID,int YearPeriod,Long January,Long February,Long March,
									Long April,Long May,Long June,Long July,Long August,Long September,
									Long October,Long November,Long December,
									Long Total,
									Boolean IsActive,
									String UserName) 
    {
	        SQLiteDatabase db = this.getWritableDatabase(); 
	        ContentValues contentValues = new ContentValues();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String EntryDate = sdf.format(new Date());
	        contentValues.put("AccountID", AccountID); 
	        contentValues.put("YearPeriod", YearPeriod); 
	        contentValues.put("January", January); 
	        contentValues.put("February", February); 
	        contentValues.put("March", March); 
	        contentValues.put("April", April); 
	        contentValues.put("May", May); 
	        contentValues.put("June", June);
	        contentValues.put("July", July); 
	        contentValues.put("August", August); 
	        contentValues.put("September", September); 
	        contentValues.put("October", October); 
	        contentValues.put("November", November);
	        contentValues.put("December", December);
	        contentValues.put("Total", Total); 
	        contentValues.put("EntryDate", EntryDate); 
	        contentValues.put("IsActive", IsActive); 
	        contentValues.put("UserName", UserName);
	        return db.update("Budget", contentValues, "BudgetID='"+ BudgetID +"'", null) > 0 ? true:false;
    }
    
    public Cursor getAccountsList(String UserName) {
    	SQLiteDatabase db = this.getWritableDatabase();
        // Brackets let the alias contain a space; rows are ordered by type descending, then name.
        Cursor res =  db.rawQuery( "SELECT AccountID AS Code, AccountType AS Type, AccountName AS [Account Name], IsActive AS Active FROM Accounts WHERE UserName=? ORDER BY AccountType DESC, AccountName ASC", new String[]{String.valueOf(UserName)} );
        return res;    
    }
    
    /**
     * Lists every account of the type for the user, active or not, with that month's budget
     * amount. An unknown month throws IllegalArgumentException to the caller here, since nothing
     * catches it. The inner ifnull covers a NULL month column, and the outer one covers a missing
     * Budget row, so Amount is 0 in both cases.
     */
    public Cursor getBudgetAccountsList(String UserName, String AccountType, int Year, String MonthName) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	String SQL;
    	
    	if (!isMonthName(MonthName)) {
    		throw new IllegalArgumentException("Unknown month: " + MonthName);
    	}
    	SQL = "SELECT A.AccountID AS Code, A.AccountName AS [Account Name], ifnull((SELECT ifnull("+ MonthName +",0) FROM Budget WHERE AccountID=A.AccountID AND YearPeriod=?),0) AS Amount " +
    		  "FROM Accounts AS A " +
    		  "WHERE UserName=? AND A.AccountType=? " +
    		  "ORDER BY A.AccountName ASC";
        Cursor res =  db.rawQuery(SQL, new String[]{String.valueOf(Year), String.valueOf(UserName), String.valueOf(AccountType)} );
        return res;    
    }
    
    /**
     * Sets one month of the account's budget for a year, inserting a row or updating the existing
     * one, then recomputes Total. Returns false at once for an unknown month name. The lookup
     * matches on AccountID and YearPeriod only, not UserName.
     */
    public boolean insertBudgetMonthly(Long AccountID,int YearPeriod, String MonthName ,Boolean IsActive,String UserName, String Amount) {
        if (!isMonthName(MonthName)) return false;
        SQLiteDatabase db = this.getWritableDatabase(); 
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String EntryDate = sdf.format(new Date());
        String SQL = "SELECT BudgetID, (January+February+March+April+May+June+July+August+September+October+November+December) AS Total " +
        		 "FROM Budget WHERE AccountID='"+ AccountID +"' AND YearPeriod='"+ YearPeriod +"'";
        // Total is read from the row as it is before this write, and set again below to the sum of
        // the months once this one is stored.
        long Total=0;
        long BudgetID=0;
        Cursor c = db.rawQuery(SQL, null);
        // When several rows match, only the first row's id is kept and updated.
        if(c.getCount()>0){
        	c.moveToFirst();
        	Total = c.getLong(1);
        	BudgetID = c.getLong(0);
        }
        c.close();
        contentValues.put("AccountID", AccountID); 
        contentValues.put("YearPeriod", YearPeriod);
        // Only the chosen month column is written, so the other months keep their stored values on
        // update and stay unset on a fresh insert.
        contentValues.put(MonthName, Amount);                
        contentValues.put("Total", Total);                
        contentValues.put("EntryDate", EntryDate); 
        contentValues.put("IsActive", IsActive);
        contentValues.put("UserName", UserName);
        long result=0;
        // BudgetID 0 means the lookup found no row, so a new row is inserted.
        if (BudgetID==0){
        	result = db.insert("Budget", null, contentValues);
        }
        else{
        	result = db.update("Budget", contentValues, "BudgetID='"+ BudgetID +"'", null);
        }
        // Recomputes Total for every row of the account and year, counting NULL months as 0.
        // Example: March 100, April changed to 80, all other months NULL gives Total 180; a new
        // row holding only May 200 gives 200.
        db.execSQL("UPDATE Budget SET Total=ifnull(January,0)+ifnull(February,0)+ifnull(March,0)+ifnull(April,0)+ifnull(May,0)+ifnull(June,0)+" +
        		"ifnull(July,0)+ifnull(August,0)+ifnull(September,0)+ifnull(October,0)+ifnull(November,0)+ifnull(December,0) " +
        		"WHERE AccountID=? AND YearPeriod=?", new Object[]{AccountID, YearPeriod});
        // insert reports failure as -1, while update returns a row count, so an update that
        // changes no rows still returns true.
        return result!= -1 ? true:false;
    }
    
    /**
     * Sums journal amounts per account type for the current month, using the pattern "yyyy-MM%"
     * built from now; the sum is the unnamed column at index 1.
     */
    public Cursor getSummary(String UserName) {
    	SQLiteDatabase db = this.getWritableDatabase();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String EntryDate = sdf.format(new Date());
        	
        Cursor res =  db.rawQuery( "SELECT A.AccountType, SUM(J.Amount) FROM Accounts AS A, Journal AS J WHERE A.AccountID=J.AccountID AND J.EntryDate LIKE ? AND A.UserName=? "+
        					"GROUP BY A.AccountType ORDER BY A.AccountType DESC", new String[]{EntryDate + "%", String.valueOf(UserName)} );
        
        return res;    
    }
        
    /**
     * For the current month, totals journal amounts per account name of one type, ordered by name.
     */
    public Cursor getIncomeExpense(String AccountType, String UserName) {
    	SQLiteDatabase db = this.getWritableDatabase();        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String EntryDate = sdf.format(new Date());        
        
        	Cursor res =  db.rawQuery( "SELECT A.AccountName, SUM(J.Amount) AS Amount FROM Journal AS J, Accounts AS A WHERE J.AccountID=A.AccountID AND A.AccountType=?" +
                "  AND J.EntryDate LIKE ? AND A.UserName=? GROUP BY A.AccountName ORDER BY A.AccountName ASC",
                new String[]{String.valueOf(AccountType), EntryDate + "%", String.valueOf(UserName)} );
        
        return res;    
    }
    
    /**
     * Lists single journal lines, ungrouped, with the account name followed by the particulars in
     * brackets, such as "Salary [bonus]". EntryDate is a prefix: a full yyyy-MM-dd matches one
     * day, and yyyy-MM matches a month. strftime trims each date to its day part.
     */
    public Cursor getDailyIncomeExpense(String AccountType, String UserName, String EntryDate) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	

        	Cursor res =  db.rawQuery( "SELECT strftime('%Y-%m-%d',J.EntryDate) EntryDate, (A.AccountName || ' [' || J.Particulars || ']') AS AccountName, (J.Amount) AS Amount " +
        			"FROM Journal AS J, Accounts AS A WHERE J.AccountID=A.AccountID AND A.AccountType=?" +
                    "  AND J.EntryDate LIKE ? AND A.UserName=? ORDER BY J.EntryDate ASC, A.AccountName ASC, J.Particulars ASC",
                    new String[]{String.valueOf(AccountType), EntryDate + "%", String.valueOf(UserName)} );
        
        return res;    
    }
    
    /**
     * Lists all journal lines of one account for a year prefix, ordered by Particulars, and runs
     * the same query as getLedger. Any exception yields null.
     */
    public Cursor getBudget(String AccountID,String Year,String UserName){
    	Cursor cursor=null;
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();						
	    	String SQL = "SELECT J.Particulars, strftime('%Y-%m-%d',J.EntryDate) EntryDate, J.Amount FROM Journal AS J, Accounts AS A WHERE J.AccountID=A.AccountID AND A.AccountID=? AND J.EntryDate LIKE ? AND A.UserName=? ORDER BY J.Particulars ASC";
	    	cursor = db.rawQuery(SQL, new String[]{String.valueOf(AccountID), Year + "%", String.valueOf(UserName)});  
    	}
    	catch(Exception ex){
    		ex.getMessage();
    	}
      	return cursor;
    }
    
    /**
     * All journal lines of the account whose EntryDate starts with Year, for that user; null on
     * any exception.
     */
    public Cursor getLedger(String AccountID,String Year,String UserName){
    	Cursor cursor=null;
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();						
	    	String SQL = "SELECT J.Particulars, strftime('%Y-%m-%d',J.EntryDate) EntryDate, J.Amount FROM Journal AS J, Accounts AS A WHERE J.AccountID=A.AccountID AND A.AccountID=? AND J.EntryDate LIKE ? AND A.UserName=? ORDER BY J.Particulars ASC";
	    	cursor = db.rawQuery(SQL, new String[]{String.valueOf(AccountID), Year + "%", String.valueOf(UserName)});  
    	}
    	catch(Exception ex){
    		ex.getMessage();
    	}
      	return cursor;
    }
    
    /**
     * Updates the row matched by UserName, setting LoginDate and EntryDate to now and storing
     * RememberMe as 1 or 0. A null Password does not equal "" and is written as NULL. Returns true
     * when at least one row changed.
     */
    public boolean UpdateUser(String FullName,String UserName,String Password,String Sex,String Phone,String DateOfBirth,boolean RememberMe){
    	SQLiteDatabase db = this.getWritableDatabase();    					
        ContentValues contentvalues=new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
    	contentvalues.put("UserName", UserName);
    	// An empty password keeps the stored one
    	if(!"".equals(Password)) contentvalues.put("Password", Password); 
        contentvalues.put("FullName", FullName); 
        contentvalues.put("Sex", Sex); 
        contentvalues.put("Phone", Phone); 
        contentvalues.put("DateOfBirth", DateOfBirth);	         
        contentvalues.put("EntryDate", currentDateandTime); 
        contentvalues.put("LoginDate", currentDateandTime); 
        contentvalues.put("LoginLocation", "0,0"); 
        contentvalues.put("RememberMe", RememberMe); 
        contentvalues.put("IsActive", "1");
    	return db.update("Users",contentvalues,"UserName=?",new String[]{String.valueOf(UserName)}) > 0 ? true:false;
    }                
    public Cursor getAccountType() {
    	SQLiteDatabase db = this.getWritableDatabase();
        // All active account types, type descending; the caller closes the cursor.
        Cursor res =  db.rawQuery( "SELECT * FROM AccountType WHERE IsActive=1 ORDER BY AccountType DESC", null );
        return res;    
    }
    
    /**
     * Each label takes column 2 of AccountType, parsed as a long, for its id and column 0 for its
     * text; a non-numeric column 2 makes Long.valueOf throw.
     */
    public List<SpinnerObject> getAllLabels(){
    	List<SpinnerObject> labels = new ArrayList<SpinnerObject>();
    	// Select All Query
    	String selectQuery = "SELECT * FROM AccountType WHERE IsActive=1 ORDER BY AccountType ASC";
    	// looping through all rows and adding to list
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	if (cursor.moveToFirst()) {
    	        do {
    	                labels.add(new SpinnerObject(Long.valueOf(cursor.getString(2)), cursor.getString(0)));
    	        } while (cursor.moveToNext());
    	}
    	// closing connection
    	cursor.close();
    	// Closes the connection obtained from the helper; the helper opens a new one on its next
    	// get call.
    	db.close();
    	// returning labels
    	return labels;
    }
    
    /**
     * Uses column 0 of Accounts as the id and column 1 as the label, so it depends on the table's
     * column order; only active accounts of the type and user, ordered by name.
     */
    public List<SpinnerObject> getAllAccounts(String AccountType,String UserName){
    	List<SpinnerObject> labels = new ArrayList<SpinnerObject>();
    	// Select All Query
    	String selectQuery = "SELECT * FROM Accounts WHERE IsActive=1 AND AccountType=? AND UserName=? ORDER BY AccountName ASC";
    	// looping through all rows and adding to list
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(AccountType), String.valueOf(UserName)});
    	if (cursor.moveToFirst()) {
    	        do {
    	                labels.add(new SpinnerObject(Long.valueOf(cursor.getString(0)), cursor.getString(1)));
    	        } while (cursor.moveToNext());
    	}
    	// closing connection
    	cursor.close();
    	db.close();
    	// returning labels
    	return labels;
    }
    
    /**
     * Same query and mapping as getAllAccounts, including closing the helper's connection
     * afterwards.
     */
    public List<SpinnerObject> getAllBudgetAccounts(String AccountType,String UserName){
    	List<SpinnerObject> labels = new ArrayList<SpinnerObject>();
    	// Select All Query
    	String selectQuery = "SELECT * FROM Accounts WHERE IsActive=1 AND AccountType=? AND UserName=? ORDER BY AccountName ASC";
    	// looping through all rows and adding to list
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(AccountType), String.valueOf(UserName)});
    	if (cursor.moveToFirst()) {
    	        do {
    	            labels.add(new SpinnerObject(Long.valueOf(cursor.getString(0)), cursor.getString(1)));
    	        } while (cursor.moveToNext());
    	}
    	// closing connection
    	cursor.close();
    	db.close();
    	// returning labels
    	return labels;
    }
}
