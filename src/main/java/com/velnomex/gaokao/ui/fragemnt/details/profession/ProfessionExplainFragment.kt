/*
 * Shows three texts for a specialty in three views. setData stores the texts and writes them into
 * the views at once. onSupportVisible writes the stored values into any view that is still empty,
 * so the texts reappear when the fragment becomes visible.
 */
package com.velnomex.gaokao.ui.fragemnt.details.profession

import android.os.Bundle
import android.view.View
import com.velnomex.gaokao.R
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.utils.StringUtils
import kotlinx.android.synthetic.main.fragment_profession_explain.*

class ProfessionExplainFragment : BaseCompatFragment() {
    // Kept so onSupportVisible can refill the views; all three start empty.
    private var is_what: String = ""
    private var learn_what: String = ""
    private var do_what: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_profession_explain
    }

    override fun initUI(view: View, savedInstanceState: Bundle?) {

    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Only empty views are filled, so text already shown is never overwritten here.
        if (StringUtils.isEmpty(explain_is_what.text.toString())) {
            explain_is_what.setText(is_what)
        }
        if (StringUtils.isEmpty(explain_learn_what.text.toString())) {
            explain_learn_what.setText(learn_what)
        }
        if (StringUtils.isEmpty(explain_do_what.text.toString())) {
            explain_do_what.setText(do_what)
        }
    }

    internal fun setData(is_what: String, learn_what: String, do_what: String) {
        this.is_what = is_what
        this.learn_what = learn_what
        this.do_what = do_what
        explain_is_what.setText(is_what)
        explain_learn_what.setText(learn_what)
        explain_do_what.setText(do_what)
    }

    companion object {
        fun newInstance(): ProfessionExplainFragment {
            val args = Bundle()
            val fragment = ProfessionExplainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
