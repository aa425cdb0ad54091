/*
 * Serves quotes from a prebuilt SQLite database named quote_db that ships as an app asset.
 * createDB lets SQLiteOpenHelper create the file and its directory, then copyDB overwrites that
 * file with the asset bytes, so the quote table comes from the asset and not from onCreate. Each
 * query method opens the readable database and builds its SQL by string concatenation. On an
 * exception it logs it, shows a long Toast and returns null or 0.
 */
package self.motivation.quote.helper;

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

public class DataAdapter extends SQLiteOpenHelper{
    private static int db_version = 1;
    private static String db_name = "quote_db";
    private SQLiteDatabase db;
    private final Context con;
    private String db_path;

    public DataAdapter(Context con)
    {
        super(con, db_name, null, db_version);
        this.con=con;
        // The full database path with the file name stripped, leaving the databases directory and
        // its trailing separator; checkDB and copyDB append db_name again.
        db_path = con.getDatabasePath(db_name).toString().replace(db_name, "");
    }

    /**
     * Creates no tables: schema and rows come only from the asset copied by createDB.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * The read opens and closes the database first so its directory exists before copyDB writes
     * the asset over it; this happens on every call.
     */
    public void createDB() throws IOException
    {
            //By calling this method an empty database will be created into the default system path
        getReadableDatabase().close();
        copyDB();
        Log.d("Database", "copy databse");
    }

    /**
     * A SQLiteException while opening leaves cDB null, so the result is false.
     */
    private boolean checkDB()
    {
        SQLiteDatabase cDB = null;
        try
        {
            cDB = SQLiteDatabase.openDatabase(db_path+db_name, null,SQLiteDatabase.OPEN_READWRITE);

        }catch(SQLiteException e){
            //database doesn't exits yet
        }
        if(cDB != null){
            cDB.close();
        }
        return cDB != null;
    }

    private void copyDB() throws IOException
    {
        //Open your local db as the input stream
        InputStream inputFile = con.getAssets().open(db_name);
        // Path to the just created empty db
        String outFileName =db_path+db_name;
        //Open the empty db as the output stream
        OutputStream outFile = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop; each pass writes only the
        // bytes actually read.
        while ((length = inputFile.read(buffer)) > 0)
        {
            outFile.write(buffer, 0, length);
        }
        //Close the streams
        outFile.flush();
        outFile.close();
        inputFile.close();
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "var_guj");
        db.execSQL("DROP TABLE IF EXISTS " + "var_eng");
        // onCreate is empty, so the two dropped tables are not recreated here.
        onCreate(db);
        Log.d("DB Upgrade", "Yes Upgrade");
    }
    /**
     * Selects id, date, month and the column named by colum_name, with cond spliced between the
     * two date groups. With fromDate 20, toDate 16, both months 5 and cond "and", rows dated 16 to
     * 20 of month 5 match; with "or", either group alone matches. The cursor is left on its first
     * row; if the query throws, cursor stays null and null is returned.
     */
    public Cursor get_AllList(String colum_name, int fromDate, int toDate, int fromMonth, int toMonth, String cond) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT id,date,month," + colum_name + " FROM quote where (date <=" + fromDate + " and month=" + fromMonth + ") " + cond + " (date >=" + toDate + " and month=" + toMonth + ")", null);
            if (cursor != null) {
                cursor.moveToFirst();
                db.close();
                return cursor;
            }
        } catch (Exception e) {
            db.close();
            Log.d("Error-", "" + e);
            Toast.makeText(con, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return cursor;
    }
    public String getTodayQuote(String colum_name, int fromDate, int toDate, int fromMonth, int toMonth, String cond) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String quote = null;
        try {
            cursor = db.rawQuery("SELECT id,date,month," + colum_name + "  FROM quote where (date <=" + fromDate + " and month=" + fromMonth + ") " + cond + " (date >=" + toDate + " and month=" + toMonth + ")", null);
            if (cursor != null) {
                // Takes index 3, the requested column, from the last row in result order, and the
                // query has no ORDER BY. On an empty result getString throws, and the catch turns
                // that into a null return.
                cursor.moveToLast();
                quote =  cursor.getString(3);
                cursor.close();
                db.close();
                return quote;
            }
        } catch (Exception e) {
            db.close();
            Log.d("Error-", "" + e);
            Toast.makeText(con, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return quote;
    }
    public int getmaxid(int todate, int tomonth)
    {
        int maxID = 0 ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT id FROM quote WHERE date=" + todate + " and month=" + tomonth, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // Reads the id of the first matching row, not an aggregate; with no row for that
                // date and month getInt throws and 0 is returned.
                maxID = cursor.getInt(0);
                cursor.close();
                db.close();
                return maxID;
            }
        } catch (Exception e) {
            db.close();
            Log.d("Error-", "" + e);
            Toast.makeText(con, "Compai-" + e, Toast.LENGTH_LONG).show();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return maxID;
    }
}
