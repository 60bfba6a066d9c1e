/*
 * Sends the requests for changing the bound account: mCode asks the code endpoint for a code for a
 * mobile number, and mBind submits the account change to editAccount. Both return the bare
 * BaseBean, so callers only see the response status and message fields.
 */
package com.velnomex.gaokao.model.user;

import com.velnomex.gaokao.contract.user.ChangeAccountContract;
import com.velnomex.gaokao.http.Api;
import com.velnomex.gaokao.http.RetrofitHelper;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.utils.Base64Param;
import com.quarevex.sdk.base.BaseModel;
import com.quarevex.sdk.helper.RxHelper;
import com.quarevex.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChangeAccountModel extends BaseModel implements ChangeAccountContract.IChangeAccountMode {
    public static ChangeAccountModel newInstance() {
        return new ChangeAccountModel();
    }

    @Override
    public Observable<BaseBean> mCode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The type is fixed at "2" for every code request made here.
        map.put("type", "2");
        return RetrofitHelper.createApi(Api.class).code(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean>rxSchedulerHelper());
    }

    @Override
    public Observable<BaseBean> mBind(String openid, String type, String code, String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("type", type);
        // code is sent only when StringUtils.isEmpty reports it non-empty, so a bind without a
        // code omits the key entirely; openid, type and nickname are always included.
        if (!StringUtils.isEmpty(code)) {
            map.put("code", code);
        }
        map.put("nickname" , nickname);
        return RetrofitHelper.createApi(Api.class).editAccount(Base64Param.jsonParam(map)).compose(RxHelper.<BaseBean>rxSchedulerHelper());
    }
}
