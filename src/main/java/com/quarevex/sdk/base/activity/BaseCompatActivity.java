package com.quarevex.sdk.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarevex.sdk.base.IBaseActivity;
import com.quarevex.sdk.base.TitleBar;
import com.quarevex.sdk.utils.DisplayUtils;
import com.quarevex.sdk.utils.SoftHideKeyBoardUtil;
import com.quarevex.sdk.utils.StringUtils;
import com.quarevex.sdk.utils.ToastUtils;
import com.velnomex.gaokao.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every activity. It draws under a translucent status bar and puts getLayoutId() below
 * a title bar (base_title_bar) that stays hidden until setTitle, setLeft or setRight is called.
 * onCreate runs initView, then initStatusBar with the status bar's height, then initData.
 */
public abstract class BaseCompatActivity extends SupportActivity implements IBaseActivity {
    private View mRoot;
    private Dialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws under the status bar from here on; initStatusBar pads the title bar to
        // make room.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With no parent, base_root itself becomes the content view in setContentView.
        mRoot = getLayoutInflater().inflate(R.layout.base_root, null);
        // The subclass layout goes inside base_content, below the title bar.
        getLayoutInflater().inflate(getLayoutId(), mRoot.findViewById(R.id.base_content));
        setContentView(mRoot);
        // Runs after setContentView so findViewById works; initStatusBar and initData see the
        // views initView set up.
        initView(savedInstanceState);
        initStatusBar(DisplayUtils.getStatusBarHeight(this));
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * Keeps the title bar below the status bar.
     */
    protected void initStatusBar(int statusBarHeight) {
        // Replaces any padding the bar had; the height is in pixels, e.g. 72 for a 24dp bar at
        // density 3.
        mRoot.findViewById(R.id.base_title_bar).setPadding(0, statusBarHeight, 0, 0);
    }

    public void setTitle(String title) {
        TitleBar.setTitle(mRoot, title);
    }

    public void setLeft(int iconRes, View.OnClickListener listener) {
        TitleBar.setLeft(mRoot, iconRes, listener);
    }

    public void setRight(int iconRes, View.OnClickListener listener) {
        // No text, and the colour is kept: only the icon shows.
        TitleBar.setRight(mRoot, null, 0, iconRes, listener);
    }

    public void setRight(String text, int textColorRes, int iconRes, View.OnClickListener listener) {
        TitleBar.setRight(mRoot, text, textColorRes, iconRes, listener);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startNewActivity(clz, bundle);
    }

    /**
     * Starts clz with the extras of the given intent.
     */
    public void startActivity(Class<?> clz, Intent intent) {
        // putExtras(Intent) copies only the extras, not the action or data of intent.
        startActivity(new Intent(this, clz).putExtras(intent));
    }

    @Override
    public void startNewActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shows the wait dialog, with msg under the spinner unless msg is empty; a second call only
     * changes the text.
     */
    @Override
    public void showWaitDialog(String msg) {
        // Built once and reused for the life of the activity.
        if (mWaitDialog == null) {
            mWaitDialog = new Dialog(this);
            mWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mWaitDialog.setContentView(R.layout.base_wait_dialog);
            // A touch outside does not close it; the back key still does, as the dialog stays
            // cancelable.
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        TextView text = mWaitDialog.findViewById(R.id.base_wait_text);
        text.setText(msg);
        text.setVisibility(StringUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Does nothing if no dialog has been shown yet.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * The same dialog as the wait dialog: either hide call closes what either show call opened.
     */
    public void showProgressDialog(String msg) {
        showWaitDialog(msg);
    }

    public void hideProgressDialog() {
        hideWaitDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void hiddenKeyboard() {
        // The decor view's window token covers whichever view has focus in this window.
        SoftHideKeyBoardUtil.hideSoftInput(getWindow().getDecorView());
    }

    public void hideKeybord() {
        hiddenKeyboard();
    }
}
