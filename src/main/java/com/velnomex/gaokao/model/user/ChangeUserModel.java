/*
 * Handles the user profile: mInfo loads the current details from changeUser, and mImage uploads a
 * new avatar to editUser as a multipart form. Neither method keeps state, so they can be called in
 * any order.
 */
package com.velnomex.gaokao.model.user;

import com.velnomex.gaokao.contract.user.ChangeUserContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.user.ChangeBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangeUserModel extends BaseModel implements ChangeUserContract.IChangeMode {
    public static ChangeUserModel newInstance() {
        return new ChangeUserModel();
    }

    @Override
    public Observable<BaseBean<ChangeBean>> mInfo() {
        Map<String, String> map = new HashMap<>();
        // The profile request carries no fields, yet an empty map is still encoded for the
        // endpoint's param string.
        return RetrofitHelper.createApi(Api.class).changeUser(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean<ChangeBean>>rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean> mImage(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", "1");
        // The file body is declared as multipart/form-data, whatever the file's actual image type.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The image part is named "0" and always gets the file name image.png, regardless of the
        // name of the file passed in.
        builder.addFormDataPart("0", "image.png", body);
        // The form part named param carries the encoded avatar=1 flag next to the image.
        builder.addFormDataPart("param", Base64Param.jsonParam(params));
        MultipartBody multipartBody = builder.build();
        return RetrofitHelper.createApi(Api.class).editUser(multipartBody).compose(RxHelper.<BaseBean>rxSchedulerHelper());
    }
}
