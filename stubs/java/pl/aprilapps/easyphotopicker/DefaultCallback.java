// Stand-in for EasyImage 3.x: a small working replacement of the members this app calls.
package pl.aprilapps.easyphotopicker;

/**
 * Lacks onImagePickerError and onCanceled, which EasyImage's DefaultCallback has.
 */
public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);
}
