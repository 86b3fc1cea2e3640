/*
 * Caches categories and posts from JSON responses in a local SQLite database named "mast_shayri".
 * addCategory and addPost each walk a JSON array and call checkCategroyExist or checkPostExist per
 * element, so an id already stored is skipped rather than inserted twice. The count and list
 * methods read the rows back, and the lists come out with the highest id first. Raising
 * DATABASE_VERSION makes onUpgrade drop and recreate both tables, which discards every cached row.
 */
package com.valvidor.lateststatus.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvidor.lateststatus.Model.Category;
import com.valvidor.lateststatus.Model.Content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper{

    /**
     * Changing this value makes existing installs run onUpgrade, which empties both tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mast_shayri";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static final String TABLE_CATEGORY="category";
    public static final String TABLE_POST="post";

    private static final String KEY_CAT_ID = "id";
    private static final String KEY_CAT_NAME = "name";

    private static final String KEY_POST_ID = "id";
    /**
     * The category id of a post is stored as TEXT, so getPostCount matches it as text.
     */
    private static final String KEY_POST_C_ID = "c_id";
    private static final String KEY_POST_C_NAME = "c_name";
    private static final String KEY_POST_NAME= "content";


    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + "("
              + KEY_CAT_ID + " INTEGER PRIMARY KEY,"  + KEY_CAT_NAME + " TEXT"+ ")";
        // Column order here is id, content, c_name, c_id, which gives cursor indices 0 to 3 in
        // getAllPost.
        String CREATE_POST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_POST + "("
              + KEY_POST_ID + " INTEGER PRIMARY KEY,"  + KEY_POST_NAME + " TEXT,"
                + KEY_POST_C_NAME + " TEXT,"+ KEY_POST_C_ID + " TEXT"  + ")";

        db.execSQL(CREATE_CATEGORY_TABLE);
        db.execSQL(CREATE_POST_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older tables if existed, one statement each
        String query = "DROP TABLE IF EXISTS " + TABLE_CATEGORY;
        db.execSQL(query);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POST);
        // Create tables again
        onCreate(db);
    }

    /**
     * Expects {"categories":[{"cat_id":..,"cat_name":..}]}; a missing key throws JSONException
     * partway through the loop, and the rows inserted before it stay, since no transaction wraps
     * the loop.
     */
    public void addCategory(JSONObject jsonObject) throws JSONException {
        SQLiteDatabase db = this.getWritableDatabase();
        JSONArray categories=jsonObject.getJSONArray("categories");
        // One ContentValues serves every insert; each insert overwrites both keys first, so
        // nothing carries over from the previous element.
        ContentValues values = new ContentValues();
        for(int i=0;i<categories.length();i++){
            JSONObject object = categories.getJSONObject(i);
            // A repeated cat_id within the same array is also skipped, because its first
            // occurrence is already in the table by then.
            if (!(checkCategroyExist(object.getString("cat_id")))){
                values.put(KEY_CAT_ID, object.getString("cat_id"));
                values.put(KEY_CAT_NAME, object.getString("cat_name"));
                db.insert(TABLE_CATEGORY, null, values);
            }

        }
        db.close(); // Closing database connection
    }


    /**
     * Reads the "default_status" array, and every post in one call is tagged with the c_id
     * argument rather than a category id from the JSON.
     */
    public void addPost(JSONObject jsonObject,String c_id) throws JSONException {
        SQLiteDatabase db = this.getWritableDatabase();
        JSONArray categories=jsonObject.getJSONArray("default_status");
        ContentValues values = new ContentValues();
        for(int i=0;i<categories.length();i++){
            JSONObject object = categories.getJSONObject(i);
            // The post_id check drops posts already cached, including repeats within this same
            // array.
            if (!(checkPostExist(object.getString("post_id")))){
                Log.e("true","true");
                values.put(KEY_POST_ID, object.getString("post_id"));
                values.put(KEY_POST_NAME, object.getString("content"));
                values.put(KEY_POST_C_NAME, object.getString("cat_name"));
                values.put(KEY_POST_C_ID, c_id);
                db.insert(TABLE_POST, null, values);
            }

        }
        db.close(); // Closing database connection
    }

    // Getting category count
    public int getCategoryCount() {
        // Counts rows by loading them into a cursor and reading its size.
        String countQuery = "SELECT  * FROM " + TABLE_CATEGORY;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    public int getPostCount(String cat_id) {
        String countQuery = "SELECT * FROM " + TABLE_POST+" WHERE "+KEY_POST_C_ID +"= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf on a null String gives the text "null", so a null cat_id looks for that
        // literal value.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(cat_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    public ArrayList<Category> getAllCategory() {
        ArrayList<Category> list = new ArrayList<Category>();
        // Example: stored ids 3, 7 and 5 come back in the order 7, 5, 3.
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORY+" ORDER BY "+KEY_CAT_ID+" DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.e("cursor",""+cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                // Cursor index 0 is the id and index 1 is the name, following the CREATE TABLE
                // order.
                Category category = new Category(cursor.getString(0), cursor.getString(1));
                list.add(category);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }


    public ArrayList<Content> getAllPost() {
        ArrayList<Content> list = new ArrayList<Content>();
        String selectQuery = "SELECT  * FROM " + TABLE_POST+" ORDER BY "+KEY_POST_ID+" DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.e("cursor",""+cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                // content, id, category name, category id
                Content post=new Content(cursor.getString(1), cursor.getString(0),
                        cursor.getString(2), cursor.getString(3));
                list.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reports whether any row has this id; addCategory relies on it to skip duplicates.
     */
    boolean checkCategroyExist(String cat_id){
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORY+" WHERE "+KEY_CAT_ID+" = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{cat_id});
        int count = cursor.getCount();
        cursor.close();
        if (count>0)
            return true;
        else
            return false;
    }

    /**
     * Same test as checkCategroyExist, run against the post table for addPost.
     */
    boolean checkPostExist(String post_id){
        String selectQuery = "SELECT  * FROM " + TABLE_POST+" WHERE "+KEY_POST_ID+" = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{post_id});
        int count = cursor.getCount();
        cursor.close();
        if (count>0)
            return true;
        else
            return false;
    }

}
