/*
 * Keeps a local SQLite copy of lesson data and reads it back as JSON arrays for the screens. On
 * first construction, a prebuilt database file is copied from the app's assets into the databases
 * folder. New data comes from a web service: fetchNewFormations posts the local formation count
 * and returns the server's JSON array. insertFormation then stores one formation, with its
 * downloaded background image and its content rows. The query methods open a handle into the
 * shared database field and close it before returning, so that field always holds the handle
 * opened last.
 */
package app.play;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade is empty, so raising this number changes the stored version but runs no migration.
     */
    private static final int DB_VERSION = 16;
    /**
     * DB_NAME names both the asset file and the database file under the app's databases folder.
     */
    private static final String DB_NAME = "spanish_db.db",
                                TABLE_FORMATIONS = "formations",
                                TABLE_CONTENTS = "contents";

    public String logTag = "DBHelper";

    public SQLiteDatabase database;
    public Context context;

    /**
     * Progress counters for copyDatabaseFromAssets: blocks read and total bytes written; they are
     * used only in its log lines.
     */
    public int bytesCopied = 0,
        blockCount = 0;

    /**
     * Holds the image from the most recent downloadBackground call, or an empty array if that
     * download failed.
     */
    public byte[] backgroundImage;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // databaseExists also creates a missing databases folder, so the copy below can open its
        // output file.
        if(!databaseExists()){
            bytesCopied = 0;
            blockCount = 0;
            if(!databaseExists()) {
                try {
                    copyDatabaseFromAssets();
                } catch (IOException e) {
                    // Deletes a partly copied file so the next construction sees no database and
                    // tries the copy again, instead of opening a truncated one.
                    File oldFile = new File(context.getDatabasePath(DB_NAME).getPath());
                    if (oldFile.exists()) { // cleanup
                        oldFile.delete();
                    }
                    e.printStackTrace();
                    throw new RuntimeException("Error copying database (see stack-trace above)");
                }
            }
        }
    }

    /**
     * Inserting and saving data to sqlite3 data base file
     * @param formationData = the model received from the server
     */
    public void insertFormation(JSONObject formationData){
        // The tables are created if absent, so inserts also work when the copied asset file lacks
        // them.
        database = getWritableDatabase();
        /* create table formations if missing */
        database.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_FORMATIONS +" (id INTEGER PRIMARY KEY AUTOINCREMENT, title_original TEXT, title_traduct TEXT, classement INTEGER, img BLOB);");
        /* create table contents if missing */
        database.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_CONTENTS +" (id INTEGER PRIMARY KEY AUTOINCREMENT, title_original TEXT, title_traduct TEXT, text_original TEXT, text_traduct TEXT, audio INTEGER, id_formations INTEGER);");
        // downloadBackground opens a blocking network connection, so this method has to run off
        // the Android main thread.
        try {
            /* insert formation */
            backgroundImage = downloadBackground(formationData.getString("id"));
            ContentValues values = new ContentValues();
            // The server's ids become the primary keys; SQLiteDatabase.insert returns -1 instead
            // of throwing when an id already exists, so a duplicate row is skipped.
            values.put("id", formationData.getString("id"));
            values.put("title_original", formationData.getString("title_original"));
            values.put("title_traduct", formationData.getString("title_traduct"));
            // The value is stored as text; the INTEGER column's type affinity turns numeric text
            // into an integer, so ORDER BY classement sorts numerically.
            values.put("classement", formationData.getString("classement"));
            // An empty array here means the download failed; the row is still inserted.
            values.put("img", backgroundImage);
            database.insert(TABLE_FORMATIONS, null, values);
            /* insert contents */
            JSONArray contentsData = new JSONArray(formationData.getString("contents"));
            // The contents field is a JSON string parsed again as an array; each element becomes
            // one row linked to its formation by id_formations.
            for (int i=0; i < contentsData.length(); i++) {
                ContentValues valuesContent = new ContentValues();
                valuesContent.put("id", contentsData.getJSONObject(i).getString("id"));
                valuesContent.put("text_original", contentsData.getJSONObject(i).getString("text_original"));
                valuesContent.put("title_original", contentsData.getJSONObject(i).getString("title_original"));
                valuesContent.put("title_traduct", contentsData.getJSONObject(i).getString("title_traduct"));
                valuesContent.put("text_original", contentsData.getJSONObject(i).getString("text_original"));
                valuesContent.put("text_traduct", contentsData.getJSONObject(i).getString("text_traduct"));
                valuesContent.put("audio", contentsData.getJSONObject(i).getString("audio"));
                valuesContent.put("id_formations", contentsData.getJSONObject(i).getString("id_formations"));
                database.insert(TABLE_CONTENTS, null, valuesContent);
            }
            // No transaction wraps these inserts, so a JSONException partway through keeps every
            // row inserted before it.
            database.close();
        } catch (JSONException e) {
            database.close();
        }
    }

    /**
     * Checks if the database file already exists in the /databases folder.
     * @return = true if it exists, false if it doesn't
     */
    public final boolean databaseExists() {
        // Returns true only if the file exists; if it does not, it creates the missing parent
        // folder as a side effect and returns false.
        File dbFile = new File(context.getDatabasePath(DB_NAME).getPath());
        if(dbFile.exists()){
            return true;
        } else {
            File dbFolder = dbFile.getParentFile();
            if(!dbFolder.exists()){
                dbFile.getParentFile().mkdirs();
                dbFolder.mkdirs();
            }
        }
        return false;
    }

    /**
     * Builds the db from the db file in the assets directory.
     * @throws IOException
     */
    public final void copyDatabaseFromAssets() throws IOException {
        // Copies the asset in 1024-byte blocks; for example, a 2500-byte asset is read as 1024,
        // 1024 and 452 bytes, leaving blockCount 3 and bytesCopied 2500.
        InputStream mInput = context.getAssets().open(DB_NAME);
        context.getDatabasePath(DB_NAME).getPath();
        File dbFile = new File(context.getDatabasePath(DB_NAME).toString());
        OutputStream mOutput = new FileOutputStream(dbFile);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop.
        while ((mLength = mInput.read(mBuffer))>0) {
            blockCount++;
            Log.d(logTag, "Ateempting copy of block " + String.valueOf(blockCount) + " which has " + String.valueOf(mLength) + " bytes.");
            mOutput.write(mBuffer, 0, mLength);
            bytesCopied += mLength;
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }

    /**
     * Left empty: the tables come from the copied asset file or are created in insertFormation.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Empty, so a version change leaves the existing schema and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    /**
     * Closes the handle kept in the shared field first, then the helper's own.
     */
    @Override
    public synchronized void close() {
        if(database != null)
            database.close();

        super.close();
    }

    /**
     * Returns the server's array only when it is non-empty; network failure, unparsable JSON and
     * an empty array all give null, so callers cannot tell "nothing new" from an error.
     */
    public JSONArray fetchNewFormations() {
        try {
            // --- local row count sent to the server
            long totalRows = 0;
            // --- check if table exist
            database = this.getReadableDatabase();
            boolean isTableExists = false;

            // Looks up the table in sqlite_master; on a fresh database with no formations table
            // the count sent stays 0.
            Cursor cursor = database.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name  = ? ", new String[]{TABLE_FORMATIONS});

            if(cursor!=null) {
                if(cursor.getCount()>0) {
                    isTableExists = true;
                }
                cursor.close();
            }

            if(isTableExists){
                // --- get total rows
                database = this.getReadableDatabase();
                totalRows = DatabaseUtils.queryNumEntries(database, TABLE_FORMATIONS);
                database.close();
            }
            // The count is sent as text; with 12 local formations the server receives nbRows "12".
            String fetchData = fetchRemoteData(String.valueOf(totalRows));
            if (fetchData == null) {
                return null;
            }

            JSONArray dataJsonArray = new JSONArray(fetchData);
            if(dataJsonArray.length() > 0) {
                return dataJsonArray;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Reads all formations ordered by classement; the image blob is Base64-encoded because a JSON
     * value cannot hold raw bytes.
     */
    public JSONArray getFormations(){
        database = this.getReadableDatabase();
        JSONArray formations = new JSONArray();
        String selectQuery = "SELECT id, title_original, title_traduct, classement, img FROM " + TABLE_FORMATIONS + " ORDER BY classement ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // moveToFirst on an empty result leaves nothing to read, so this guard makes an empty
        // table yield an empty array.
        if (cursor.getCount() > 0) {
            do {
                JSONObject formation = new JSONObject();
                try {
                    formation.put("id", (cursor.getInt(cursor.getColumnIndexOrThrow("id"))));
                    formation.put("title_original", (cursor.getString(cursor.getColumnIndexOrThrow("title_original"))));
                    formation.put("title_traduct", (cursor.getString(cursor.getColumnIndexOrThrow("title_traduct"))));
                    formation.put("classement", (cursor.getInt(cursor.getColumnIndexOrThrow("classement"))));
                    formation.put("img", Base64.encodeToString(cursor.getBlob(cursor.getColumnIndexOrThrow("img")),Base64.DEFAULT));
                    formations.put(formation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return formations;
    }

    /**
     * Returns the content rows of one formation in id order; the formation id is bound as a string
     * parameter to the WHERE clause.
     */
    public JSONArray getContents(int formation_ID){
        database = this.getReadableDatabase();
        JSONArray contents = new JSONArray();
        String selectQuery = "SELECT id, title_original, title_traduct, text_original, text_traduct, audio, id_formations " +
                " FROM "+ TABLE_CONTENTS +" WHERE id_formations = ? ORDER BY id ASC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(formation_ID)});
        // looping through all rows and adding to list
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                JSONObject content = new JSONObject();
                try {
                    content.put("id", (cursor.getInt(cursor.getColumnIndexOrThrow("id"))));
                    content.put("title_original", (cursor.getString(cursor.getColumnIndexOrThrow("title_original"))));
                    content.put("title_traduct", (cursor.getString(cursor.getColumnIndexOrThrow("title_traduct"))));
                    content.put("text_original", (cursor.getString(cursor.getColumnIndexOrThrow("text_original"))));
                    content.put("text_traduct", (cursor.getString(cursor.getColumnIndexOrThrow("text_traduct"))));
                    content.put("audio", (cursor.getInt(cursor.getColumnIndexOrThrow("audio"))));
                    content.put("id_formations", (cursor.getInt(cursor.getColumnIndexOrThrow("id_formations"))));
                    contents.put(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return contents;
    }

    /**
     * Download the Background image of formation
     * @param formationID = the formation id
     * @return the downloaded bytes, or no bytes if the download fails
     */
    public final byte[] downloadBackground(String formationID){
        try {
            // The id is URI-encoded so characters such as spaces or slashes cannot change the
            // path.
            String urlPath = "http://www.lessons-host.example/Public/LearnMoreLanguage/Backgrounds/"+Uri.encode(formationID)+".png";
            URL urlBackground = new URL(urlPath);
            URLConnection connection = urlBackground.openConnection();
            InputStream inputStream = connection.getInputStream();

            BufferedInputStream bis = new BufferedInputStream(inputStream);

            ByteArrayBuffer baf = new ByteArrayBuffer(500);
            int c;
            // Reads one byte at a time through the buffered stream; ByteArrayBuffer starts at 500
            // bytes and grows as needed.
            while ((c = bis.read()) != -1) {
                baf.append((byte) c);
            }

            bis.close();

            backgroundImage = baf.toByteArray();
        } catch(IOException e) {
            // Any IOException, including an HTTP error status raised by getInputStream, yields an
            // empty image rather than an exception.
            backgroundImage = new byte[0];
        }
        return backgroundImage;
    }

    /**
     * Posts the local row count to the server and returns its response.
     * @param NB_ROWS = the number of formations stored locally
     * @return the response body, or null on failure
     */
    public final String fetchRemoteData(String NB_ROWS) throws JSONException {
        // Posts three form fields (pk, action, nbRows) and returns the response body as text
        // without checking the HTTP status.
        try {
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost("http://www.lessons-host.example/api_learnMoreLanguage.php");

            // Post Data
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
            nameValuePair.add(new BasicNameValuePair("pk", "com.belveZa.learnMoreLanguages"));
            nameValuePair.add(new BasicNameValuePair("action", "getData_Spanish"));
            nameValuePair.add(new BasicNameValuePair("nbRows", NB_ROWS));
            //POST dat to webservice
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            // Making HTTP Request
            HttpResponse response = httpClient.execute(httpPost);

            return EntityUtils.toString(response.getEntity());

        } catch (UnsupportedEncodingException e) {
            // writing exception to log
            e.printStackTrace();

        } catch (ClientProtocolException e) {
            // writing exception to log
            e.printStackTrace();

        } catch (IOException e) {
            // writing exception to log
            e.printStackTrace();
        }
        // Reached only after one of the caught failures, which are printed and not rethrown.
        return null;
    }
}
