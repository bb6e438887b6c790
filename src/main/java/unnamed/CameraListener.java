/*
 * Empty CameraView callbacks; subclasses override only the ones they need.
 */
package unnamed;

public abstract class CameraListener {
	public void onPictureTaken(byte[] picture) {
	}

	public void onCameraOpened() {
	}

	public void onCameraClosed() {
	}
}
