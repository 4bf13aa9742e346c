package com.zaldarel.stungun;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview that the stun gun's light runs through. The camera opens when the surface is
 * created and on initCamera(), and is released with the surface or on releaseCamera(). The light
 * is the flash mode set through Camera.Parameters; lightOn and lightOff come from the timer thread.
 */
public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

	public interface Callback {
		void cameraReady();

		void cameraNotAvailable();
	}

	private Camera camera = null;
	private Callback callback = null;

	public PreviewSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public synchronized void initCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
		}
		if (camera == null) {
			if (callback != null) {
				callback.cameraNotAvailable();
			}
			return;
		}
		try {
			camera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
		}
		camera.startPreview();
		if (callback != null) {
			callback.cameraReady();
		}
	}

	public synchronized void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void lightOn() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public synchronized void lightOff() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		initCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}
}
