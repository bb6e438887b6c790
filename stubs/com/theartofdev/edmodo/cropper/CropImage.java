// Stand-in for Android-Image-Cropper's CropImage: opens CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static Builder activity(Uri source) {
        return new Builder(source);
    }

    /**
     * With a null Intent this stub returns a result whose Uri is null, where the library returns
     * null itself. The stub also reads the Uri from the Intent's data, not from the result extra
     * the library uses.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static class Builder {
        private final Uri source;

        Builder(Uri source) {
            this.source = source;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(source), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        // the cropped picture's file:// Uri
        public Uri getUri() {
            return uri;
        }
    }
}
