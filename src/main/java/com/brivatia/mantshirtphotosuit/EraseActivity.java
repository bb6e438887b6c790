/*
 * Lets the user rub out parts of mApp's base bitmap and, on Done, puts the edited copy back in
 * mApp and writes it as a PNG to the faces directory from AppHelper. EraseView edits its own
 * ARGB_8888 copy, so mApp keeps the old bitmap unless Done is tapped; Back returns
 * RESULT_CANCELED.
 */
package com.brivatia.mantshirtphotosuit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppHelper;

public class EraseActivity extends Activity {
	EraseView eraseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final mApp app = (mApp) getApplication();
		// finish() does not end onCreate, so the return keeps a null bitmap out of EraseView.
		if (app.getBaseBitmap() == null) { finish(); return; }
		setContentView(R.layout.erase_activity);
		eraseView = new EraseView(this, app.getBaseBitmap());
		((FrameLayout) findViewById(R.id.eraseContainer)).addView(eraseView);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { setResult(RESULT_CANCELED); finish(); }
		});
		findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bitmap result = eraseView.bitmap;
				app.setBaseBitmap(result);
				// Naming by the current millisecond gives each save its own file instead of
				// overwriting earlier faces.
				File f = new File(new AppHelper(EraseActivity.this).getFacesDir(), "face_" + System.currentTimeMillis() + ".png");
				try {
					FileOutputStream out = new FileOutputStream(f);
					result.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (Exception e) {
					Toast.makeText(EraseActivity.this, "Could not save face", Toast.LENGTH_SHORT).show();
				}
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	// Shows the bitmap scaled to fit; finger strokes clear pixels of its mutable copy.
	static class EraseView extends View {
		Bitmap bitmap;
		Canvas canvas;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF dst = new RectF();
		float lastX, lastY;

		EraseView(Context c, Bitmap src) {
			super(c);
			bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.setHasAlpha(true); // a JPEG photo is marked opaque: let the cleared strokes show through
			canvas = new Canvas(bitmap);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		/**
		 * Fit-inside factor, e.g. an 800x600 bitmap in a 400x400 view gives min(0.5, 0.667) = 0.5;
		 * it is 0 while the view has no size.
		 */
		float scale() {
			return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		}

		@Override
		protected void onDraw(Canvas c) {
			float s = scale(), w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
			dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
			c.drawBitmap(bitmap, null, dst, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			float s = scale();
			if (s <= 0) return false;
			// Undoes centring and scale: in that example a touch at (200,200) maps to bitmap pixel
			// (400,300).
			float x = (e.getX() - (getWidth() - bitmap.getWidth() * s) / 2) / s;
			float y = (e.getY() - (getHeight() - bitmap.getHeight() * s) / 2) / s;
			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				// Keeps the eraser 40 view pixels wide on screen; at scale 0.5 it is 80 bitmap
				// pixels.
				paint.setStrokeWidth(40 / s);
				canvas.drawLine(lastX, lastY, x, y, paint);
				invalidate();
			}
			lastX = x;
			lastY = y;
			return true;
		}
	}
}
