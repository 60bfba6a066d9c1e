// Stand-in for EasyImage 3.x: a small working replacement of the members this app calls.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/**
 * Holds no Uri, unlike EasyImage's MediaFile.
 */
public class MediaFile {
    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
