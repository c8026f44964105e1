/*
 * Wraps one SQLite database opened through SQLiteOpenHelper with a fixed name and version.
 * setContext, and setInitListener when schema creation or upgrade is needed, must be called before
 * open, since the helper is built there and forwards its onCreate and onUpgrade calls to the
 * listener. After open, sqlQuery runs statements and the select overloads all funnel into one
 * query call.
 */
package com.rensanor.telecommande;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database
{
	private String name;
	private int version;
	private Context context;
	private InitListener onInit;
	private SQLiteDatabase db;
	private DatabaseHelper DBHelper;
	
	public Database(String name,int version)
	{
		this.name=name;
		this.version=version;
	}
	public void setContext(Context ctx)
	{
		context=ctx;
	}
	
	//Ecouteur d'évènements principaux
	public void setInitListener(InitListener listener)
	{
		onInit=listener;
	}
	
	public void open()
	{
		DBHelper=new DatabaseHelper(context);
		db=DBHelper.getWritableDatabase();
	}
	
	public boolean isInit()
	{
		// True once open has returned a database.
		return db!=null;
	}
		
	public void sqlQuery(String query)
	{
		db.execSQL(query);
	}
	//Requête avec paramètres liés aux "?"
	public void sqlQuery(String query,Object[] bindArgs)
	{
		db.execSQL(query,bindArgs);
	}
	
	public Cursor select(String table)
	{
		// The cast picks the String where overload over the String[] fields one, so this reads all
		// columns of all rows.
		return select(table,(String)null);
	}
	public Cursor select(String table,String[] champs)
	{
		return select(table,champs,null);
	}
	public Cursor select(String table,String where)
	{
		return select(table,null,where,null);
	}
	public Cursor select(String table,String[] champs,String where)
	{
		return select(table,champs,where,null);
	}
	public Cursor select(String table,String where,String orderBy)
	{
		return select(table,null,where,null,null,null,orderBy);
	}
	public Cursor select(String table,String[] champs,String where,String orderBy)
	{
		return select(table,champs,where,null,null,null,orderBy);
	}
	public Cursor select(String table,String[] fields,String where,String[] selectionArgs,String groupBy,String having,String orderBy)
	{
		Cursor c=db.query(table,fields,where,selectionArgs,groupBy,having,orderBy);
		// The returned cursor is already on its first row, or past the end when the result is
		// empty; callers may still call moveToFirst to test for rows.
		c.moveToFirst();
		return c;
	}
	
	//Helper système
	private class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context,name,null,version);
		}
		
		public void onCreate(SQLiteDatabase db)
		{
			if(onInit!=null) onInit.onCreate(db);
		}
		
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
		{
			if(onInit!=null) onInit.onUpgrade(db,oldVersion,newVersion);
		}
	}
	public static interface InitListener
	{
		public void onCreate(SQLiteDatabase db);
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion);
	}
}
