// Stand-in for AdvancedLuban: a small working replacement of the members this app calls.
// launch() decodes the image (halving its size while needed) and re-encodes it as JPEG, lowering the
// quality until it fits under setMaxSize() KB, on an io thread; the listener hears back on the main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Luban {
    public static final int CUSTOM_GEAR = 4;

    private final File mCacheDir, mFile;
    private int mMaxSize;

    private Luban(Context context, File file) {
        mCacheDir = new File(context.getCacheDir(), "luban");
        mFile = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban setMaxSize(int maxSizeKb) {
        mMaxSize = maxSizeKb;
        return this;
    }

    /** Only the custom gear (fit under the max size) exists here. */
    public Luban putGear(int gear) {
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return compress();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                listener.onSuccess(file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                listener.onError(e);
            }
        });
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Not an image: " + mFile);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int sample = 1; ; sample *= 2) {
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
            if (bitmap == null) throw new IOException("Cannot decode " + mFile);
            for (int quality = 90; quality >= 10; quality -= 10) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (bytes.size() <= mMaxSize * 1024) break;
            }
            boolean smallest = bitmap.getWidth() <= 1 || bitmap.getHeight() <= 1;
            bitmap.recycle();
            if (bytes.size() <= mMaxSize * 1024 || smallest) break;
        }
        if (!mCacheDir.isDirectory() && !mCacheDir.mkdirs()) throw new IOException("Cannot create " + mCacheDir);
        File out = new File(mCacheDir, System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
