/*
 * Shows the description of one major: the title and name come straight from the intent extras, and
 * the school_sp_id extra is wrapped by Base64Param.jsonParam and sent to the university_spDetail
 * endpoint. The response's data is rendered as HTML, or as a no-data message when it is empty. The
 * subscription is kept so onDestroy can dispose of it.
 */
package com.velnomex.gaokao.ui.activity.details

import android.os.Bundle
import android.text.Html
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.http.Api
import com.velnomex.gaokao.http.RetrofitHelper
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.utils.Base64Param
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.utils.StringUtils
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_school_special.*

import java.util.HashMap

class SchoolSpecialActivity : BaseCompatActivity() {
    private var disposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(intent.extras!!.getString("title"))

        setLeft(R.mipmap.ic_left_back, View.OnClickListener {
            finish()
        })
        school_special_name.text = intent.extras!!.getString("name")
        val hashMap = HashMap<String, String>()
        // The extra is placed in a string template, so a missing id is sent as the text "null".
        hashMap["school_sp_id"] = "${intent.extras!!.getString("school_sp_id")}"
        // Kept so onDestroy can cancel the request if the screen closes before the response
        // arrives, because the callback writes to views.
        disposable = RetrofitHelper.createApi(Api::class.java).university_spDetail(Base64Param.jsonParam(hashMap))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseConsumer<Any>() {
                    override fun onSuccees(tBaseBean: BaseBean<Any>) {
                        // A null data field counts as empty and shows the no-data message.
                        val special = tBaseBean.data?.toString() ?: ""
                        if (StringUtils.isEmpty(special)) {
                            school_special_text.text = "暂无数据"
                        } else {
                            // The data is converted with toString, so a payload that is not a
                            // string is rendered as its string form.
                            school_special_text.text = Html.fromHtml(special)
                        }
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_school_special
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy keeps a late response from touching the views of the
        // destroyed screen.
        disposable?.dispose()
        super.onDestroy()
    }

}
