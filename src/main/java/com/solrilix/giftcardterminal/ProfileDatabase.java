package com.solrilix.giftcardterminal;

import IDTech.MSR.XMLManager.StructConfigParameters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the card reader's auto-config profile, and whether it is used, in SQLite. The flag is
 * read when MainActivity is created, so turning it on takes effect at the next start.
 */
public class ProfileDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "profile.db";
    private static final String FLAG_USE_AUTO_CONFIG = "use_auto_config";

    private SQLiteDatabase mDb;
    private StructConfigParameters mProfile;

    public ProfileDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE profile (id INTEGER PRIMARY KEY, frequence_input INTEGER,"
                + " frequence_output INTEGER, baud_rate INTEGER)");
        db.execSQL("CREATE TABLE flags (name TEXT PRIMARY KEY, value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initializeDB() {
        mDb = getWritableDatabase();
    }

    public boolean getIsUseAutoConfigProfile() {
        try (Cursor c = mDb.query("flags", new String[]{"value"}, "name = ?",
                new String[]{FLAG_USE_AUTO_CONFIG}, null, null, null)) {
            return c.moveToFirst() && c.getInt(0) != 0;
        }
    }

    /**
     * Turns the use of the stored profile on for later starts.
     */
    public void checkOnUseAutoConfigProfile() {
        ContentValues values = new ContentValues();
        values.put("name", FLAG_USE_AUTO_CONFIG);
        values.put("value", 1);
        mDb.insertWithOnConflict("flags", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Loads the stored profile; false when none has been stored.
     */
    public boolean updateProfileFromDB() {
        try (Cursor c = mDb.query("profile", new String[]{"frequence_input", "frequence_output",
                "baud_rate"}, null, null, null, null, null)) {
            if (!c.moveToFirst()) {
                return false;
            }
            mProfile = new StructConfigParameters();
            mProfile.setFrequenceInput(c.getInt(0));
            mProfile.setFrequenceOutput(c.getInt(1));
            mProfile.setBaudRate(c.getInt(2));
            return true;
        }
    }

    public StructConfigParameters getProfile() {
        return mProfile;
    }

    public void setProfile(StructConfigParameters profile) {
        mProfile = profile;
    }

    /**
     * Stores the profile given to setProfile in place of any earlier one.
     */
    public void insertResultIntoDB() {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("frequence_input", mProfile.getFrequenceInput());
        values.put("frequence_output", mProfile.getFrequenceOutput());
        values.put("baud_rate", mProfile.getBaudRate());
        mDb.insertWithOnConflict("profile", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void closeDB() {
        close();
    }
}
