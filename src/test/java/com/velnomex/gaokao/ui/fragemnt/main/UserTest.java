/*
 * Drives the Me tab (tab child 3) and the profile editors it opens, logged in as user "1" whose
 * served nickname is "小明". meTab sets the shared main field, and name() and every later lookup
 * read it, so meTab or editor must run first in each test. editor goes on to ChangeUserActivity
 * and waits for its rows. Tests then check preferences in SpUtils, editor rows, toasts, the Me
 * tab's name and the requests SERVER recorded, including a full avatar pick, crop and upload and
 * the permission paths of the camera choice.
 */
package com.velnomex.gaokao.ui.fragemnt.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevex.sdk.utils.SpUtils;
import com.soundcloud.android.crop.CropImageActivity;
import com.velnomex.gaokao.AppTest;
import com.velnomex.gaokao.R;
import com.velnomex.gaokao.ui.activity.MainActivity;
import com.velnomex.gaokao.ui.activity.login.LoginActivity;
import com.velnomex.gaokao.ui.activity.set.SetAddressActivity;
import com.velnomex.gaokao.ui.activity.user.ChangeNameActivity;
import com.velnomex.gaokao.ui.activity.user.ChangePhoneActivity;
import com.velnomex.gaokao.ui.activity.user.ChangeQQActivity;
import com.velnomex.gaokao.ui.activity.user.ChangeUserActivity;
import com.velnomex.gaokao.ui.activity.user.ChangeWXActivity;
import com.velnomex.gaokao.ui.widget.CWheelView;
import com.velnomex.gaokao.ui.widget.LinearFourView;
import com.velnomex.gaokao.ui.widget.spinner.SpinnerView;
import com.velnomex.gaokao.utils.DBUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Random;

/** The Me tab (tab 3) and the profile editors. */
public class UserTest extends AppTest {
    /**
     * Set by meTab. The logout test replaces it with a cold-started activity, and name() then
     * reads the new one.
     */
    private MainActivity main;

    private void meTab() {
        loggedIn("1");
        main = startMain();
        click(((ViewGroup) main.findViewById(R.id.main_tab_view)).getChildAt(3));
        // The tab counts as loaded only once the served nickname replaces the logged-out label.
        await(() -> name().equals("小明"));
    }

    private String name() {
        return ((TextView) main.findViewById(R.id.four_name)).getText().toString();
    }

    private ChangeUserActivity editor() {
        meTab();
        click(main.findViewById(R.id.four_user));
        ChangeUserActivity user = next(ChangeUserActivity.class);
        // The editor's rows fill in from the server, so the test waits for the nickname row before
        // using it.
        await(() -> "小明".equals(row(user, R.id.change_name)));
        return user;
    }

    /**
     * Reads the right-hand value of a LinearFourView row, such as the nickname or phone.
     */
    private static String row(Activity act, int id) {
        return ((LinearFourView) act.findViewById(id)).getRightText();
    }

