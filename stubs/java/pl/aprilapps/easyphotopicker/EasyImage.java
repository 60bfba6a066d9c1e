// Stand-in for EasyImage 3.x: a small working replacement of the members this app calls.
// The camera writes to a file in cacheDir/EasyImage, shared through the FileProvider
// "<package>.easyphotopicker.fileprovider" (res/xml/easyimage_file_paths.xml; it must be in the manifest);
// gallery picks (content or file Uris) are copied into that folder. Images are not copied to a public folder.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {
    private static final int REQUEST_GALLERY = 7457, REQUEST_CAMERA = 7458;

    private final boolean mAllowMultiple;
    private File mCameraFile;

    private EasyImage(boolean allowMultiple) {
        mAllowMultiple = allowMultiple;
    }

    public void openCameraForImage(Activity activity) {
        try {
            mCameraFile = newFile(activity);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyphotopicker.fileprovider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mAllowMultiple);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        // Cancelling returns with no callback here, whereas EasyImage calls the callback's
        // onCanceled.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
            callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(mCameraFile)}, MediaSource.CAMERA_IMAGE);
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<MediaFile> files = new ArrayList<>();
            for (Uri uri : uris) {
                try {
                    // Failures vanish here, whereas EasyImage reports them through the callback's
                    // onImagePickerError.
                    files.add(new MediaFile(copy(activity, uri)));
                } catch (IOException ignored) {
                    // an unreadable pick is left out
                }
            }
            if (!files.isEmpty()) callback.onMediaFilesPicked(files.toArray(new MediaFile[0]), MediaSource.GALLERY);
        }
    }

    private static File newFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return File.createTempFile("ei_", ".jpg", dir);
    }

    private static File copy(Context context, Uri uri) throws IOException {
        File file = newFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    public static class Builder {
        private boolean allowMultiple;

        public Builder(Context context) {
        }

        /**
         * The flag is ignored here, so images stay in the cache; EasyImage copies them to a public
         * gallery folder when this is true.
         */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setFolderName(String folderName) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(allowMultiple);
        }
    }
}
