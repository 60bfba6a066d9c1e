/*
 * Shows and edits the user's profile: avatar, nickname, phone, WeChat and QQ rows. When the screen
 * opens, initView registers this activity with RxBus, wires the row clicks and asks the presenter
 * for the profile, which comes back through vInfo. A new avatar goes from the camera or gallery
 * through EasyImage, then through a square crop, and then to the presenter. The other rows open
 * their own edit screens, whose new values arrive through the @Subscribe methods. These methods
 * can only receive values between the register call in initView and the unRegister call in
 * onDestroy.
 */
package com.velnomex.gaokao.ui.activity.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.velnomex.gaokao.R
import com.velnomex.gaokao.contract.user.ChangeUserContract
import com.velnomex.gaokao.model.bean.RxBusCode
import com.velnomex.gaokao.model.bean.user.ChangeBean
import com.velnomex.gaokao.presenter.user.ChangeUserPresenter
import com.velnomex.gaokao.utils.XSelectUtils
import com.flyco.dialog.listener.OnOperItemClickL
import com.flyco.dialog.widget.ActionSheetDialog
import com.quarevex.sdk.base.BasePresenter
import com.quarevex.sdk.base.activity.BaseMVPCompatActivity
import com.quarevex.sdk.config.GlideApp
import com.quarevex.sdk.rxbus.RxBus
import com.quarevex.sdk.rxbus.Subscribe
import com.quarevex.sdk.utils.StringUtils
import com.quarevex.sdk.utils.ToastUtils
import com.soundcloud.android.crop.Crop
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.Random

