/*
 * Checks the result screen and the creations list, using pictures written through
 * AppHelper.saveImage to external storage. The result screen shows the path stored on the
 * application with setSelectedPath, so each ResultActivity is built after that path is set. Tests
 * cover share, try again, the back button and key, listing saved pictures and opening one, and an
 * empty list when the folder is missing or a file takes its place.
 */
package com.brivatia.mantshirtphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private String save() {
        // Storage is marked mounted so saveImage can write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40×30 bitmap saved with 80 and 60 is later shown at 80×60, so those arguments set the
        // saved size.
        return new AppHelper(RuntimeEnvironment.getApplication()).saveImage(b, 80, 60);
    }

    private MainScreen main() throws Exception {
        // The server is started before the main screen loads.
        TestSupport.startServer();
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    /**
     * Sets the shared path first, then builds the screen that shows it.
     */
    private ResultActivity result(String path) {
        ((mApp) RuntimeEnvironment.getApplication()).setSelectedPath(path);
        return Robolectric.buildActivity(ResultActivity.class).setup().get();
    }

    @Test
    public void resultShowsSharesTriesAgainAndCloses() throws Exception {
        main();
        String path = save();
        ResultActivity r = result(path);
        Drawable d = ((ImageView) r.findViewById(R.id.photoPreview)).getDrawable();
        assertEquals(80, d.getIntrinsicWidth());
        assertEquals(60, d.getIntrinsicHeight());

        r.findViewById(R.id.btn_share_photo).performClick();
        Intent chooser = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream extra is the saved path parsed as a Uri.
        assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + r.getPackageName()));

        r.findViewById(R.id.btn_tryagain).performClick();
        Intent main = shadowOf(r).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), main.getComponent().getClassName());
        // Try again returns to MainScreen with CLEAR_TOP set and finishes the result screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(r.isFinishing());

        ResultActivity r2 = result(path);
        r2.findViewById(R.id.imgBack).performClick();
        assertTrue(r2.isFinishing());
        ResultActivity r3 = result(path);
        // onKeyDown reports back as handled and finishes the screen.
        assertTrue(r3.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(r3.isFinishing());
    }

    private MyPhotoActivity openCreations() throws Exception {
        MainScreen main = main();
        main.findViewById(R.id.ivCreation).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MyPhotoActivity.class, next).setup().get();
    }

    @Test
    public void creationsListSavedPicturesAndOpenOne() throws Exception {
        save();
        String second = save();
        MyPhotoActivity my = openCreations();
        GridView grid = my.findViewById(R.id.photoList);
        assertEquals(2, grid.getAdapter().getCount());
        // Laying out the grid creates child views, so getChildAt returns a view for the click.
        grid.layout(0, 0, 480, 800);
        // Listing order is not fixed, so the position holding the second picture is looked up.
        int pos = grid.getAdapter().getItem(0).equals(second) ? 0 : 1;
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, ((mApp) my.getApplication()).getSelectedPath());
    }

    @Test
    public void creationsEmptyWhenFolderMissingOrCannotBeMade() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(0, ((GridView) openCreations().findViewById(R.id.photoList)).getAdapter().getCount());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppHelper.FOLDER_NAME);
        // The first open leaves the folder empty, so it can be deleted; a plain file put in its
        // place keeps the folder from being made, and the list is still empty.
        assertTrue(dir.delete() && dir.createNewFile()); // a file where the folder should be
        assertEquals(0, ((GridView) openCreations().findViewById(R.id.photoList)).getAdapter().getCount());
    }
}
