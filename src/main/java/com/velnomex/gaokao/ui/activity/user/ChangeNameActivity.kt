/*
 * Lets the user edit a nickname and submit it to the server. initView wires up the button, the
 * clear icon and a text listener, then fills the field from the "nickname" extra. A press passes
 * the text to editName. On success, editName shows a toast with the server message, broadcasts the
 * new name over RxBus and closes the screen.
 */
package com.velnomex.gaokao.ui.activity.user

import android.os.Bundle
import android.text.Selection
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.http.Api
import com.velnomex.gaokao.http.RetrofitHelper
import com.velnomex.gaokao.model.BaseConsumer
import com.velnomex.gaokao.model.bean.BaseBean
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.utils.Base64Param
import com.velnomex.gaokao.utils.XSelectUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quarevex.sdk.base.activity.BaseCompatActivity
import com.quarevex.sdk.helper.RxHelper
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.utils.ResourcesUtils
import com.quarevex.sdk.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_change_name.*

class ChangeNameActivity : BaseCompatActivity() {
    override fun getLayoutId(): Int = R.layout.activity_change_name

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(ResourcesUtils.getString(R.string.change_name_title))
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })
        // Throttle wraps the click so that rapid taps do not fire several edit requests.
        XSelectUtils.setButtonClick(change_name_btn, XSelectUtils.Throttle {
            editName(change_name_input.text.toString())
        })
        // The button is enabled only while the field has text, and its selected state is always
        // the opposite, so an empty field shows it selected and disabled.
        RxTextView.textChanges(change_name_input).compose(RxHelper.rxSchedulerHelper()).subscribe {
            if (it.isNotEmpty()) {
                change_name_clear.visibility = View.VISIBLE
                change_name_btn.isSelected = false
                change_name_btn.isEnabled = true
            } else {
                change_name_clear.visibility = View.INVISIBLE
                change_name_btn.isSelected = true
                change_name_btn.isEnabled = false
            }
        }
        // A missing extra gives an empty field.
        change_name_input.setText(getIntent().extras?.getString("nickname").orEmpty())
        // Moves the cursor to the end of the prefilled name instead of leaving it at the start.
        Selection.setSelection(change_name_input.text, change_name_input.text.toString().length)
        change_name_clear.setOnClickListener {
            change_name_input.text.clear()
        }
    }

    private fun editName(nickname: String) {
        val params = hashMapOf<String, String>()
        params["nickname"] = nickname
        // Base64Param.jsonParam turns the map into the single parameter that editUser takes, and
        // only the success callback is overridden here.
        RetrofitHelper.createApi(Api::class.java)
                .editUser(Base64Param.jsonParam(params))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseConsumer<Any>() {
                    override fun onSuccees(tBaseBean: BaseBean<Any>?) {
                        // The toast shows the server's msg, while the broadcast below carries the
                        // nickname that was typed locally, not a value read from the response.
                        ToastUtils.showToast(tBaseBean?.msg)
                        // notify listeners of the new nickname
                        RxBus.get().send(RxBusCode.CHANFE_NAME, nickname)
                        finish()
                    }

                })
    }
}