import kotlinx.android.synthetic.main.activity_change_user.*

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class ChangeUserActivity : BaseMVPCompatActivity<ChangeUserContract.IChangePresenter>(), ChangeUserContract.IChangeView {

    /**
     * Set by showBottom each time the sheet opens, or by onActivityResult if it is still
     * uninitialized; the camera and gallery callbacks read it after the permission grant.
     */
    private lateinit var easyImage : EasyImage

    /**
     * Registering comes first so that bus events sent while the profile loads already reach this
     * screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        RxBus.get().register(this)
        initWiget()
        mPresenter.pInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_user
    }

    override fun initPresenter(): BasePresenter<ChangeUserContract.IChangeMode, ChangeUserContract.IChangeView> {
        return ChangeUserPresenter.newInstance()
    }

    /**
     * Broadcasts the path under CHANFE_IMAGE so that other subscribers to that code can update.
     */
    override fun vImage(path:String?) {
        RxBus.get().send(RxBusCode.CHANFE_IMAGE,path)
    }

    /**
     * Each field is applied only when it is not empty, so a blank value leaves the layout's
     * default on screen. A null bean skips every row and only hides the wait dialog.
     */
    override fun vInfo(bean: ChangeBean?) {
        if (!StringUtils.isEmpty(bean?.headPic)){
            val options = RequestOptions()
                    .transform(CircleCrop())
                    .placeholder(R.mipmap.ic_user_image)
                    .error(R.mipmap.ic_user_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            GlideApp.with(this)
                    .load(bean?.headPic)
                    .apply(options)
                    .into(change_user)
        }
        if (!StringUtils.isEmpty(bean?.nickname))
            change_name.setRightText(bean?.nickname)
        if (!StringUtils.isEmpty(bean?.name1))
            change_phone.setRightText(bean?.name1)
        if (!StringUtils.isEmpty(bean?.name2))
            change_wx.setRightText(bean?.name2)
        if (!StringUtils.isEmpty(bean?.name3))
            change_qq.setRightText(bean?.name3)

        // Runs in every case, whichever fields were filled.
        hideWaitDialog()
    }

    private fun showBottom() {
        // The picker is rebuilt each time the sheet opens. onActivityResult uses this same
        // instance, or builds one when the screen was recreated while the picker was open.
        easyImage = EasyImage.Builder(this)
                // Setting to true will cause taken pictures to show up in the device gallery
                .setCopyImagesToPublicGalleryFolder(false)
                // Sets the name for images stored if setCopyImagesToPublicGalleryFolder = true
                .setFolderName("EasyImage sample")
                // Allow multiple picking
                .allowMultiple(true)
                .build()

        val permissions = RxPermissions(this)
        val items = arrayOf("拍照","从相册选择")
        val dialog : ActionSheetDialog = ActionSheetDialog(this,items,null)
        // Dims the screen behind the sheet to half opacity.
        dialog.window!!.setDimAmount(0.5f)
        dialog.isTitleShow(false)
        dialog.show()
        dialog.setOnOperItemClickL(object : OnOperItemClickL{
            override fun onOperItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is "拍照" (take photo) and position 1 is "从相册选择" (choose from album),
                // following the order of items.
                if(position==0){
                    // Camera permission is asked first and storage permission second. The
                    // subscriber gets true only when both were granted, so the camera opens only
                    // then.
                    permissions.request(Manifest.permission.CAMERA)
                            .flatMap {
                                if(it){
                                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }else{
                                    ToastUtils.showToast("该功能需要在权限列表中开启使用相机权限")
                                    // Storage is still asked for, but without the camera nothing
                                    // opens: only a refusal goes on, to be told.
                                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).filter { !it }
                                }
                            }
                            .subscribe {
                                if(it){
                                    easyImage.openCameraForImage(this@ChangeUserActivity)
                                }else{
                                    ToastUtils.showToast("该功能需要在权限列表中开启存储权限")
                                }
                            }
                }else if(1==position){
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe {
                                if(it){
                                    easyImage.openGallery(this@ChangeUserActivity)
                                }else{
                                    ToastUtils.showToast("该功能需要在权限列表中开启存储权限")
                                }
                            }
                }
                // Runs right after the request is subscribed. The sheet closes without waiting for
                // the permission answers.
                dialog.dismiss()
            }
        })
    }

    /**
     * A Crop.REQUEST_CROP result with RESULT_OK ends the avatar flow. Any other result is passed
     * to EasyImage as a possible camera or gallery pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
         if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The Uri of the cropped file written to the cache directory when the crop was started
            // below.
            val output = Crop.getOutput(data)
             // dontAnimate avoids a fade from the placeholder into the new image.
             val options = RequestOptions()
                     .dontAnimate()
                     .transform(CircleCrop())
                     .placeholder(R.mipmap.ic_user_image)
                     .error(R.mipmap.ic_user_image)
                     .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
             GlideApp.with(this)
                     .load(output)
                     .apply(options)
                     .into(change_user)

             // Passes the cropped Uri to the presenter after the preview has been shown.
             mPresenter.pImage(output)
        }else{
            // A picker built with default settings still parses the returned intent when this
            // activity was recreated and showBottom has not run since.
            if (!::easyImage.isInitialized) easyImage = EasyImage.Builder(this).build()
            easyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    // Only the first picked file is cropped, even though the picker allows
                    // several.
                    val mFile = imageFiles[0]
                    // The file name takes a number from 0 to 9999, for example cropped4821.jpg in
                    // cacheDir.
                    val destination = Uri.fromFile(File(cacheDir,"cropped"+Random().nextInt(10000)+".jpg"))
                    // asSquare locks the crop to a 1:1 ratio, which the CircleCrop preview then
                    // shows as a circle.
                    Crop.of(Uri.fromFile(mFile.file),destination)
                            .asSquare()
                            .start(this@ChangeUserActivity)
                }
            })
        }
    }

    override fun onDestroy() {
        // Unregisters before super so that no bus event reaches views that are being torn down.
        RxBus.get().unRegister(this)
        super.onDestroy()
    }

    @Subscribe(code = RxBusCode.CHANFE_NAME)
    fun changeName(name:String){
        change_name.setRightText(name)
    }

    @Subscribe(code = RxBusCode.CHANFE_PHONE)
    fun changePhone(phone:String){
        // Keeps characters 0–2 and everything from index 7 on, so 13812345678 becomes 138****5678.
        // Input needs at least seven characters.
        val s = phone.substring(0,3)
        val phStirng = phone.substring(7,phone.length)
        change_phone.setRightText(s+"****"+phStirng)
    }

    @Subscribe(code = RxBusCode.CHANFE_WX)
    fun changeWX(wx:String){
        change_wx.setRightText(wx)
    }

    @Subscribe(code = RxBusCode.CHANFE_QQ)
    fun changeQQ(qq:String){
        change_qq.setRightText(qq)
    }

    /**
     * Each row's click handler is passed to XSelectUtils.setClickHint as a Throttle, whose onClick
     * opens the matching editor.
     */
    private fun initWiget(){
        setTitle("修改资料")
        // The back icon only finishes the activity. Changes already sent to the presenter are not
        // rolled back.
        setLeft(R.mipmap.ic_left_back, View.OnClickListener { finish() })

        XSelectUtils.setClickHint(change_title, object : XSelectUtils.Throttle{
            override fun onClick() {
                showBottom()
            }
        })

        XSelectUtils.setClickHint(change_name, object : XSelectUtils.Throttle{
            override fun onClick() {
                val bundle = Bundle()
                // Sends the value shown now, so the edit screen can start from it. Results come
                // back as RxBus events, not as an activity result.
                bundle.putString("nickname",change_name.getRightText())
                startActivity(ChangeNameActivity::class.java,bundle)
            }
        })

        XSelectUtils.setClickHint(change_phone, object : XSelectUtils.Throttle{
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("nickname",change_name.getRightText())
                // The phone screen also receives the current nickname next to the phone text
                // shown, which may already be masked.
                bundle.putString("nickphone",change_phone.getRightText())
                startActivity(ChangePhoneActivity::class.java,bundle)
            }
        })

        XSelectUtils.setClickHint(change_wx, object : XSelectUtils.Throttle{
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("nickwx",change_wx.getRightText())
                startActivity(ChangeWXActivity::class.java,bundle)
            }
        })

        XSelectUtils.setClickHint(change_qq, object : XSelectUtils.Throttle{
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("nickqq",change_qq.getRightText())
                startActivity(ChangeQQActivity::class.java,bundle)
            }
        })
    }
}
