/*
 * Loads a school's specials grouped for an expandable list and opens a special's details screen.
 * pSpecial fetches the data, passes the top discipline text to the view, adds each group's
 * specials to that group as sub items, and then hands the groups to the view's vList. onItemClick
 * packs the ids and names into a Bundle and starts SchoolSpecialActivity.
 */
package com.velnomex.gaokao.presenter.details.school;

import android.os.Bundle;

import com.velnomex.gaokao.contract.details.school.SpecialContract;
import com.velnomex.gaokao.model.BaseConsumer;
import com.velnomex.gaokao.model.bean.BaseBean;
import com.velnomex.gaokao.model.bean.detail.school.SpeciBean;
import com.velnomex.gaokao.model.details.school.SpecialModel;
import com.velnomex.gaokao.ui.activity.details.SchoolSpecialActivity;
import com.quarevex.sdk.helper.RxHelper;

import java.util.List;

public class SpecialPresenter extends SpecialContract.ISpeciaPresenter {

    public static SpecialPresenter newInstance(){return new SpecialPresenter();}

    @Override
    protected SpecialContract.ISpecialModel getModel() {
        return SpecialModel.newInstance();
    }

    @Override
    public void pSpecial(String school_id) {
        // Without a model or a view no request is made.
        if (null == mIModel || null == mIView) return;
        mRxManager.register(mIModel.mSpecial(school_id)
                .subscribe(new BaseConsumer<SpeciBean>() {
                    @Override
                    public void onSuccees(BaseBean<SpeciBean> baseBean) {
                        if (null == mIView) {
                            return;
                        }
                        SpeciBean speciBean = baseBean.getData();
                        // The top discipline text is shown before the list is built.
                        mIView.vText(speciBean.getTopDiscipline());
                        List<SpeciBean.GroupBean> splist = speciBean.getSplist();
                        // Attach each group's specials as expandable sub items
                        for(int i = 0; i < splist.size(); i++){
                            SpeciBean.GroupBean groupBean = splist.get(i);
                            List<SpeciBean.ChildBean> special = groupBean.getSpecial();
                            for(int j = 0; j < special.size(); j++){
                                groupBean.addSubItem(special.get(j));
                            }
                        }
                        // The view receives the groups only after each one holds its specials as
                        // sub items.
                        mIView.vList(splist);

                    }
                }, RxHelper.consumerThrowable(mIView))
        );

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onItemClick(String school_special_id, String title, String name) {
        // onItemClick needs a view to start the activity from, so it returns when none is
        // attached.
        if (null == mIView) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title",name);
        bundle.putString("name",title);
        // SchoolSpecialActivity receives the special's id under the key school_sp_id.
        bundle.putString("school_sp_id",school_special_id);
        mIView.startNewActivity(SchoolSpecialActivity.class,bundle);
    }
}
