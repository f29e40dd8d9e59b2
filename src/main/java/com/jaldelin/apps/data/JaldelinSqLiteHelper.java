/*
 * Copies pre-populated SQLite databases from the app assets into a databases directory, then runs
 * SQL held in string resources against them. Constructing with a name checks for the file and
 * copies the asset when it cannot be opened. open() then points the static mDb, which every
 * instance shares, at that file in read-write mode. The Execute methods turn a resource id into
 * SQL and run it on mDb, logging failures instead of throwing them. DataMigration replaces an old
 * Stores database with a fresh copy and keeps the saved favourite store code only if that store
 * still exists.
 */
package com.jaldelin.apps.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jaldelin.apps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JaldelinSqLiteHelper {

    private static final String TAG = "AnyDBAdapter";
    /**
     * Static and overwritten by each named constructor; DatabaseHelper and the check and copy
     * paths read whatever value is current when they run.
     */
    private static String DATABASE_NAME;

    /**
     * Fixed directory; every path is formed as DB_PATH + DATABASE_NAME, so for example the Stores
     * file ends in databases/Stores.
     */
    private static String DB_PATH = DataConfiguration.DbLocation;

    /**
     * Stays null with the context-only constructor, so createDB and open need an instance built
     * with a database name.
     */
    private DatabaseHelper mDbHelper;
    /**
     * Static connection shared by all instances: open() through one instance replaces it for all
     * of them, and CloseDatabase through any instance closes it.
     */
    private static SQLiteDatabase mDb;
    private final Context adapterContext;

    /**
     * Repeats the existence check and asset copy; an IOException is rethrown as an Error.
     */
    public void createDB() {
        try
        {
            mDbHelper.createDataBase();
        }
        catch (IOException ioe)
        {
            throw new Error("Unable to create database");
        }
    }

    /**
     * Throws NullPointerException if no open() call has assigned mDb yet.
     */
    public void CloseDatabase() {
        mDb.close();
    }

    /**
     * Static entry point, so the Stores migration can run without an instance.
     */
    public static void dataMigrate(Context ctx) {
        DatabaseHelper.DataMigration(ctx);
    }

    /**
     * Looks up the SQL text by string resource id and runs it without results. A null mDb or any
     * SQL failure is printed and logged at verbose level, and the caller is not told.
     */
    public void ExecuteStatement(int sqlStatement)
    {
        try {
            String sqlStatementString = adapterContext.getString(sqlStatement);
            if (mDb == null)
            {
                throw new Exception("DB is null");
            }
            mDb.execSQL(sqlStatementString);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v("Error logged", ex.toString());
        }
    }

    /**
     * Same as above, with the parameters bound to the ? placeholders in the order given.
     */
    public void ExecuteStatement(int sqlStatement, String[] parameters)
    {
        try {
            String sqlStatementString = adapterContext.getString(sqlStatement);
            if (mDb == null)
            {
                throw new Exception("DB is null");
            }
            mDb.execSQL(sqlStatementString, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v("Error logged", ex.toString());
        }
    }

    /**
     * Returns a cursor over the rows, or null when the resource lookup, the null check or the
     * query fails; the caller closes any cursor it gets.
     */
    public Cursor ExecuteResultsStatement(int sqlStatement)
    {
        Cursor retval = null;
        try {
            String sqlStatementString = adapterContext.getString(sqlStatement);
            if (mDb == null)
            {
                throw new Exception("DB is null");
            }
            // An empty argument array means the SQL must contain no placeholders.
            retval = mDb.rawQuery(sqlStatementString, new String[] {});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v("Error logged", ex.toString());
        }
        return retval;
    }

    /**
     * Parameterised form: the parameters bind to the placeholders in order, and the method returns
     * null on failure as above.
     */
    public Cursor ExecuteResultsStatement(int sqlStatement, String[] parameters)
    {
        Cursor retval = null;
        try {
            String sqlStatementString = adapterContext.getString(sqlStatement);
            if (mDb == null)
            {
                throw new Exception("DB is null");
            }
            retval = mDb.rawQuery(sqlStatementString, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v("Error logged", ex.toString());
        }
        return retval;
    }

    /**
     * Sets the shared name before building DatabaseHelper, whose constructor reads it, then copies
     * the asset if the file is absent. Nothing is opened until open() is called.
     */
    public JaldelinSqLiteHelper(String databaseName, Context ctx)
    {
        DATABASE_NAME = databaseName;
        this.adapterContext = ctx;
        mDbHelper = new DatabaseHelper(adapterContext);

        try
        {
            mDbHelper.createDataBase();
        }
        catch (IOException ioe)
        {
            throw new Error("Unable to create database");
        }
    }

    /**
     * Leaves mDbHelper null, so only the Execute methods work here, and only when mDb was opened
     * elsewhere.
     */
    public JaldelinSqLiteHelper(Context context) {
        this.adapterContext = context;
    }

    /**
     * Opens the file read-write into the shared mDb and returns this for chaining; a failure is
     * logged under TAG and rethrown.
     */
    public JaldelinSqLiteHelper open() throws SQLException {
        try
        {
            mDbHelper.openDataBase();
            return this;
        }
        catch (SQLException sqle)
        {
            Log.e(TAG, "Error thrown:", sqle);
            throw sqle;
        }
    }

    /**
     * Used to create the file and for its close hook. The working connection is opened directly
     * through SQLiteDatabase and stored in the outer mDb.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private Context helperContext;
        /**
         * Passed to SQLiteOpenHelper; a change only reaches onUpgrade, which migrates nothing.
         */
        private static final int DATABASE_VERSION = 3;

        DatabaseHelper(Context context) {
            // The superclass gets the application context, while the given context is kept for
            // reading assets.
            super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
            helperContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Nothing to do: the database is copied pre-populated from the assets
        }

        /**
         * Logs a message such as "from version 2 to version 3", then calls the empty onCreate, so
         * the file contents stay unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w(TAG, String.format("Upgrading database from version %d to version %d",
                    oldVersion, newVersion));
            onCreate(db);
        }

        /**
         * Copies the asset only when checkDataBase cannot open the file; an existing file is kept
         * whatever its content.
         */
        public void createDataBase() throws IOException {
            boolean dbExist = checkDataBase();
            if(!dbExist) {
                // Lets SQLiteOpenHelper create the database, calling the empty onCreate. close()
                // then releases it before the asset bytes are written to DB_PATH + DATABASE_NAME.
                this.getReadableDatabase();
                try {
                    close();
                    copyDataBase();
                } catch (IOException e) {
                    // Copy failures surface as an Error, not as the declared IOException.
                    throw new Error("Error copying database");
                }
            }
        }

        /**
         * Streams the asset whose name equals DATABASE_NAME into the target file; FileOutputStream
         * truncates any file already at that path.
         */
        private void copyDataBase() throws IOException{

            //Open your local db as the input stream
            InputStream myInput = helperContext.getAssets().open(DATABASE_NAME);

            // Path to the just created empty db
            String outFileName = DB_PATH + DATABASE_NAME;

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which ends the loop; a 2500-byte asset, for
            // example, is copied as 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        }

        /**
         * Counts the file as present only if SQLite can open it read-only. That connection is
         * closed at once, since only the success matters.
         */
        private boolean checkDataBase() {
            SQLiteDatabase checkDB = null;
            try {
                String myPath = DB_PATH + DATABASE_NAME;
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                //database does't exist yet.
            }
            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null;
        }

        /**
         * Logs whether the file exists and is readable, closes the current shared connection
         * through close(), then opens the file read-write into mDb.
         */
        public void openDataBase() throws SQLException {

            //Open the database
            String myPath = DB_PATH + DATABASE_NAME;
            File dbFile = new File(myPath);
            Log.w(TAG, "db " + dbFile.toString() + " exist? " + dbFile.exists() + " readable " + dbFile.canRead());
            this.close();
            mDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        }

        /**
         * Closes the shared mDb as well as the helper's own connection, so closing any
         * DatabaseHelper closes the connection every instance uses.
         */
        @Override
        public synchronized void close() {
            if(mDb != null) {
                mDb.close();
            }
            super.close();
        }

        /**
         * Runs only if the Stores file at DB_PATH opens read-only. It reads the schema version
         * from the first column of the first row; a missing or unreadable value leaves version at
         * 0. Below 11 (for example 10 or 0), it saves the user's favourite store code, deletes
         * Stores, reopens it from a fresh asset copy, and clears the code in User when that store
         * no longer exists. At 11 or above nothing changes. Any exception ends the migration
         * silently.
         */
        public static void DataMigration(Context ctx) {
            SQLiteDatabase checkDB = null;
            String myPath = DB_PATH + DataConfiguration.DbNameStores;
            try {
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);
            } catch (Exception e) {
                //the old db does't exist yet.
            }
            if (checkDB != null) {
                checkDB.close();
                try {
                    JaldelinSqLiteHelper dbMigrate = new JaldelinSqLiteHelper(DataConfiguration.DbNameStores, ctx);
                    dbMigrate.open();
                    Cursor schemaRows = null;
                    String favoriteStoreId = "";
                    int version = 0;
                    try {
                        schemaRows = dbMigrate.ExecuteResultsStatement(R.string.SqlGetDbVersion);
                        // An empty result makes getInt throw, and a null cursor throws here; the
                        // catch then leaves version at 0.
                        schemaRows.moveToPosition(0);
                        version = schemaRows.getInt(0);
                        schemaRows.close();
                        dbMigrate.CloseDatabase();
                    } catch (Exception e) {
                        // wasn't an old version
                    }
                    if (version < 11) {
                        JaldelinSqLiteHelper tmpHelper = new JaldelinSqLiteHelper(DataConfiguration.DbNameUser, ctx);
                        tmpHelper.open();
                        Cursor rows;
                        rows = tmpHelper.ExecuteResultsStatement(R.string.SqlGetUserDetails);
                        if (rows.getCount() > 0) {
                            rows.moveToPosition(0);
                            // With no user rows, favoriteStoreId stays empty and the store lookup
                            // below is skipped.
                            favoriteStoreId = rows.getString(rows.getColumnIndex("ZFAVOURITESTORECODE"));
                        }
                        rows.close();
                        tmpHelper.CloseDatabase();
                        dbMigrate.CloseDatabase();
                        // Stores is deleted before a new helper is built on it; that helper's
                        // createDataBase copies the asset whenever checkDataBase finds no file.
                        ctx.deleteDatabase(DataConfiguration.DbNameStores);
                        dbMigrate = new JaldelinSqLiteHelper(DataConfiguration.DbNameStores, ctx).open();
                        if (favoriteStoreId != null && favoriteStoreId.length() > 0) {
                            rows = dbMigrate.ExecuteResultsStatement(R.string.SqlGetStoreName, new String[] { favoriteStoreId });
                            // No row for the saved code in the new Stores data means the store is
                            // gone, so the User favourite code is set to an empty string.
                            if (rows.getCount() == 0) {
                                JaldelinSqLiteHelper favStoreSqlUpdater = new JaldelinSqLiteHelper(DataConfiguration.DbNameUser, ctx).open();
                                favStoreSqlUpdater.ExecuteStatement(R.string.SqlUpdateFavStoreCode, new String[]{""});
                                favStoreSqlUpdater.CloseDatabase();
                            }
                            rows.close();
                            dbMigrate.CloseDatabase();
                            dbMigrate = null;
                        }
                        // When no favourite code was checked, dbMigrate is still set and is closed
                        // here; after the check it was set to null so it is not closed twice.
                        if (dbMigrate != null)
                            dbMigrate.CloseDatabase();
                    }
                } catch (Exception ex) {
                    // we don't notify something went wrong
                }
            }
        }
    }

}
