/*
 * Shows a special's introduction page in a web view. When the fragment lazily initialises,
 * special_id is put in a map and encoded by Base64Param.jsonParam as the param query value. The
 * page is then loaded and the web view is attached to the layout's container.
 */
package com.velnomex.gaokao.ui.fragemnt.details.profession

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.velnomex.gaokao.R
import com.velnomex.gaokao.utils.Base64Param
import com.quarevex.sdk.base.fragment.BaseWebViewFragment

class ProfessionTionFragment : BaseWebViewFragment() {

    /**
     * Defaults to "0" and must be set before onLazyInitView runs, because the URL is built only
     * there.
     */
    var special_id: String = "0"


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        val map = hashMapOf("special_id" to special_id)
        webView.loadUrl("http://school.example/special/intro?param=" + Base64Param.jsonParam(map))
        requireView().findViewById<LinearLayout>(R.id.profession_web_layout).addView(webView)
    }

    override fun getLayoutId(): Int = R.layout.fragment_profession_tion

    override fun initUI(view: View, savedInstanceState: Bundle?) {

    }

    companion object {
        fun newInstance(): ProfessionTionFragment {
            val args = Bundle()
            val fragment = ProfessionTionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
