/*
 * Holds app-wide constants and a helper around one Context. It keeps the suit and background lists
 * as JSON text in a private preferences file, and the getters return the text "[]" until the
 * matching save has run. It also writes scaled PNGs into a public Pictures folder and remembers
 * the last written path, inserts bitmaps into the media gallery, reports external storage state,
 * and creates an internal faces folder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class AppHelper {
    public static final String API_URL = "http://suitapi.example/photosuit/api.php";
    public static final String IMAGE_BASE_URL = "http://suitapi.example/photosuit/images/";
    public static final String FOLDER_NAME = "Man T-Shirt Photo Suit";
    public static final int REQUEST_BACKGROUND = 301;
    public static final int REQUEST_ERASE = 302;

    private final Context context;
    private final SharedPreferences prefs;
    private String lastSavedPath = "";

    public AppHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("suit_data", Context.MODE_PRIVATE);
    }

    public void saveSuits(String json) {
        prefs.edit().putString("suits", json).apply();
    }

    public void saveBackgrounds(String json) {
        prefs.edit().putString("backgrounds", json).apply();
    }

    public String getSuitsJson() {
        return prefs.getString("suits", "[]");
    }

    public String getBackgroundsJson() {
        return prefs.getString("backgrounds", "[]");
    }

    public String saveImage(Bitmap bitmap, int w, int h) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        // If the folder cannot be created, the FileOutputStream below throws, and the catch
        // returns an empty string without touching lastSavedPath.
        dir.mkdirs();
        // The name comes from the current time in milliseconds, so saves made in different
        // milliseconds don't overwrite each other.
        File file = new File(dir, "suit_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            resizeBitmap(bitmap, w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return "";
        }
        // Assigns and returns in one expression, so getLastSavedPath changes only after a write
        // that succeeded.
        return lastSavedPath = file.getAbsolutePath();
    }

    public String getLastSavedPath() {
        return lastSavedPath;
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public void addToGallery(Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "suit_" + System.currentTimeMillis(), FOLDER_NAME);
    }

    public boolean isStorageAvailable() {
        String s = Environment.getExternalStorageState();
        // Media mounted read-only counts as available here, but isStorageWritable rejects it.
        return Environment.MEDIA_MOUNTED.equals(s) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(s);
    }

    public boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public File getFacesDir() {
        File dir = new File(context.getFilesDir(), "faces");
        dir.mkdirs();
        return dir;
    }

    public boolean hasSavedFaces() {
        // list() returns null when the path is not a readable directory, and that case counts as
        // having no faces.
        String[] names = getFacesDir().list();
        return names != null && names.length > 0;
    }
}
