/*
 * Opens one Camera at a time and joins it to its SurfaceView's holder, so the preview starts in
 * whichever of start and surfaceCreated runs once both a camera and a surface exist. The started
 * flag records that the caller wants the camera running, letting setFacing reopen it only then.
 * Open, preview, flash and capture failures are caught, leaving camera null or no preview, and
 * onCameraOpened follows only an open that returned a camera.
 */
package com.brivatia.mantshirtphotosuit.camerakit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import unnamed.CameraListener;

// Camera preview on android.hardware.Camera: start/stop, facing, flash, JPEG capture to the CameraListener.
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

	private Camera camera;
	private SurfaceHolder holder;
	private CameraListener listener;
	private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
	private int flash = -1; // -1: leave the camera's default
	/**
	 * Stays true after start even if no camera opened, so a later setFacing retries.
	 */
	private boolean started;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surface = new SurfaceView(context);
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		surface.getHolder().addCallback(this);
	}

	public void setCameraListener(CameraListener l) {
		listener = l;
	}

	public void start() {
		started = true;
		if (camera != null) return;
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// The camera == null test ends the loop at the first camera with the wanted facing.
			for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == facing) camera = Camera.open(i);
			}
			// Camera.open() without an index opens the first back-facing camera and gives null
			// when there is none.
			if (camera == null) camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) return;
		applyFlash();
		try {
			if (holder != null) camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// preview comes when the surface does
		}
		if (listener != null) listener.onCameraOpened();
	}

	public void stop() {
		started = false;
		if (camera == null) return;
		try {
			camera.stopPreview();
			camera.release();
		} catch (RuntimeException e) {
			// already gone
		}
		camera = null;
		if (listener != null) listener.onCameraClosed();
	}

	public void setFacing(int f) {
		facing = f;
		if (started) {
			stop();
			start();
		}
	}

	public void setFlash(int f) {
		flash = f;
		applyFlash();
	}

	private void applyFlash() {
		if (camera == null || flash < 0) return;
		try {
			Camera.Parameters p = camera.getParameters();
			// 1 means on, 2 auto, and any other non-negative value off.
			p.setFlashMode(flash == 1 ? Camera.Parameters.FLASH_MODE_ON : flash == 2 ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
		} catch (RuntimeException e) {
			// no flash on this camera
		}
	}

	public void captureImage() {
		if (camera == null) return;
		try {
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera c) {
					// A null JPEG buffer is passed on as an empty array.
					if (listener != null) listener.onPictureTaken(data == null ? new byte[0] : data);
				}
			});
		} catch (RuntimeException e) {
			// camera busy
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		holder = h;
		if (camera == null) return;
		try {
			camera.setPreviewDisplay(h);
			camera.startPreview();
		} catch (Exception e) {
			// keep going without preview
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		// Until a new surface is created, start opens the camera without attaching a preview
		// display.
		holder = null;
	}
}
