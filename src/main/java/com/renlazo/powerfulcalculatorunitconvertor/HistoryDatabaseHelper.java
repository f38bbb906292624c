/*
 * Stores calculator history rows, each a query, a solution and a favorite marker, in one SQLite
 * table and reads back the latest entries. Each write method opens the writable database, performs
 * one insert, update or delete, and closes it again. Both read methods cap their query at 50 rows,
 * join each row's four columns with the token "cutHere", and reverse the list so the oldest of the
 * returned rows comes first.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Vector;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {

	public HistoryDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// No value is put for historySerialNo on insert, so SQLite assigns this integer primary
		// key, and ordering by it follows insertion order.
		db.execSQL("create table historyTable("
				+"historySerialNo integer primary key,"
				+"historyQuery varchar,"
				+"historySolution varchar,"
				+"historyFavorate varchar"
				+")");
		
		Log.d("  TABLE.......","  created.......");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	//////////////Insert Row///////////////////////////////
	public void insertHistory(String historyQueryString, String historySolutionString, String historyFavorateString)
	{
		ContentValues cv=new ContentValues();
		 
		cv.put("historyQuery",historyQueryString);
		cv.put("historySolution",historySolutionString);
		cv.put("historyFavorate",historyFavorateString);
		
		SQLiteDatabase db=getWritableDatabase();
		
		db.insert("historyTable", null, cv);//returns a long
		
		db.close();
		
		Log.d("  ROW.......","  inserted.......");
		
	}
	
	/////////////////Update Row//////////////////////////////
	public void updateFavorite(String serialNo, String favoriteString) 
	{
		ContentValues cv=new ContentValues();
		cv.put("historyFavorate",favoriteString);
		
		SQLiteDatabase db=getWritableDatabase();
		
		// serialNo is bound as a string argument against the integer key, and only the favorite
		// column changes.
		db.update("historyTable", cv, "historySerialNo =? ", new String[] {serialNo});
		
		db.close();
		
		Log.d("  Data.......","  updated.......");
	}
	
	/////////////////clear database table(History)//////////////////////////
	public void clearHistory() 
	{
		SQLiteDatabase db=getWritableDatabase();
		
		db.delete("historyTable", null, null);
		db.close();
		
		Log.d(" Whole History .......","  Deleted.......");
	}
	
	public Vector<String> getHistory()
	{
		 Vector<String> searchResult=new Vector<String>();

		 SQLiteDatabase db=getWritableDatabase();
		 // Takes the 50 highest serial numbers, newest first, and the loop below then reverses
		 // them; with serials 1 to 60 the result runs 11, 12, and so on up to 60.
		 Cursor c=db.rawQuery("select * from historyTable order by historySerialNo desc limit 50", null);
		 
		 for(c.moveToFirst();!c.isAfterLast();c.moveToNext())
		 {
			 // Each entry is serial, query, solution and favorite joined by "cutHere", so a reader
			 // must split on that same token.
			 searchResult.add(c.getInt(0)+"cutHere"
					 			+c.getString(1)+"cutHere"
					 			+c.getString(2)+"cutHere"
					 			+c.getString(3));
		 }
		 c.close();
		 
		 db.close();
		 
		 Vector<String> returnBack=new Vector<String>();
		 
		 for(int i=searchResult.size()-1;i>=0;i--)
			 returnBack.add(searchResult.get(i));
		 searchResult.clear();
		
		 return returnBack;
		
	}
	
	public Vector<String> getFavorites()
	{
		 Vector<String> searchResult=new Vector<String>();

		 SQLiteDatabase db=getWritableDatabase();
		 // Returns only rows whose favorite column is exactly "favorateTRUE", with the same 50-row
		 // cap and reversal as getHistory.
		 Cursor c=db.rawQuery("select * from historyTable where historyFavorate =?  order by historySerialNo desc limit 50", new String[] {"favorateTRUE"});
		 
		 for(c.moveToFirst();!c.isAfterLast();c.moveToNext())
		 {
			 searchResult.add(c.getInt(0)+"cutHere"  
					 			+c.getString(1)+"cutHere" 
					 			+c.getString(2)+"cutHere" 
					 			+c.getString(3));
		 }
		 c.close();
		 
		 db.close();
		 
		 Vector<String> returnBack=new Vector<String>();
		 
		 for(int i=searchResult.size()-1;i>=0;i--)
			 returnBack.add(searchResult.get(i));
		 searchResult.clear();
		 
		 return returnBack;
		
	}
}
