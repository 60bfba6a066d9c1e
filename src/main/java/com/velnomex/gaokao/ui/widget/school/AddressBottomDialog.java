/*
 * A bottom dialog with a one-column wheel of provinces loaded from the local database. The
 * constructor fetches the list, onCreateView builds the wheel, its style and two buttons, and
 * setUiBeforShow moves the wheel to the province whose name matches the one passed in. Confirming
 * hands the selected province's id and name to the AddressDialogClick given at construction, then
 * closes the dialog.
 */
package com.velnomex.gaokao.ui.widget.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnomex.gaokao.R;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.ui.widget.CBaseWheelAdapter;
import com.velnomex.gaokao.ui.widget.CWheelView;
import com.velnomex.gaokao.utils.DBUtils;
import com.velnomex.gaokao.utils.XSelectUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quarevex.sdk.utils.ResourcesUtils;
import com.wx.wheelview.widget.WheelItem;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * 地区选择底部弹出View
 */
public class AddressBottomDialog extends BottomBaseDialog<AddressBottomDialog> {

    private CWheelView<ProvinceBean> listAddress;// 地区
    private AddressDialogClick click;
    private String currentName;
    private List<ProvinceBean> dataAddress;

    public interface AddressDialogClick {
        void onSubmit(String id, String name);
    }

    /**
     * currentName only picks the starting row; it is not passed back to the caller.
     */
    public AddressBottomDialog(Context context, AddressDialogClick click, String currentName) {
        super(context);
        this.click = click;
        this.currentName = currentName;
        // Loaded here so that onCreateView and setUiBeforShow both read the same list.
        dataAddress = DBUtils.queryAddress();
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address_bottom, null);
        TextView cancel = view.findViewById(R.id.dialog_address_cancel);
        TextView submit = view.findViewById(R.id.dialog_address_submit);
        listAddress = view.findViewById(R.id.dialog_address_wheel);

        listAddress.setCWheelAdapter(new CBaseWheelAdapter<ProvinceBean>() {
            @Override
            protected View bindView(int i, View view, ViewGroup viewGroup) {
                // Reuses the WheelItem the wheel passes back and only resets its text.
                if (view == null)
                    view = new WheelItem(mContext);
                ((WheelItem) view).setText(mList.get(i).getName());
                return view;
            }
        });
        listAddress.setWheelClickable(true);
        listAddress.setSkin(WheelView.Skin.Holo);//设置显示效果
        listAddress.setWheelSize(5);//设置可见的item的个数
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.textSize = 16;
        style.textColor = ResourcesUtils.getColor(R.color.s_b5b5b5);
        style.selectedTextColor = ResourcesUtils.getColor(R.color.s_333333);
        style.holoBorderColor = ResourcesUtils.getColor(R.color.s_f4f4f4);
        listAddress.setStyle(style);
        listAddress.setWheelData(dataAddress);

        XSelectUtils.setClickHint(cancel, new XSelectUtils.Throttle() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        XSelectUtils.setClickHint(submit, new XSelectUtils.Throttle() {
            @Override
            public void onClick() {
                // The callback runs before dismiss and gets whichever province is centred on the
                // wheel.
                ProvinceBean bean = listAddress.getSelectionItem();
                click.onSubmit(bean.getId(), bean.getName());
                dismiss();
            }
        });
        return view;
    }

    /**
     * Reads listAddress, so it depends on onCreateView having run first.
     */
    @Override
    public void setUiBeforShow() {
        // The wheel opens on the province now shown by the caller.
        for (int i = 0; i < dataAddress.size(); i++) {
            // Names are compared exactly. With no match, or a null currentName, the wheel stays
            // where setWheelData left it.
            if (dataAddress.get(i).getName().equals(currentName)) {
                listAddress.setSelection(i);
                break;
            }
        }
    }
}
