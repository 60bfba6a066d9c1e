/*
 * Reacts to a notification click handled by the Umeng push base class. It shows the
 * dialog_version_update layout, and when a message arrives it copies the intent's "body" extra
 * into textView2. As a SpinnerPopup listener it also logs the chosen item's desc, choosing the log
 * level by which of two spinner views reported it.
 */
package com.velnomex.gaokao.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.velnomex.gaokao.R
import com.velnomex.gaokao.model.bean.filter.FilterItemBean
import com.velnomex.gaokao.ui.widget.SpinnerPopup
import com.velnomex.gaokao.ui.widget.spinner.SpinnerCheckView
import com.quarevex.sdk.utils.LogUtils
import com.umeng.message.UmengNotifyClickActivity

class PushActivity :UmengNotifyClickActivity() ,SpinnerPopup.SpinnerPopupListener{

    override fun onSelected(v: SpinnerCheckView, bean: FilterItemBean, isReset: Boolean) {
        // Views are matched by looking up ids in the current layout. A view matching neither id
        // logs nothing.
        if (v == findViewById<SpinnerCheckView>(R.id.test_spinner3)){
            LogUtils.i("111111---->>>${bean.desc}")
        }else if (v == findViewById<SpinnerCheckView>(R.id.test_spinner4)){
            LogUtils.e("222222---->>>${bean.desc}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_version_update)
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)

        // getStringExtra gives null when the extra is absent, and the TextView then shows empty
        // text.
        val body = intent.getStringExtra("body") //消息内容

        // This depends on setContentView in onCreate having already inflated a layout containing
        // textView2.
        val textView2 = findViewById<TextView>(R.id.textView2)

        textView2.text = body
    }
}
