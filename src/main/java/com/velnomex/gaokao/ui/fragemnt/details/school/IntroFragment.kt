/*
 * Shows a school's introduction and its teacher text as HTML in two folding text views. setData
 * stores both strings and renders them at once. onSupportVisible renders the stored copy into any
 * view that is still empty.
 */
package com.velnomex.gaokao.ui.fragemnt.details.school

import android.os.Bundle
import android.text.Html
import android.view.View

import com.velnomex.gaokao.R
import com.velnomex.gaokao.ui.widget.FolderTextView
import com.quarevex.sdk.base.fragment.BaseCompatFragment
import com.quarevex.sdk.utils.StringUtils

class IntroFragment : BaseCompatFragment() {

    private var school: String = ""
    private var teacher: String = ""

    /**
     * Fills only blank views, so text that setData already rendered is not parsed again. If the
     * stored strings are empty, the views stay blank.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (StringUtils.isEmpty(requireView().findViewById<FolderTextView>(R.id.folder_school_text).text.toString())) {
            requireView().findViewById<FolderTextView>(R.id.folder_school_text).text = Html.fromHtml(school)
        }
        if (StringUtils.isEmpty(requireView().findViewById<FolderTextView>(R.id.folder_teacher_text).text.toString())) {
            requireView().findViewById<FolderTextView>(R.id.folder_teacher_text).text = Html.fromHtml(teacher)
        }
    }

    /**
     * Needs the fragment's view to exist, since requireView throws before the view is created or
     * after it is destroyed.
     */
    internal fun setData(school: String, teacher: String) {
        this.school = school
        this.teacher = teacher
        requireView().findViewById<FolderTextView>(R.id.folder_teacher_text).text = Html.fromHtml(teacher)
        requireView().findViewById<FolderTextView>(R.id.folder_school_text).text = Html.fromHtml(school)
    }

    override fun getLayoutId(): Int = R.layout.fragment_school_details_introduction

    override fun initUI(view: View, savedInstanceState: Bundle?) {

    }

    companion object {
        fun newInstance(): IntroFragment {
            return IntroFragment()
        }
    }

}
