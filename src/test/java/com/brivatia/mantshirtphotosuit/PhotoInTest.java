/*
 * Follows a photo from each input into the editor screen: gallery pick then crop, a saved face,
 * and the camera screen with suit switching, flash, camera switch, colour filter, capture and the
 * suit picker. Activities started for a result are built from recorded intents and their results
 * passed back with receiveResult. Helpers write a solid red PNG to the cache directory, register a
 * back and a front camera, read the camera object held by the camera view, and pull the bitmap the
 * editor shows.
 */
package com.brivatia.mantshirtphotosuit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    @Test
    public void galleryPictureIsCroppedAndOpensInEditor() throws Exception {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        main.findViewById(R.id.ivGallery).performClick();
        ShadowActivity sm = shadowOf(main);
        // With no saved face on file the gallery button starts a pick intent directly; in
        // savedFaceOpensInEditor a chooser dialog comes first.
        Intent pick = sm.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a 200×100 red PNG.
        sm.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(main, 200, 100))));
        ShadowActivity.IntentForResult crop = sm.getNextStartedActivityForResult();
        // The crop screen is started for a result with request code 203.
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Pressing crop sets the cropper's result; handing it back makes the main screen start the
        // editor.
        cropper.findViewById(CropImageActivity.CROP_BUTTON_ID).performClick();
        sm.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Bitmap shown = editorPhoto(sm.getNextStartedActivity());
        // The editor shows the very bitmap object stored as the application's base bitmap.
        assertSame(((mApp) main.getApplication()).getBaseBitmap(), shown);
        // A 200×100 picture comes out 100×100, a square of the shorter side.
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());
        // The centre pixel is still red, so the picture content survives the crop.
        assertTrue(Color.red(shown.getPixel(50, 50)) > 200 && Color.green(shown.getPixel(50, 50)) < 60);
    }

    @Test
    public void savedFaceOpensInEditor() throws Exception {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        // Moves a 60×80 picture into the faces directory as face_1.png so the gallery button
        // offers saved faces.
        picture(main, 60, 80).renameTo(new File(new AppHelper(main).getFacesDir(), "face_1.png"));
        main.findViewById(R.id.ivGallery).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second dialog entry is the saved-face choice that gets clicked.
        assertEquals("Choose From Saved Face", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        ShadowActivity sm = shadowOf(main);
        Intent faces = sm.getNextStartedActivityForResult().intent;
        assertEquals(MySavedFaceActivity.class.getName(), faces.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(MySavedFaceActivity.class, faces).setup().get();
        // Idling runs queued loading work before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = picker.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        sm.receiveResult(faces, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Bitmap shown = editorPhoto(sm.getNextStartedActivity());
        // The saved face reaches the editor at its own 60×80 size, with no crop step.
        assertEquals(60, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void cameraScreenControls() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info the camera screen must still open.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only tablet: no mobile radio
        Camera_MainActivity cam = openCamera();
        assertEquals(View.VISIBLE, cam.cameraView.getVisibility());
        // The back camera, id 0, is opened first and previews.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera(cam)).isPreviewing());
        // Waits until Picasso has set its drawable on the template image; drawable() gives "" for
        // a missing image so getClass() never sees null.
        TestSupport.idleUntil(() -> drawable(cam, R.id.imgTemplate).getClass().getSimpleName().equals("PicassoDrawable"));

        // With three suits, left from 0 wraps to 2 and the app-wide suit index follows; right from
        // 2 wraps back to 0.
        cam.leftButton.performClick();
        assertEquals(2, cam.selectedIndex);
        assertEquals(2, mApp.suitIndex);
        cam.rightButton.performClick();
        assertEquals(0, cam.selectedIndex);

        assertEquals(View.VISIBLE, cam.flashButton.getVisibility());
        // Each tap steps through on, off and auto, changing both the icon and the camera's flash
        // mode.
        int[] icons = { R.drawable.flash_on, R.drawable.flash_off, R.drawable.flash_auto };
        String[] modes = { "on", "off", "auto" };
        for (int i = 0; i < 3; i++) {
            cam.flashButton.performClick();
            assertEquals(icons[i], shadowOf(cam.flashButton.getDrawable()).getCreatedFromResId());
            assertEquals(modes[i], camera(cam).getParameters().getFlashMode());
        }

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // taps < 1 s after boot are debounced
        // Switching opens camera 1, the front one, and previewing resumes.
        cam.changeCameraButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera(cam)).isPreviewing());

        cam.findViewById(R.id.btn_color_filter).performClick();
        assertEquals(View.VISIBLE, cam.findViewById(R.id.lnvColorEffect).getVisibility());
        assertEquals(View.VISIBLE, cam.templateOverlay.getVisibility());
        ((SeekBar) cam.findViewById(R.id.barRed)).setProgress(51);
        // Red progress 51 gives 0.2 in the first matrix entry (51 / 255), while the green entry at
        // index 6 stays 1.
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) cam.templateOverlay.getColorFilter()).getColorMatrix(m);
        assertEquals(0.2f, m.getArray()[0], 0.001f);
        assertEquals(1f, m.getArray()[6], 0.001f);
    }

    @Test
    public void captureOpensEditor() throws Exception {
        Camera_MainActivity cam = openCamera();
        // Capture starts the editor and finishes the camera screen.
        cam.captureButton.performClick();
        Intent editor = shadowOf(cam).getNextStartedActivity();
        assertEquals(Gallery_Image.class.getName(), editor.getComponent().getClassName());
        assertTrue(cam.isFinishing());
        assertNotNull(Robolectric.buildActivity(Gallery_Image.class, editor).setup().get().findViewById(R.id.photoPreview));
    }

    @Test
    public void suitPickerReturnsTappedSuit() throws Exception {
        Camera_MainActivity cam = openCamera();
        cam.templateButton.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(cam).getNextStartedActivityForResult();
        TemplateActivity picker = Robolectric.buildActivity(TemplateActivity.class, ask.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = picker.findViewById(R.id.grid_view);
        // Three suits come from the server data.
        assertEquals(3, grid.getChildCount());
        // Tapping the third cell finishes the picker with index 2, which the camera screen applies
        // once the result is delivered.
        grid.getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(cam).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, cam.selectedIndex);
        assertEquals(2, mApp.suitIndex);
    }

    /** Main screen loads the suits from the stand-in server; the camera button opens the camera screen. */
    private Camera_MainActivity openCamera() throws Exception {
        // Registers a back and a front camera and the flash feature, loads the main screen, waits
        // for suits JSON longer than an empty array, then taps the camera button.
        TestSupport.startServer();
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        TestSupport.idleUntil(() -> new AppHelper(main).getSuitsJson().length() > 2);
        main.findViewById(R.id.ivCamera).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Camera_MainActivity.class, i).setup().get();
    }

    /**
     * Reads the private "camera" field of the camera view by reflection to inspect the open
     * Camera.
     */
    private static Camera camera(Camera_MainActivity cam) {
        return org.robolectric.util.ReflectionHelpers.getField(cam.cameraView, "camera");
    }

    private static Object drawable(Activity a, int id) {
        Object d = ((ImageView) a.findViewById(id)).getDrawable();
        return d == null ? "" : d;
    }

    /**
     * Checks the intent targets the editor, builds it, and returns the bitmap in its preview.
     */
    private Bitmap editorPhoto(Intent editor) {
        assertEquals(Gallery_Image.class.getName(), editor.getComponent().getClassName());
        Activity g = Robolectric.buildActivity(Gallery_Image.class, editor).setup().get();
        return ((BitmapDrawable) ((ImageView) g.findViewById(R.id.photoPreview)).getDrawable()).getBitmap();
    }

    /**
     * Writes a w×h red PNG at quality 100 to picked.png in the cache directory; every call reuses
     * that path, which is why the face test renames the file away.
     */
    private static File picture(Activity a, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
