/*
 * Robolectric tests that drive the photo editor activity Gallery_Image end to end. Each test opens
 * it with suit and background lists that point at images served by the server TestSupport starts.
 * It then clicks the editor's buttons, runs the screens the editor starts as real activities, and
 * feeds their results back. Checks are made on drawn pixels, because Picasso loads on its own
 * threads and colour filters only show when drawn. The helpers compare colours with a small
 * tolerance and build touch events.
 */
package com.brivatia.mantshirtphotosuit;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.brivatia.mantshirtphotosuit.My_Sticker.GridActivity;
import com.brivatia.mantshirtphotosuit.My_Sticker.HorizontalListView;
import com.brivatia.mantshirtphotosuit.customtexteditor.TextActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.*;
import java.time.Duration;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Same text as AppHelper.IMAGE_BASE_URL; the suit and background URLs below are built from it.
     */
    static final String IMG = "http://suitapi.example/photosuit/images/";
    /**
     * Each suit image's centre is expected to show one of these colours; SUIT1 belongs to the
     * first suit, which is shown at start because suitIndex is 0.
     */
    static final int SUIT1 = 0xFF1E285A, SUIT2 = 0xFF5A1E1E, SUIT3 = 0xFF145028; // the stand-in server's suits
    mApp app;
    Gallery_Image ed;

    // opens the editor as MainScreen does after the crop: base bitmap set, "uri" extra
    private void open() throws Exception { open(picture(40, 40, Color.RED)); }

    /**
     * Caches three suits, each with an overlay, and three backgrounds in the JSON form the app
     * reads back. It sets the static suit index and filter flag, then builds the editor through
     * its full setup.
     */
    private void open(Bitmap photo) throws Exception {
        TestSupport.startServer();
        app = (mApp) RuntimeEnvironment.getApplication();
        JSONArray suits = new JSONArray(), bgs = new JSONArray();
        // For i = 2 this yields suit_2.png, suit_2_overlay.png and bg_2.png under IMG.
        for (int i = 1; i <= 3; i++) {
            suits.put(new JSONObject().put("suits", IMG + "suit_" + i + ".png").put("overlay", IMG + "suit_" + i + "_overlay.png"));
            bgs.put(new JSONObject().put("backgrounds", IMG + "bg_" + i + ".png"));
        }
        AppHelper store = new AppHelper(app);
        store.saveSuits(suits.toString());
        store.saveBackgrounds(bgs.toString());
        // These fields are static, so each test sets them instead of relying on their starting
        // values.
        mApp.suitIndex = 0;
        mApp.filterApplied = 1; // MainScreen's gallery button: no camera filter to carry over
        app.loadInterstitial(); // as MainScreen's onCreate
        app.setBaseBitmap(photo);
        // setup() runs the editor through create, start, resume and visible, so its views are laid
        // out before the first click.
        ed = Robolectric.buildActivity(Gallery_Image.class, new Intent(app, Gallery_Image.class).putExtra("uri", "/c/face.jpg")).setup().get();
    }

    private static <T extends View> T v(Activity a, int id) { return a.findViewById(id); }

    /**
     * idle() runs only tasks already due on the main looper; work posted with a delay needs
     * idleFor.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private void click(int id) { v(ed, id).performClick(); idle(); }

    // the screen the editor started, run for real
    private <T extends Activity> T started(Class<T> c) {
        // Peeking leaves the request queued, so handBack can later take the same intent with
        // getNext.
        Intent i = shadowOf(ed).peekNextStartedActivityForResult().intent;
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private void handBack(Activity target) {
        Intent i = shadowOf(ed).getNextStartedActivityForResult().intent;
        // Passes the started screen's result code and intent to the editor as if that screen had
        // just finished.
        shadowOf(ed).receiveResult(i, shadowOf(target).getResultCode(), shadowOf(target).getResultIntent());
        idle();
    }

    // waits until iv's picture has about this colour at its centre (Picasso loads on its threads), then its fade-in
    private static Bitmap shows(ImageView iv, int rgb) throws Exception {
        // Checking the centre colour, and not only the drawable type, waits past the placeholder
        // and past an earlier picture still shown in the view.
        TestSupport.idleUntil(() -> iv.getDrawable() instanceof BitmapDrawable && near(centre(bitmap(iv)), rgb));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return bitmap(iv);
    }

    private static Bitmap bitmap(ImageView iv) { return ((BitmapDrawable) iv.getDrawable()).getBitmap(); }

    private static int centre(Bitmap b) { return b.getPixel(b.getWidth() / 2, b.getHeight() / 2); }

    private static boolean near(int a, int b) {
        int d = 0;
        // Sums the absolute differences of the blue, green and red bytes and ignores alpha. For
        // example, 0xFF00FFFF against 0xFF02FDFF gives 0 + 2 + 2 = 4, under the limit of 6.
        for (int sh = 0; sh < 24; sh += 8) d += Math.abs((a >> sh & 255) - (b >> sh & 255));
        return d < 6;
    }

    private static Bitmap picture(int w, int h, int colour) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    private static Bitmap draw(View v) {
        // Colour 0 is fully transparent, so any pixel the view does not draw reads back as 0.
        Bitmap b = picture(v.getWidth(), v.getHeight(), 0);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * The down time and the event time are both t, and the last argument is the meta state.
     */
    private static void touch(View v, long t, int action, float x, float y) { v.dispatchTouchEvent(obtain(t, t, action, x, y, 0)); }

    private static void drag(View v, float x, float y, float dx, float dy) {
        // All three events share one timestamp, so the gesture has no duration.
        long t = SystemClock.uptimeMillis();
        touch(v, t, ACTION_DOWN, x, y);
        touch(v, t, ACTION_MOVE, x + dx, y + dy);
        touch(v, t, ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void suitsStepWrapPickAndFilter() throws Exception {
        open();
        ImageView suit = v(ed, R.id.imgTemplate), overlay = v(ed, R.id.imgTemplateOwerlay);
        shows(suit, SUIT1);
        // Stepping left from the first suit wraps around to the third.
        click(R.id.btnLeft);
        shows(suit, SUIT3);
        click(R.id.btnRight);
        shows(suit, SUIT1);
        // The suit picker runs as a real TemplateActivity. Tapping its second cell returns
        // position 1, which brings up SUIT2.
        click(R.id.btn_template);
        TemplateActivity picker = started(TemplateActivity.class);
        ((GridView) v(picker, R.id.grid_view)).getChildAt(1).performClick();
        handBack(picker);
        shows(suit, SUIT2);

        shows(overlay, Color.WHITE);
        click(R.id.btn_color_filter);
        assertEquals(View.VISIBLE, v(ed, R.id.lnvColorEffect).getVisibility());
        ((SeekBar) v(ed, R.id.barRed)).setProgress(0);
        // Done applies the bar values to the overlay's filter.
        click(R.id.imgDoneFilter);
        assertTrue(near(Color.CYAN, centre(draw(overlay)))); // white overlay without red
        click(R.id.btn_color_filter);
        // Cancelling after reopening the panel removes the filter, so the overlay draws white
        // again.
        click(R.id.imgCancelFilter);
        assertTrue(near(Color.WHITE, centre(draw(overlay))));
    }

    @Test
    public void flipMirrorsAndBack() throws Exception {
        open();
        // The first flip mirrors the photo with a horizontal scale of -1, and the second restores
        // 1.
        click(R.id.btnFlip);
        assertEquals(-1f, v(ed, R.id.photoPreview).getScaleX(), 0);
        click(R.id.btnFlip);
        assertEquals(1f, v(ed, R.id.photoPreview).getScaleX(), 0);
    }

    @Test
    public void eraseShowsInEditorAndKeepsFace() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream(); // the crop screen hands back a JPEG
        picture(40, 40, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        open(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()));
        shows(v(ed, R.id.imgTemplate), SUIT1);
        click(R.id.btn_erase);
        EraseActivity erase = started(EraseActivity.class);
        View view = ((ViewGroup) v(erase, R.id.eraseContainer)).getChildAt(0);
        // The erase view fits the 40 px photo to its shorter side and centres it, so photo row r
        // lies at (height − 40s)/2 + r·s. For example, a 360 by 400 px view gives s = 9, and row 8
        // falls at 20 + 72 = 92.
        float s = Math.min(view.getWidth(), view.getHeight()) / 40f; // the photo fits the view
        drag(view, view.getWidth() / 2f - 50, (view.getHeight() - 40 * s) / 2 + 8 * s, 100, 0); // row 8: the face, above the suit
        v(erase, R.id.btnDone).performClick();
        handBack(erase);
        ImageView photo = v(ed, R.id.photoPreview);
        float[] at = {20, 8, 20, 2}; // on the stroke, and the face's top, untouched
        // mapPoints turns photo pixel coordinates into view coordinates through the matrix the
        // ImageView draws with.
        photo.getImageMatrix().mapPoints(at);
        // The bitmap is filled blue first, so a pixel the preview left undrawn would read blue
        // rather than white.
        Bitmap shown = picture(photo.getWidth(), photo.getHeight(), Color.BLUE);
        v(ed, R.id.frm_preview).draw(new Canvas(shown));
        assertEquals(Color.WHITE, shown.getPixel((int) at[0], (int) at[1])); // the white preview behind the stroke
        assertTrue(near(Color.RED, shown.getPixel((int) at[2], (int) at[3])));
        // The erased photo is also saved as exactly one file in the faces folder. Its stroke is
        // transparent and the middle of the face stays opaque.
        File[] faces = new AppHelper(app).getFacesDir().listFiles();
        assertEquals(1, faces.length);
        Bitmap face = BitmapFactory.decodeFile(faces[0].getPath());
        assertEquals(0, Color.alpha(face.getPixel(20, 8)));
        assertEquals(255, Color.alpha(face.getPixel(20, 20)));
    }

    /**
     * Opens the background chooser dialog and taps an item by index; the calls below label 0 as
     * gallery, 1 as wallpaper and 2 as colour.
     */
    private void background(int item) {
        click(R.id.btn_ChangeBackground);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void backgroundFromGalleryWallpaperAndColor() throws Exception {
        open();
        ImageView bg = v(ed, R.id.background_image_view);
        background(1); // Select Wallpaper
        BackgroundActivity walls = started(BackgroundActivity.class);
        GridView grid = v(walls, R.id.grid);
        grid.getChildAt(1).performClick();
        handBack(walls);
        shows(bg, 0xFF82BE82); // bg_2

        background(2); // Change Color
        AlertDialog colors = ShadowAlertDialog.getLatestAlertDialog();
        // The colour dialog's content view holds the swatches as its children; the fifth one is
        // tapped.
        View swatch = ((ViewGroup) shadowOf(colors).getView()).getChildAt(4);
        swatch.performClick();
        colors.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The swatch's own background colour is the one the editor must apply to the background
        // image as a SRC_ATOP filter.
        int picked = ((ColorDrawable) swatch.getBackground()).getColor();
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP), bg.getColorFilter());

        background(0); // Select from Gallery
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(30, 50, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Registering under the authority "media", which MediaStore's external images Uri uses,
        // routes the editor's query on that Uri to the Media class below.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(ed).getNextStartedActivityForResult().intent;
        // The gallery item must have started an ACTION_PICK request; the test answers it with the
        // content Uri.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The editor then sends the picked picture to the crop screen, which runs for real, and
        // its crop button hands the result back.
        Activity crop = started(CropImageActivity.class);
        crop.findViewById(CropImageActivity.CROP_BUTTON_ID).performClick();
        handBack(crop);
        assertEquals(30, shows(bg, Color.BLUE).getHeight()); // the picture's centred square

        background(0); // a file manager's pick: a file Uri, which the media query answers with no cursor
        shadowOf(ed).receiveResult(shadowOf(ed).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Download/blue.png")));
        // Even with no cursor, the editor goes on to start another request, identified here only
        // by its request code.
        assertEquals(203, shadowOf(ed).getNextStartedActivityForResult().requestCode);
    }

    // Android's media provider: the picked picture's DATA (its bytes: registered with the resolver above)
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Answers any query with a one-row cursor. That row holds a single value, so the query
         * must ask for exactly one column, or addRow throws.
         */
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[] {"/sdcard/DCIM/blue.png"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void textAddedRecolouredAndReopened() throws Exception {
        open();
        click(R.id.btnText);
        TextActivity te = started(TextActivity.class);
        ((EditText) v(te, R.id.editText)).setText("Hello");
        ((ViewGroup) v(te, R.id.colors)).getChildAt(2).performClick(); // red
        v(te, R.id.btnDone).performClick();
        handBack(te);
        // Text stickers are added to txt_text_rel in order, so child 0 is the first text.
        TextStickerView text = (TextStickerView) ((ViewGroup) v(ed, R.id.txt_text_rel)).getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());

        View line = v(ed, R.id.picker);
        // Touching at width − 1 keeps the touch inside the view on its last pixel.
        touch(line, SystemClock.uptimeMillis(), ACTION_DOWN, line.getWidth() - 1, 5); // its last colour
        assertEquals(0xFFCC0033, text.getCurrentTextColor());
        ((SeekBar) v(ed, R.id.seekBar2)).setProgress(50);
        // Progress 50 leaves the RGB of the colour as it was and changes only the alpha byte, to
        // 0x7F.
        assertEquals(0x7FCC0033, text.getCurrentTextColor());

        click(R.id.btnText); // a second text: the double-tapped first one is still the one edited
        TextActivity te2 = started(TextActivity.class);
        ((EditText) v(te2, R.id.editText)).setText("World");
        v(te2, R.id.btnDone).performClick();
        handBack(te2);
        TextView second = (TextView) ((ViewGroup) v(ed, R.id.txt_text_rel)).getChildAt(1);

        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 60 ms apart on the first text make a double tap. The double tap
        // reopens the text screen with that text's current text, colour and alpha as extras.
        for (int i = 0; i < 4; i++) touch(text, t + i * 60, i % 2 == 0 ? ACTION_DOWN : ACTION_UP, 10, 10);
        Intent again = shadowOf(ed).peekNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Hello", again.getStringExtra("text"));
        assertEquals(0xFFCC0033, again.getIntExtra("tColor", 0));
        assertEquals(50, again.getIntExtra("tAlpha", 0));
        TextActivity te3 = started(TextActivity.class);
        ((EditText) v(te3, R.id.editText)).setText("Hi");
        v(te3, R.id.btnDone).performClick();
        handBack(te3);
        // Editing the reopened text changes only the first sticker; the second one keeps its own
        // text.
        assertEquals("Hi", text.getText().toString());
        assertEquals("World", second.getText().toString());
    }

    @Test
    public void stickerPickedMovedTintedRemoved() throws Exception {
        open();
        click(R.id.btnSticker);
        HorizontalListView cats = v(ed, R.id.hlvSimpleList), colours = v(ed, R.id.hlvSimpleList1);
        assertEquals(8, cats.getChildCount());
        cats.performItemClick(cats.getChildAt(3), 3, 3);
        // Tapping a colour with no sticker placed yet only brings up the toast checked below.
        colours.performItemClick(colours.getChildAt(0), 0, 0);
        assertEquals("Please Select Sticker...", ShadowToast.getTextOfLatestToast());
        // The sticker grid started earlier now runs for real, and the first of its three
        // thumbnails is picked.
        GridActivity grid = started(GridActivity.class);
        GridView thumbs = v(grid, R.id.tattooGrid);
        assertEquals(3, thumbs.getChildCount());
        thumbs.performItemClick(thumbs.getChildAt(0), 0, 0);
        handBack(grid);
        ViewGroup frame = v(ed, R.id.frm_img);
        StickerView sticker = (StickerView) frame.getChildAt(0);
        // The sticker view fills the frame, so its centre is where place() first puts the sticker.
        int x = sticker.getWidth() / 2, y = sticker.getHeight() / 2;
        drag(sticker, x, y, 100, 100);
        // After the 100 px drag to the right and down, the old centre is transparent.
        assertEquals(0, draw(sticker).getPixel(x, y));
        assertEquals(0xFFC8A028, draw(sticker).getPixel(x + 100, y + 100)); // the 96 px sticker, moved
        // Picking colour 5 tints the sticker through its SRC_ATOP filter, so its opaque pixels
        // take exactly that colour.
        colours.performItemClick(colours.getChildAt(5), 5, 5);
        assertEquals(Color.parseColor(ColorValues.colors[5]), draw(sticker).getPixel(x + 100, y + 100));
        // Half of the 96 px sticker is 48 px, so with its centre at (x + 100, y + 100), its
        // top-left corner is at (x + 52, y + 52). Touching it exactly removes the view from the
        // frame.
        touch(sticker, SystemClock.uptimeMillis(), ACTION_DOWN, x + 52, y + 52); // its delete corner
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void saveWritesPictureAndShowsIt() throws Exception {
        open();
        shows(v(ed, R.id.imgTemplate), SUIT1);
        click(R.id.btn_save);
        // Saving must write exactly one PNG into the public Pictures folder named by
        // AppHelper.FOLDER_NAME.
        File[] files = new File(Environment.getExternalStoragePublicDirectory("Pictures"), AppHelper.FOLDER_NAME).listFiles();
        assertEquals(1, files.length);
        Bitmap saved;
        try (InputStream in = new FileInputStream(files[0])) { saved = BitmapFactory.decodeStream(in); }
        // The saved picture shows the suit colour near its bottom and the red photo a fifth of the
        // way down.
        assertEquals(SUIT1, saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 10));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 5)); // the face above
        // The editor then starts the result screen, which must show the saved picture pixel for
        // pixel.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(ed).getNextStartedActivity()).setup().get();
        assertTrue(saved.sameAs(bitmap(v(result, R.id.photoPreview))));
    }
}
