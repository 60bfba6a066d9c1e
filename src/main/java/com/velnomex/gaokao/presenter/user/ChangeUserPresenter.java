/*
 * Loads and edits the user's profile: pInfo fetches a ChangeBean and hands it to vInfo, and pImage
 * turns a picked image Uri into a file, shrinks it with Luban when it is large, and then uploads
 * it through uploadImage. Whether or not compression ran or succeeded, the upload reports success
 * to vImage with the path resolved from the Uri, not with the path of the uploaded file.
 */
package com.velnomex.gaokao.presenter.user;

import android.net.Uri;

import com.velnomex.gaokao.MyApplication;
import com.velnomex.gaokao.contract.user.ChangeUserContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.user.ChangeBean;
import com.velnomex.gaokao.model.user.ChangeUserModel;
import com.quarevex.sdk.helper.RxHelper;
import com.quarevex.sdk.utils.FileUtils;
import com.quarevex.sdk.utils.LogUtils;
import com.quarevex.sdk.utils.StringUtils;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class ChangeUserPresenter extends ChangeUserContract.IChangePresenter {

    public static ChangeUserPresenter newInstance() {
        return new ChangeUserPresenter();
    }

    @Override
    protected ChangeUserContract.IChangeMode getModel() {
        return ChangeUserModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pInfo() {
        if (mIModel == null || mIView == null)
            return;
        mIView.showWaitDialog("");
        mRxManager.register(mIModel.mInfo()
                .subscribe(new BaseConsumer<ChangeBean>() {
                    @Override
                    public void onSuccees(BaseBean<ChangeBean> t) {
                        // The payload is logged before the view check, so toString runs even if
                        // the view has already gone.
                        ChangeBean changeBean = t.getData();
                        LogUtils.d(changeBean.toString());
                        if (mIView == null)
                            return;
                        mIView.vInfo(changeBean);
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }

    @Override
    public void pImage(Uri uri) {
        if (mIView == null || mIModel == null)
            return;
        // Resolves the Uri to a filesystem path; an empty result shows a toast and stops before
        // any upload.
        final String path = FileUtils.getRealFilePathFromUri(MyApplication.getContext(), uri);
        if (StringUtils.isEmpty(path)) {
            mIView.showToast("图片未获取到，请稍后再试");
            return;
        }
        // A one-element array lets the anonymous compression listener replace the file that is
        // then uploaded.
        final File[] file = {
                new File(path)
        };
        // The same value 60 is both the threshold and Luban's max size: a size of 200 goes through
        // Luban, while 40 is uploaded directly.
        double size = FileUtils.getFileSize(file[0]);
        // large images are compressed before upload; compression finishes asynchronously
        if (size > 60) {
            Luban.compress(MyApplication.getContext(), new File(path))
                    .setMaxSize(60)
                    .putGear(Luban.CUSTOM_GEAR)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file1) {
                            // The compressed output replaces the original before the upload.
                            file[0] = file1;
                            uploadImage(file[0], path);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the original uncompressed file is uploaded, so
                            // the picked image is still sent.
                            uploadImage(file[0], path);
                        }
                    });
        } else {
            uploadImage(file[0], path);
        }
    }

    /**
     * Shared by both branches of pImage; path is final because the consumer passes it to vImage on
     * success.
     */
    private void uploadImage(File file, final String path) {
        // Checked again because this can run later from Luban's callback, after the view has
        // detached.
        if (mIView == null || mIModel == null)
            return;
        mRxManager.register(mIModel.mImage(file)
                .subscribe(new BaseConsumer() {
                    @Override
                    public void onSuccees(BaseBean t) {
                        if (mIView == null)
                            return;
                        mIView.vImage(path);
                    }
                }, RxHelper.consumerThrowable(mIView)));
    }
}
