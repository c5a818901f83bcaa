/*
 * Keeps a process-wide RecordStore that deletes rows from the Record table in the dDual database
 * by record id. Each delete opens a fresh DatabaseHelper and closes it again.
 */
package Cysaren.Dual.db;

import Ly.Std.StdLog;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.ArrayList;

public final class RecordStore
{
	private static RecordStore instance = null;


	private static Context appContext;

	private String tableName = "Record";

	private ArrayList recordIds = new ArrayList();


	private RecordStore() {}

   public static synchronized RecordStore getInstance(Context context)
   {
   	// The context is replaced on every call, even when the instance already exists, so later
   	// deletes use the most recent caller's context.
   	appContext = context;
   	
      if( instance == null )
         instance = new RecordStore();

      return instance;
   }

	public final boolean deleteRecord(String recId)
	{
		boolean result = false;
		
		DatabaseHelper db = new DatabaseHelper(appContext);
		
		// Each call opens its own helper on the dDual file and closes it in finally, so no handle
		// outlives the call; the close on failure is harmless because close returns true when
		// nothing is open.
		if (!db.open("dDual"))
		{
			db.close();
			StdLog.error("Can not open database ");
			return result;
		}

		try
		{
			// Escape the id so it cannot break out of the SQL literal
			String where = "RecordId = " + DatabaseUtils.sqlEscapeString(String.valueOf(recId));
			// A delete that matches zero rows still counts as success; only the -1 and -999 codes
			// give false. A null recId becomes the text null through String.valueOf.
			result = db.delete(tableName, where) >= 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.close();
		}
		
		return result;
		
	}
}
