/*
 * Manages a SQLite database named quote_db that ships prebuilt as an asset: createDB copies the
 * asset over the database file, and the query methods read a quote table by day and month. Each
 * query method opens a readable database, builds its SQL by joining its arguments into a string,
 * and closes the database before returning. Errors are caught, logged and shown as a toast instead
 * of being thrown.
 */
package self.motivation.quote.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataAdapter extends SQLiteOpenHelper {
    private static int db_version = 1;
    private static String db_name = "quote_db";

    private String db_path;
    private final Context con;
    private SQLiteDatabase db;

    public DataAdapter(Context con) {
        super(con, db_name, null, db_version);
        this.con = con;
        // Keeps the directory by removing the name from the full path, e.g.
        // ".../databases/quote_db" becomes ".../databases/"; String.replace removes every
        // occurrence of the name.
        db_path = con.getDatabasePath(db_name).toString().replace(db_name, "");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables come from the bundled asset database
    }

    /**
     * Opening the database first creates the directory and file, so the copy can write to that
     * path once it is closed again; the copy then overwrites the file on every call.
     */
    public void createDB() throws IOException {
        getReadableDatabase().close();
        copyDB();
        Log.d("Database", "copy databse");
    }

    /**
     * Reports whether the file opens read-write; an SQLiteException is swallowed and counted as
     * absent.
     */
    private boolean checkDB() {
        SQLiteDatabase cDB = null;
        try {
            cDB = SQLiteDatabase.openDatabase(db_path + db_name, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (cDB != null) {
            cDB.close();
        }
        return cDB != null;
    }

    /**
     * Streams the asset in 1 KB chunks to the database path, replacing any existing file; the loop
     * ends when read returns 0 or -1.
     */
    private void copyDB() throws IOException {
        InputStream inFile = con.getAssets().open(db_name);
        String outFileName = db_path + db_name;
        OutputStream outFile = new FileOutputStream(outFileName);
        byte[] buf = new byte[1024];
        int len;
        while ((len = inFile.read(buf)) > 0) {
            outFile.write(buf, 0, len);
        }
        outFile.flush();
        outFile.close();
        inFile.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate creates nothing, so the two dropped tables are not rebuilt here.
        db.execSQL("DROP TABLE IF EXISTS var_guj");
        db.execSQL("DROP TABLE IF EXISTS var_eng");
        onCreate(db);
        Log.d("DB Upgrade", "Yes Upgrade");
    }

    /**
     * Returns a cursor already on its first row, with colum_name's value in column 3. cond joins
     * the two bounds: fromDate 10, fromMonth 3, cond "or", toDate 25, toMonth 2 gives "(date <=10
     * and month=3) or (date >=25 and month=2)", a span across a month boundary.
     */
    public Cursor get_AllList(String colum_name, int fromDate, int toDate,
                              int fromMonth, int toMonth, String cond) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor result = null;
        try {
            result = db.rawQuery(
                    "SELECT id,date,month," + colum_name + " FROM quote where (date <=" + fromDate
                            + " and month=" + fromMonth + ") " + cond + " (date >=" + toDate
                            + " and month=" + toMonth + ")", null);
            if (result != null) {
                result.moveToFirst();
                db.close();
                return result;
            }
        } catch (Exception ex) {
            db.close();
            Log.d("Error-", "" + ex);
            Toast.makeText(con, "Compai-" + ex, Toast.LENGTH_LONG).show();
        }
        if (result != null) {
            result.close();
        }
        db.close();
        return result;
    }

    /**
     * Runs the same query as get_AllList but returns only the text column of the last row; with no
     * ORDER BY, that is whichever row SQLite yields last.
     */
    public String getTodayQuote(String colum_name, int fromDate, int toDate,
                                int fromMonth, int toMonth, String cond) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor result = null;
        String quotes = null;
        try {
            result = db.rawQuery("SELECT id,date,month," + colum_name + "  FROM quote where (date <="
                    + fromDate + " and month=" + fromMonth + ") " + cond + " (date >=" + toDate
                    + " and month=" + toMonth + ")", null);
            if (result != null) {
                result.moveToLast();
                // On an empty result getString throws, so control reaches the catch and quotes
                // stays null.
                quotes = result.getString(3);
                result.close();
                db.close();
                return quotes;
            }
        } catch (Exception ex) {
            db.close();
            Log.d("Error-", "" + ex);
            Toast.makeText(con, "Compai-" + ex, Toast.LENGTH_LONG).show();
        }
        if (result != null) {
            result.close();
        }
        db.close();
        return quotes;
    }

    /**
     * Returns the id of the first row whose date and month match exactly; with no match getInt
     * throws, the error is toasted and 0 is returned.
     */
    public int getmaxid(int todate, int tomonth) {
        int id = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor result = null;
        try {
            result = db.rawQuery("SELECT id FROM quote WHERE date=" + todate + " and month="
                    + tomonth, null);
            if (result != null) {
                result.moveToFirst();
                id = result.getInt(0);
                result.close();
                db.close();
                return id;
            }
        } catch (Exception ex) {
            db.close();
            Log.d("Error-", "" + ex);
            Toast.makeText(con, "Compai-" + ex, Toast.LENGTH_LONG).show();
        }
        if (result != null) {
            result.close();
        }
        db.close();
        return id;
    }

}