    /**
     * Position 0 is "拍照" (camera) and 1 is "从相册选择" (gallery). The row is found by its text in the
     * latest dialog, and the click goes to its ListView parent with id equal to the position.
     * Idling afterwards lets the permission requests or started activities that follow run.
     */
    private void sheetItem(int position) {
        idle();
        View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), position == 0 ? "拍照" : "从相册选择");
        ((ListView) row.getParent()).performItemClick(row, position, position);
        idle();
    }

    @Test
    public void meTabShowsTheProfile() {
        meTab();
        // Loading the profile stores the user's province code "42".
        assertEquals("42", SpUtils.getString(main, "province", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.four_user).getVisibility());
    }

    @Test
    public void logOutClearsTheSessionAndGatesTheRows() {
        meTab();
        click(main.findViewById(R.id.four_out));
        assertEquals("登录/注册", name());
        assertEquals(View.GONE, main.findViewById(R.id.four_user).getVisibility());
        // The sum is "" only if uid is stored as "", since a missing uid gives the default "x",
        // and province is empty or missing.
        assertEquals("", SpUtils.getString(main, "uid", "x") + SpUtils.getString(main, "province", ""));
        // After logout the Me fragment, found by its class-name tag, is hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FourFragment.class.getName()).isHidden());

        click(main.findViewById(R.id.four_address));
        // Logged out, the address row leads to LoginActivity instead of the address editor.
        next(LoginActivity.class);

        main = startMain(); // a cold start, logged out, shows the same state
        // The cold start must show the four_login string and keep the avatar hidden.
        assertTrue(name().equals(main.getString(R.string.four_login)) && main.findViewById(R.id.four_user).getVisibility() == View.GONE);
    }

    @Test
    public void avatarOpensTheProfileEditor() {
        ChangeUserActivity user = editor();
        // The editor's phone row shows the full served number.
        assertEquals("13800000001", row(user, R.id.change_phone));
    }

    /**
     * Native graphics make Bitmap.compress and BitmapFactory.decodeByteArray work on real pixels,
     * so the size and decode checks mean something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAvatarIsCroppedCompressedAndUploaded() throws Exception {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_title));
        sheetItem(1);
        Intent gallery = shadowOf(user).getNextStartedActivityForResult().intent;
        // 600 × 600 random pixels from a fixed seed of 1, with alpha forced to 0xff. Noise
        // compresses poorly, so the quality-95 JPEG is large and the app must shrink it to pass
        // the size check below.
        int[] noise = new int[600 * 600];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) noise[i] = 0xff000000 | random.nextInt();
        File photo = new File(user.getFilesDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(noise, 600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The gallery result carries the photo's file URI, as a picker would.
        shadowOf(user).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Handling the gallery result starts a crop request, which the test runs itself in a
        // CropImageActivity built from that intent.
        Intent cropRequest = shadowOf(user).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // the crop frame is set on a background thread; its "please wait" dialog closes after it
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        click(crop.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        await(crop::isFinishing);
        // The crop's own result code and intent go back to the editor as its answer to the crop
        // request.
        shadowOf(user).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The upload is saved with a "member/infoEdit" request.
        await(() -> SERVER.requests().contains("member/infoEdit"));
        byte[] avatar;
        // The server keeps the avatar at avatar/1-1.png. It must be at most 60 × 1024 = 61440
        // bytes and still decode as an image.
        try (InputStream in = new URL(SERVER.url() + "avatar/1-1.png").openStream()) {
            avatar = in.readAllBytes();
        }
        assertTrue(avatar.length <= 60 * 1024);
        assertNotNull(BitmapFactory.decodeByteArray(avatar, 0, avatar.length));
        ImageView four = main.findViewById(R.id.four_user);
        // The Me tab's avatar counts as updated once a drawable fitted to the view's width is
        // loaded.
        await(() -> four.getDrawable() != null && four.getDrawable().getIntrinsicWidth() == four.getWidth());
    }

    @Test
    public void deniedPermissionsAreToldByToasts() {
        ChangeUserActivity user = editor();
        // Denying both permissions makes the camera choice ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(user.findViewById(R.id.change_title));
        sheetItem(0);
        // the storage request that follows gets the empty answer Android gives while a request is open
        ShadowActivity.PermissionsRequest request = shadowOf(user).getLastRequestedPermission();
        // The last request is answered with a single PERMISSION_DENIED.
        user.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The camera toast must have shown at some point, and toast() must give the storage one.
        assertTrue(ShadowToast.showedToast("该功能需要在权限列表中开启使用相机权限"));
        assertEquals("该功能需要在权限列表中开启存储权限", toast());
    }

    @Test
    public void aRefusedCameraOpensNoCameraThoughStorageIsGranted() {
        ChangeUserActivity user = editor();
        // Only the camera is denied here; storage stays granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(user.findViewById(R.id.change_title));
        sheetItem(0);
        ShadowActivity.PermissionsRequest request = shadowOf(user).getLastRequestedPermission();
        user.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("该功能需要在权限列表中开启使用相机权限", toast());
        // Every activity started for a result is drained. None of them may be an image-capture
        // intent.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(user).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
    }

    @Test
    public void aPhotoPickedWhileTheEditorWasRecreatedIsCropped() throws Exception {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_title));
        sheetItem(1);
        // The gallery request code is kept so the result can go to the recreated editor.
        int gallery = shadowOf(user).getNextStartedActivityForResult().requestCode;
        File photo = new File(user.getFilesDir(), "photo.jpg");
        // An empty file is enough here, because the test only checks that a crop is started.
        assertTrue(photo.createNewFile());
        ChangeUserActivity again = (ChangeUserActivity) controller.recreate().get();
        // The result reaches a fresh ChangeUserActivity. The crop must still start, so handling it
        // must not rely on state lost when the editor was recreated.
        shadowOf(again).callOnActivityResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CropImageActivity.class.getName(), shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void nicknameIsSavedAndShown() {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_name));
        ChangeNameActivity edit = next(ChangeNameActivity.class);
        EditText input = edit.findViewById(R.id.change_name_input);
        // The name editor opens with the current nickname filled in.
        assertEquals("小明", input.getText().toString());
        input.setText("小明同学");
        click(edit.findViewById(R.id.change_name_btn));
        await(edit::isFinishing);
        // Saving shows "修改成功". The new name then appears both in the editor row and on the Me tab.
        assertEquals("修改成功", toast());
        assertEquals("小明同学", row(user, R.id.change_name));
        assertEquals("小明同学", name());
    }

    @Test
    public void phoneIsBoundWithAnSmsCode() {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_phone));
        ChangePhoneActivity edit = next(ChangePhoneActivity.class);
        assertTrue(withText(edit.getWindow().getDecorView(), "修改手机号") != null);
        ((EditText) edit.findViewById(R.id.change_input_phone)).setText("13900000009");
        click(edit.findViewById(R.id.change_time_code));
        TextView timer = edit.findViewById(R.id.change_time_code);
        // tick(0) is called on each check. The wait ends once the code button shows the 59-second
        // countdown text.
        await(() -> {
            tick(0);
            return timer.getText().toString().equals("59s 后重新发送");
        });
        ((EditText) edit.findViewById(R.id.change_input_code)).setText(SERVER.lastCode("13900000009"));
        click(edit.findViewById(R.id.change_phone_button));
        await(edit::isFinishing);
        // The row shows only the first 3 and last 4 digits of the new number.
        assertEquals("139****0009", row(user, R.id.change_phone));
    }

    @Test
    public void weChatIsBound() {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_wx));
        ChangeWXActivity edit = next(ChangeWXActivity.class);
        click(edit.findViewById(R.id.change_wx_grant));
        // Granting only toasts. The binding is saved by the next button, after which the row shows
        // "微信用户".
        assertEquals("微信授权成功，请保存", toast());
        click(edit.findViewById(R.id.change_wx_btn));
        await(edit::isFinishing);
        assertEquals("微信用户", row(user, R.id.change_wx));
    }

    @Test
    public void qqIsBound() {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_qq));
        ChangeQQActivity edit = next(ChangeQQActivity.class);
        click(edit.findViewById(R.id.change_qq_grant));
        // The QQ flow matches WeChat: grant, toast, save, then the row shows "QQ用户".
        assertEquals("QQ授权成功，请保存", toast());
        click(edit.findViewById(R.id.change_qq_btn));
        await(edit::isFinishing);
        assertEquals("QQ用户", row(user, R.id.change_qq));
    }

    @Test
    public void emptyFieldsKeepTheButtonsOff() {
        ChangeUserActivity user = editor();
        click(user.findViewById(R.id.change_name));
        ChangeNameActivity name = next(ChangeNameActivity.class);
        ((EditText) name.findViewById(R.id.change_name_input)).setText("");
        // Clearing the nickname turns the save button off.
        await(() -> !name.findViewById(R.id.change_name_btn).isEnabled());

        click(user.findViewById(R.id.change_phone));
        ChangePhoneActivity phone = next(ChangePhoneActivity.class);
        // The send-code button is off while the phone field is empty and turns on for an 11-digit
        // number.
        assertFalse(phone.findViewById(R.id.change_time_code).isEnabled());
        ((EditText) phone.findViewById(R.id.change_input_phone)).setText("13900000009");
        assertTrue(phone.findViewById(R.id.change_time_code).isEnabled());
        ((EditText) phone.findViewById(R.id.change_input_code)).setText("123");
        // A 3-digit code keeps the bind button off.
        assertFalse(phone.findViewById(R.id.change_phone_button).isEnabled());

        click(user.findViewById(R.id.change_wx));
        ChangeWXActivity wx = next(ChangeWXActivity.class);
        click(wx.findViewById(R.id.change_wx_btn));
        // Saving WeChat without a grant only toasts and sends no "member/accEdit" request.
        assertEquals("请先进行微信授权", toast());
        assertFalse(SERVER.requests().contains("member/accEdit"));
    }

    @Test
    public void homeProvinceIsLoadedChosenAndSaved() {
        meTab();
        // The address cache is filled while the Me tab loads. Deleting it and the batch table
        // makes SetAddressActivity load both again.
        await(() -> !DBUtils.queryAddress().isEmpty());
        DBUtils.deleteAddress();
        DBUtils.deletBatch();
        click(main.findViewById(R.id.four_address));
        SetAddressActivity set = next(SetAddressActivity.class);
        await(() -> !DBUtils.queryAddress().isEmpty() && !DBUtils.queryBatch().isEmpty());
        SpinnerView spinner = set.findViewById(R.id.dialog_first_spinner);
        // A lone ACTION_UP opens this spinner's wheel dialog.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CWheelView<?>) dialog.findViewById(R.id.dialog_address_wheel)).setSelection(2);
        click(dialog.findViewById(R.id.dialog_address_submit));
        assertEquals("江苏", spinner.getText());
        click(set.findViewById(R.id.dialog_first_btn));
        await(set::isFinishing);
        assertEquals("32", SpUtils.getString(set, "province", ""));
    }
}
