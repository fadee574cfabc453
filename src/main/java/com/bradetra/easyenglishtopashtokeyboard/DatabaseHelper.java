/*
 * Ships a prebuilt SQLite file in assets and reads it. createDataBase copies the asset into the
 * app's database directory on first run, and every query method reads through the helper's own
 * connection from getWritableDatabase. The queries fall into three groups: AlphabetsNumbers rows
 * filtered by Type, Vocabulary rows either grouped into distinct categories or filtered by Type
 * and Category, and whole dictionary tables sorted by word. Each group maps cursor rows into
 * ModelClass objects, and the order of the arguments passed to ModelClass differs between groups.
 * The schema comes entirely from the copied file, so onCreate and onUpgrade do nothing.
 */
package com.bradetra.easyenglishtopashtokeyboard;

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
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The same name is used for the asset that is read and for the file written under the app's
     * database directory, so the two must match.
     */
    private static final String DATABASE_NAME = "LearnPashto";
    private static final String TABLE_NAME = "AlphabetsNumbers";
    private static final String TABLE_NAMEV = "Vocabulary";
    private static final String TABLE_NAMED = "table_eng_pa";
    private static final String TABLE_NAMEDP = "table_pa_eng";
    /**
     * These are the AlphabetsNumbers columns. Col_6 (Type) is also the filter column in every
     * Vocabulary query, so both tables must have a Type column.
     */
    private static final String Col_1 = "Pashto";
    private static final String Col_2 = "Transletration";
    private static final String Col_3 = "English";
    private static final String Col_4 = "UrduSen";
    private static final String Col_5 = "Urdu";
    private static final String Col_6 = "Type";
    /**
     * These are the Vocabulary columns. They must match the asset schema exactly, including the
     * spelling Cateogory_English; otherwise the query fails with an SQLite error on the unknown
     * column.
     */
    private static final String Col_V1 = "Category";
    private static final String Col_V2 = "Category_pashto";
    private static final String Col_V3 = "Cateogory_English";
    private static final String Col_V4 = "Category_Urdu";
    private static final String Col_V5 = "English";
    private static final String Col_V6 = "Pashto";
    private static final String Col_V7 = "Transletration";
    private static final String Col_V8 = "Urdu";
    /**
     * The Col_DP names hold the same strings as the Col_D names, so both dictionary tables share
     * one column layout.
     */
    private static final String Col_D1 = "word";
    private static final String Col_D2 = "result";
    private static final String Col_D3 = "description";
    private static final String Col_DP1 = "word";
    private static final String Col_DP2 = "result";
    private static final String Col_DP3 = "description";
    List<ModelClass> data = new ArrayList<>();
    /**
     * openDatabase opens this connection and closeDatabase closes it. The query methods do not use
     * it; they get the helper-managed connection instead.
     */
    SQLiteDatabase sqLiteDatabase;
    Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Call this before the first query. If no file exists, one is created from the asset. If a
     * file already exists, even an older copy, it is left untouched.
     */
    public void createDataBase() {
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            // Opening through the helper creates the databases directory and an empty file, so
            // copyDataBase's FileOutputStream has somewhere to write. The connection is closed
            // before the file is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                //Copy the database from assests
                copyDataBase();
                Log.e("createDb", "createDatabase database created");
            } catch (IOException mIOException) {
                Log.i("dbcheck", "createDataBase " + mIOException);
            }
        }
    }

    /**
     * Opens a second, read-write connection and returns early if it is already open. The copied
     * file must exist first, because openDatabase is not given a create flag.
     */
    public void openDatabase() {
        String dbPath = context.getDatabasePath(DATABASE_NAME).getPath();
        Log.d("chk", "openDatabase: " + dbPath);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            return;
        }
        sqLiteDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private boolean checkDataBase() {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }


    /**
     * Overwrites the database file with the asset in 1024-byte chunks. The loop ends when read
     * returns -1 at the end of the stream.
     */
    public void copyDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        InputStream mInput = context.getAssets().open(DATABASE_NAME);
        String outFileName = dbFile.getAbsolutePath();
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
            Log.d("ck", "copyDataBase: " + mInput);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    /**
     * Closes only the connection from openDatabase. The helper keeps the connections that the
     * query methods opened.
     */
    public void closeDatabase() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns one ModelClass per AlphabetsNumbers row whose Type equals type, in the order Pashto,
     * transliteration, English, UrduSen, Urdu. No matching rows gives an empty list, not null.
     */
    public ArrayList<ModelClass> getAlphabetsData(String type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        // The ? placeholder binds type as a value, so quotes inside it need no escaping.
        // String.valueOf on a null type gives the text "null", which matches only rows whose Type
        // is that literal string.
        Cursor c = db.query(TABLE_NAME,
                new String[]{Col_1, Col_2, Col_3, Col_4, Col_5},
                Col_6 + " = ?", new String[]{String.valueOf(type)}, null, null, null);
        if (c != null) {
            // moveToFirst is false on an empty result, so the do-while never reads a row that does
            // not exist.
            if (c.moveToFirst()) {
                do {
                    String pashto = c.getString(c.getColumnIndex(Col_1));
                    String transe = c.getString(c.getColumnIndex(Col_2));
                    String eng = c.getString(c.getColumnIndex(Col_3));
                    String urdusen = c.getString(c.getColumnIndex(Col_4));
                    String urdu = c.getString(c.getColumnIndex(Col_5));
                    Log.d("eng", "onClick: " + pashto);
                    data.add(new ModelClass(pashto, transe, eng, urdusen, urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Uses the same filter as getAlphabetsData but reads only four columns. The fourth ModelClass
     * value is UrduSen, and the Urdu column is not read.
     */
    public ArrayList<ModelClass> getNumbersData(String type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAME,
                new String[]{Col_1, Col_2, Col_3, Col_4},
                Col_6 + " = ?", new String[]{String.valueOf(type)}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String pashto = c.getString(c.getColumnIndex(Col_1));
                    String transe = c.getString(c.getColumnIndex(Col_2));
                    String eng = c.getString(c.getColumnIndex(Col_3));
                    String urdusen = c.getString(c.getColumnIndex(Col_4));

                    Log.d("eng", "onClick: " + pashto);
                    data.add(new ModelClass(pashto, transe, eng, urdusen));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Runs the same query and mapping as getNumbersData, so the fourth value is UrduSen even
     * though the local is named urdu. Only the type argument selects different rows.
     */
    public ArrayList<ModelClass> getPhrasesData(String type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAME,
                new String[]{Col_1, Col_2, Col_3, Col_4},
                Col_6 + " = ?", new String[]{String.valueOf(type)}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String pashto = c.getString(c.getColumnIndex(Col_1));
                    String transe = c.getString(c.getColumnIndex(Col_2));
                    String eng = c.getString(c.getColumnIndex(Col_3));
                    String urdu = c.getString(c.getColumnIndex(Col_4));
                    Log.d("eng", "onClick: " + pashto);
                    data.add(new ModelClass(pashto, transe, eng, urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Lists the distinct categories for one Type. GROUP BY over all four category columns folds
     * rows that share a category and the same three translations into one. For example, twelve
     * rows with Category Food and identical translations give one ModelClass, but if one row
     * spells a translation differently, a second entry appears. No ORDER BY is set, so the
     * category order is whatever SQLite produces.
     */
    public ArrayList<ModelClass> getVocabularyData(String type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEV,
                new String[]{Col_V1, Col_V2, Col_V3, Col_V4},
                Col_6 + " = ?", new String[]{String.valueOf(type)}, Col_V1 + " , " + Col_V2 + " , " + Col_V3 + ", " + Col_V4, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String category = c.getString(c.getColumnIndex(Col_V1));
                    String category_pashto = c.getString(c.getColumnIndex(Col_V2));
                    String category_english = c.getString(c.getColumnIndex(Col_V3));
                    String category_urdu = c.getString(c.getColumnIndex(Col_V4));

                    Log.d("eng", "onClick: " + category);
                    data.add(new ModelClass(category, category_pashto, category_english, category_urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Returns the word rows for one Type and Category, where the Category is usually taken from a
     * getVocabularyData result. ModelClass receives English, Pashto, transliteration, Urdu, unlike
     * the Pashto-first order of the alphabet methods, so code reading ModelClass must know which
     * method built it.
     */
    public ArrayList<ModelClass> getVDetailData(String type, String category) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEV,
                new String[]{Col_V5, Col_V6, Col_V7, Col_V8},
                Col_6 + " = ? and " + Col_V1 + " = ?", new String[]{String.valueOf(type), String.valueOf(category)}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String eng = c.getString(c.getColumnIndex(Col_V5));
                    String pas = c.getString(c.getColumnIndex(Col_V6));
                    String tran = c.getString(c.getColumnIndex(Col_V7));
                    String urdu = c.getString(c.getColumnIndex(Col_V8));

                    Log.d("eng", "onClick: " + eng);
                    data.add(new ModelClass(eng, pas, tran, urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Same grouped query and mapping as getVocabularyData; the type value is the only difference.
     */
    public ArrayList<ModelClass> getGrammarData(String type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEV,
                new String[]{Col_V1, Col_V2, Col_V3, Col_V4},
                Col_6 + " = ?", new String[]{String.valueOf(type)}, Col_V1 + " , " + Col_V2 + " , " + Col_V3 + ", " + Col_V4, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String category = c.getString(c.getColumnIndex(Col_V1));
                    String category_pashto = c.getString(c.getColumnIndex(Col_V2));
                    String category_english = c.getString(c.getColumnIndex(Col_V3));
                    String category_urdu = c.getString(c.getColumnIndex(Col_V4));

                    Log.d("eng", "onClick: " + category);
                    data.add(new ModelClass(category, category_pashto, category_english, category_urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Same as getVDetailData; only the type and category arguments decide which rows come back.
     */
    public ArrayList<ModelClass> getGDetailData(String type, String category) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEV,
                new String[]{Col_V5, Col_V6, Col_V7, Col_V8},
                Col_6 + " = ? and " + Col_V1 + " = ?", new String[]{String.valueOf(type), String.valueOf(category)}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String eng = c.getString(c.getColumnIndex(Col_V5));
                    String pas = c.getString(c.getColumnIndex(Col_V6));
                    String tran = c.getString(c.getColumnIndex(Col_V7));
                    String urdu = c.getString(c.getColumnIndex(Col_V8));

                    Log.d("eng", "onClick: " + eng);
                    data.add(new ModelClass(eng, pas, tran, urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Same grouped category query as getVocabularyData, told apart only by type.
     */
    public ArrayList<ModelClass> getConversationsData(String type) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEV,
                new String[]{Col_V1, Col_V2, Col_V3, Col_V4},
                Col_6 + " = ?", new String[]{String.valueOf(type)}, Col_V1 + " , " + Col_V2 + " , " + Col_V3 + ", " + Col_V4, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String category = c.getString(c.getColumnIndex(Col_V1));
                    String category_pashto = c.getString(c.getColumnIndex(Col_V2));
                    String category_english = c.getString(c.getColumnIndex(Col_V3));
                    String category_urdu = c.getString(c.getColumnIndex(Col_V4));

                    Log.d("eng", "onClick: " + category);
                    data.add(new ModelClass(category, category_pashto, category_english, category_urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Same detail query as getVDetailData, returning the rows chosen by type and category.
     */
    public ArrayList<ModelClass> getCDetailData(String type, String category) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEV,
                new String[]{Col_V5, Col_V6, Col_V7, Col_V8},
                Col_6 + " = ? and " + Col_V1 + " = ?", new String[]{String.valueOf(type), String.valueOf(category)}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String eng = c.getString(c.getColumnIndex(Col_V5));
                    String pas = c.getString(c.getColumnIndex(Col_V6));
                    String tran = c.getString(c.getColumnIndex(Col_V7));
                    String urdu = c.getString(c.getColumnIndex(Col_V8));

                    Log.d("eng", "onClick: " + eng);
                    data.add(new ModelClass(eng, pas, tran, urdu));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Loads every row of table_eng_pa into memory, sorted by word ascending under SQLite's default
     * collation. Each row becomes a three-field ModelClass of word, result and description.
     */
    public ArrayList<ModelClass> getDictionaryData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMED,
                new String[]{Col_D1, Col_D2, Col_D3},
                null, null, null, null, Col_D1 + " ASC");
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String word = c.getString(c.getColumnIndex(Col_D1));
                    String result = c.getString(c.getColumnIndex(Col_D2));
                    String desc = c.getString(c.getColumnIndex(Col_D3));


                    Log.d("eng", "onClick: " + word);
                    data.add(new ModelClass(word, result, desc));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }

    /**
     * Same as getDictionaryData but over table_pa_eng. A caller that needs both dictionaries holds
     * both full lists in memory.
     */
    public ArrayList<ModelClass> getDictionaryPashtoData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<ModelClass> data = new ArrayList<>();
        Cursor c = db.query(TABLE_NAMEDP,
                new String[]{Col_DP1, Col_DP2, Col_DP3},
                null, null, null, null, Col_DP1 + " ASC");
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String word = c.getString(c.getColumnIndex(Col_DP1));
                    String result = c.getString(c.getColumnIndex(Col_DP2));
                    String desc = c.getString(c.getColumnIndex(Col_DP3));


                    Log.d("eng", "onClick: " + word);
                    data.add(new ModelClass(word, result, desc));
                } while (c.moveToNext());
            }
            c.close();
        }
        return data;
    }


    /**
     * Left empty because the tables come from the copied asset. Any tables created here would go
     * into the empty file that copyDataBase then overwrites.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so raising the version passed to super would run this without changing any
     * table, and createDataBase never recopies over an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
