/*
 * Lets the user pick a province and save it to their account. The cached province list is loaded
 * from DBUtils when the activity is constructed; if it is empty, provinces and batches are fetched
 * from the API and written to the database. The current choice starts from the "province"
 * preference and changes when AddressBottomDialog calls back onSubmit. The confirm button sends
 * it, and only after the server accepts it is the preference updated and the screen closed.
 */
package com.velnomex.gaokao.ui.activity.set

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.xselector.XSelector
import com.velnomex.gaokao.R
import com.velnomex.gaokao.http.Api
import com.velnomex.gaokao.http.RetrofitHelper
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.BaseObserver
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.BatchBean
import com.velnomex.gaokao.model.bean.ProvinceBean
import com.velnomex.gaokao.ui.widget.school.AddressBottomDialog
import com.velnomex.gaokao.ui.widget.spinner.SpinnerView
import com.velnomex.gaokao.utils.Base64Param
import com.velnomex.gaokao.utils.DBUtils
import com.velnomex.gaokao.utils.XSelectUtils
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.utils.DisplayUtils
import com.quarevex.sdk.utils.SpUtils

/**
 * 设置省份页面
 */
class SetAddressActivity : BaseCompatActivity(), AddressBottomDialog.AddressDialogClick {
    /**
     * Province cache, filled at construction and replaced by the server list when getProvince
     * succeeds.
     */
    var list: MutableList<ProvinceBean>
    /**
     * Selected province id and display name, kept in step by onSubmit and sent by onHttp from the
     * confirm button.
     */
    var id = ""
    var name = ""

    init {
        list = DBUtils.queryAddress()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // An empty query result means no provinces are stored yet, so both lookups are requested;
        // a non-empty result skips both network calls.
        if (list.size == 0) {
            getProvince()
            getBatch()
        }
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.dialog_first_cross).background = XSelectUtils.clickHint(R.color.translucent)
        findViewById<ImageView>(R.id.dialog_first_cross).setOnClickListener { finish() }
        findViewById<SpinnerView>(R.id.dialog_first_spinner).setLayoutGravity()
        // An unset preference yields an empty id, and the shown name is whatever
        // DBUtils.queryProvinceName returns for it.
        id = SpUtils.getString(this, "province", "")
        name = DBUtils.queryProvinceName(id)
        findViewById<SpinnerView>(R.id.dialog_first_spinner).setText(name)
        findViewById<SpinnerView>(R.id.dialog_first_spinner).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // The dialog opens only when the finger lifts, and returning true consumes every
                // touch event, so the spinner's own touch handling never runs.
                if (event.action == MotionEvent.ACTION_UP) {
                    showDialog()
                }
                return true;
            }

        })
        XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.white)
                .strokeWidth(DisplayUtils.dp2px(2f))
                .defaultStrokeColor(R.color.s_999999)
                .radius(10f)
                .into(findViewById<SpinnerView>(R.id.dialog_first_spinner))
        XSelectUtils.setButtonClick(findViewById<TextView>(R.id.dialog_first_btn), object : XSelectUtils.Throttle {
            override fun onClick() {
                onHttp(id, name)
            }

        })
    }

    private fun showDialog() {
        // The current name is handed to the dialog, and the user's pick comes back through
        // onSubmit.
        AddressBottomDialog(this, this, name).show()
    }

    override fun onSubmit(id: String, name: String) {
        this.id = id
        this.name = name
        findViewById<SpinnerView>(R.id.dialog_first_spinner).setText(name)
    }

    private fun onHttp(id: String, name: String) {
        val map = HashMap<String, String>()
        // The request carries only the province id, encoded by Base64Param.jsonParam.
        map["province_id"] = id
        RetrofitHelper.createApi(Api::class.java).editUser(Base64Param.jsonParam(map)).compose(RxHelper.rxSchedulerHelper()).subscribe(object : BaseConsumer<Any>() {
            override fun onSuccees(t: BaseBean<Any>?) {
                // The preference is written and the screen closed only in this success callback,
                // so otherwise the stored province stays as it was.
                SpUtils.putString(this@SetAddressActivity, "province", id)
                finish()
            }
        })
    }

    private fun getProvince() {
        RetrofitHelper.createApi(Api::class.java).province(Base64Param.jsonParam(HashMap()))
                .compose(RxHelper.rxSchedulerHelper()).subscribe(object : BaseObserver<List<ProvinceBean>>(null) {
                    override fun onSuccees(tBaseBean: BaseBean<List<ProvinceBean>>) {
                        // The cast treats the response list as mutable; the list is then stored so
                        // the next construction can read it from the database.
                        list = tBaseBean.data as MutableList<ProvinceBean>
                        DBUtils.insertAddress(list)
                    }
                })
    }

    private fun getBatch() {
        RetrofitHelper.createApi(Api::class.java).batch(Base64Param.jsonParam(HashMap())).compose(RxHelper.rxSchedulerHelper()).subscribe(object : BaseObserver<List<BatchBean>>(null) {
            override fun onSuccees(tBaseBean: BaseBean<List<BatchBean>>?) {
                // Batch data is only cached here; this screen never reads it back.
                DBUtils.insertBatch(tBaseBean?.data)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_first_setaddress
    }
}
