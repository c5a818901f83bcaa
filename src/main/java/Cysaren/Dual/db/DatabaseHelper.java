/*
 * Wraps one SQLite handle for a caller that opens the database by file name, runs deletes and then
 * closes it. open creates or reopens the handle and makes sure the Record table exists. delete
 * hands its work to deleteRows, which reports problems as negative codes instead of throwing.
 * close releases the handle. The public methods are synchronized on the helper, so calls on one
 * instance never overlap.
 */
package Cysaren.Dual.db;

import Ly.Std.StdLog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHelper
{

	 protected String dbName = "";					 // The data-base's name
	 protected int version = 1;					    // The data-base's version
	 /**
	  * Null until open succeeds, and set back to null only after a successful close, so a closed
	  * but non-null handle is reopened by the next open call.
	  */
	 protected SQLiteDatabase database = null;	 // Database pointer
	 protected Context context = null;

	 public DatabaseHelper(Context ctx)
	 {
	    context = ctx;
	 }

  //--------------------------------------------------------------------------------------------------
  // Name: deleteRows()
  // Desc: A shared delete function
  //--------------------------------------------------------------------------------------------------
  private int deleteRows(String tableName, String where) {
  	
    // Result codes: the row count from SQLiteDatabase.delete on success, -1 when there is no open
    // handle, and -999 when the delete throws.
    int affects = -999;

    if (database != null) {
      if (database.isOpen()) {
        try {
          // The where text is used as given, with no bind arguments, so callers must escape values
          // themselves; a null where deletes every row in the table.
          affects = database.delete(tableName, where, null);
        } catch (Exception e) {
  				StdLog.hint(e);
  				affects = -999;
        }
      }
      else
      {
       affects = -1;
      }
    }
    else
    {
     affects = -1;
    }

    return affects;
  }
  //--------------------------------------------------------------------------------------------------
  // Name: delete()
  // Desc: To delete row(s)
  //
  // Parm:
  // tableName -- The table name.
  // where -- Where clause (Do not contain WHERE)
  //
  // Return:
  // -999 -- Exception.
  // -1 -- Database is not initialized.
  //--------------------------------------------------------------------------------------------------
 public final synchronized int delete(String tableName, String where) {
    return deleteRows(tableName, where);
  }
  //**************************************************************************************************
  public final synchronized boolean close() {
  	
    // Stays true when there is nothing to close, whether the handle is null or already closed;
    // only a throwing close gives false, and it leaves the handle set.
    boolean result = true;

    if (database != null) {
      if (database.isOpen()) {
        try {
          database.close();
          database = null;
        } catch (Exception e) {
          result = false;
        }
      }
    }

    return result;
  }

  //--------------------------------------------------------------------------------------------------
  // Name: open()
  // Desc: To open database
  //
  // Parm:
  // dbName -- Data-base's file name.
  //--------------------------------------------------------------------------------------------------
  public final synchronized boolean open(String dbName) {
  	
    boolean isSuccess = false;

    this.dbName = dbName;

    try {
      // A new handle is opened only when none is open. The CREATE TABLE below runs on every call
      // either way, so a second open on the same helper only re-checks the Record table.
      if (database == null || !database.isOpen())
        database = context.openOrCreateDatabase(this.dbName, Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS Record (RecordId TEXT)");
        isSuccess = true;
    } catch (Exception e) {
	  	// Any failure, a null context included, is logged and leaves isSuccess false.
	  	StdLog.hint(e);
    }

    return isSuccess;
  }

} // End of class DatabaseHelper
