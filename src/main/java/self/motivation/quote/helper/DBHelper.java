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

/**
 * Helper for the prebuilt database quote_db_category, which ships as an asset of the same name and
 * is copied into the app's database directory.
 */
public class DBHelper extends SQLiteOpenHelper{
    private static int db_version = 1;
    private static String db_name = "quote_db_category";
    private SQLiteDatabase db;
    private final Context con;
    private String db_path;

    public DBHelper(Context con)
    {
        super(con, db_name, null, db_version);
        this.con=con;
        // Stripping the file name from the full path leaves the directory with its trailing
        // separator, so db_path+db_name rebuilds the full file path.
        db_path = con.getDatabasePath(db_name).toString().replace(db_name, "");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Opening the database first makes the helper create the databases directory and an empty
     * file, which it closes again. The copy relies on that, since FileOutputStream does not create
     * missing directories.
     * Any existing file is overwritten on every call.
     */
    public void createDB() throws IOException
    {
            //By calling this method an empty database will be created into the default system path
        getReadableDatabase().close();
        copyDB();
        Log.d("Database", "copy databse");
    }

    /**
     * True only when the file opens read-write; an SQLiteException counts as absent. The handle is
     * closed before returning.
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
        // read returns -1 at end of stream; a 2500-byte asset is written as 1024, 1024 and 452
        // bytes.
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
        // onCreate creates nothing, so after a version change these two tables are simply gone.
        db.execSQL("DROP TABLE IF EXISTS " + "var_guj");
        db.execSQL("DROP TABLE IF EXISTS " + "var_eng");
        onCreate(db);
        Log.d("DB Upgrade", "Yes Upgrade");
    }
    /**
     * colum_name goes into the SELECT list verbatim and must name a column of quote. Returns the
     * category's rows ordered by id, positioned on the first; null if the query throws, after a
     * log entry and a toast.
     */
    public Cursor get_categorydatabyid(String colum_name, int categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT id,date,month," + colum_name + ",day FROM quote where category_id=" + categoryId + " ORDER BY id", null);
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

    /**
     * Returns the id of the first row matching the date and month, or 0 when none matches or the
     * query fails.
     */
    public int getmaxid(int todate, int tomonth)
    {
        int maxID = 0 ;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT id FROM quote WHERE date=" + todate + " and month=" + tomonth, null);
            if (cursor != null) {
                cursor.moveToFirst();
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
