/*
 * Shows and edits the signed-in user's profile. On each resume it reads the cached user from
 * UserInfoStore into the view model, and it writes changes back through AppRepository. A portrait
 * change runs in three steps. The picture selector returns a local file, then uploadAvatar fetches
 * an upload key and starts an UploadTask with a target URL kept in mediaUrl, and the handler then
 * calls uploadPortrait with that URL. Both the birthday and the portrait save paths update the
 * cached user, persist it and refresh the views.
 */
package com.dralalin.modulemarimine.ui

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.base.BindingConfig
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import app.util.ToastHelper
import app.util2.DateUtils
import app.util2.StatusBarHelper
import app.datepicker.DatePickerDialogHelper
import app.user.repository.AppRepository
import app.introduction.viewmodel.MineSettingViewModel
import app.core.upload.UploadTask
import app.picture.selector.helper.OnResultCallback
import app.picture.selector.helper.PictureSelectorHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.entity.LocalMedia
import com.dralalin.libmarialiyun.bean.MariAliyunKey
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmaribase.widget.MariIToolbar
import mine.databinding.BR
import com.dralalin.modulemarimine.R
import java.util.Calendar

/**
 * Profile screen
 */
@Route(path = "/mine/profile")
class MariProfileActivity : MariBaseActivity<MineSettingViewModel>() {

    /**
     * Remote URL built in uploadAvatar before the upload starts; the handler reads it later, so it
     * has to be set before any 1200 message arrives.
     */
    private var mediaUrl: String? = null

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity. It is passed to UploadTask and reacts only to messages whose
     * what is 1200.
     */
    private val handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            // Upload finished, save the new portrait URL
            if (msg.what == 1200) {
                uploadPortrait(mediaUrl!!)
            }
        }
    }

    /**
     * bindViewModel
     */
    override fun getBindingConfig(): BindingConfig<MineSettingViewModel> {
        // Obtains the MineSettingViewModel that the base class binds to the layout through
        // BR.viewModel.
        return BindingConfig(obtainViewModel(MineSettingViewModel::class.java))
    }

    /**
     * Layout resource
     */
    override fun getLayoutId(): Int {
        return R.layout.mari_activity_profile_layout
    }

    /**
     * bindingVariableId
     */
    override fun getBindingVariableId()=BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        val viewModel = viewModel
        // Each change to the coin data LiveData, while the activity is at least started, opens the
        // picture selector.
        viewModel?.getCoinData()?.observe(this, object : Observer<Int?> {

            override fun onChanged(t: Int?) {
                // Pick an image from the album
                PictureSelectorHelper.select(this@MariProfileActivity, object : OnResultCallback {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Only the first selected item is used; the path prefers the compressed
                        // file, then the cropped file, then the original path.
                        val media = result[0]
                        var path: String? = null
                        if (media.compressPath != null) {
                            path = media.compressPath
                        } else if (media.cutPath != null) {
                            path = media.cutPath
                        } else {
                            path = media.path
                        }
                        uploadAvatar(path)
                    }
                })
            }
        })
    }

    /**
     * Reads UserInfoStore.currentUser on every call, so callers get the cached user as it is at
     * that moment.
     */
    private fun getUserInfo(): MariUserInfo? = UserInfoStore.currentUser

    /**
     * Does nothing when no user is cached. Otherwise it pushes the cached user into userInfo and
     * its birthDay into message for the bound layout.
     */
    private fun updateProfileViews() {
        val userInfo = getUserInfo()
        if (userInfo != null) {
            viewModel?.userInfo?.value=getUserInfo()
            viewModel?.message?.value=userInfo.birthDay
        }
    }

    /**
     * Save your date of birth
     */
    private fun saveBirthday(birthday: Long) {
        // boolEvent is true while the request is in flight and is set back to false in onFinish.
        viewModel?.boolEvent?.value=true
        // Only the fourth argument carries data and the other three are empty strings. On success
        // the response body is not used: the locally chosen birthday is written to the cached
        // user, saved and shown.
        AppRepository.updateUserInfo(
                "", "", "",
                birthday.toString(),
                object : ErrorHandlingCallback<MariUserInfo>() {

                    override fun onFinish() {
                        viewModel?.boolEvent?.value=false
                    }

                    override fun onSuccess(body: MariUserInfo) {
                        ToastHelper.show(
                            this@MariProfileActivity,
                            getString(R.string.mari_mine_successful)
                        )
                        val userInfo = UserInfoStore.currentUser
                        userInfo?.birthday = birthday
                        if (userInfo != null) {
                            UserInfoStore.saveUserInfo(userInfo)
                        }

                        updateProfileViews()
                    }
                })
    }

    /**
     * Birthday row click
     */
    fun onBirthdayClick() {
        showBirthdayPicker()
    }

    /**
     * Shows the birthday date picker
     */
    private fun showBirthdayPicker() {
        // Starts at the current time and moves to the stored birthday when a user is cached, so
        // the dialog opens on that date.
        val c = Calendar.getInstance()
        val userInfo = getUserInfo()
        if (userInfo != null) {
            c.timeInMillis = userInfo.birthday
        }

        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialogHelper(this, year, month, day)
        // The negative button carries the confirm label and the date listener that saves the
        // birthday.
        datePickerDialog.setNegativeButton(
            resources.getString(R.string.mari_base_confirm),
            object : DatePickerDialogHelper.DateSelectListener {

                // Reuses c, so only year, month and day change; the time of day stays the one
                // taken from the stored birthday or from now.
                override fun onDateSelected(view: View, year: Int, month: Int, day: Int) {
                    c[Calendar.YEAR] = year
                    c[Calendar.MONTH] = month - 1 // the helper reports the month one-based
                    c[Calendar.DAY_OF_MONTH] = day
                    saveBirthday(c.timeInMillis)
                }
            })
        val datePicker = datePickerDialog.datePicker
        // A birthday cannot be in the future
        datePicker.maxDate = System.currentTimeMillis()
        // The positive button carries the cancel label and has no listener.
        datePickerDialog.setPositiveButton(
            resources.getString(R.string.mari_base_cancel),
            null
        )
        // Not cancelable, so back presses and outside taps do not close it; only its buttons do.
        datePickerDialog.setCancelable(false)
        datePickerDialog.show()
    }

    /**
     * personal portrait
     */
    fun uploadAvatar(path: String) {
        // Loading is hidden in onFinish and also in the expired-key branch.
        showLoading()
        AppRepository.getUploadKey("true", object : ErrorHandlingCallback<MariAliyunKey>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onSuccess(key: MariAliyunKey) {
                // An expire value of "-1" stops here without uploading.
                if (!key.expire.equals("-1")) {
                    val now: String = DateUtils.formatNow()
                    // Keeps the text after the last '/': for "/a/b/c.jpg" that is "c.jpg", and
                    // with no '/' lastIndexOf gives -1, so the whole path is kept. With key.path
                    // "p" and formatNow() returning "t", the URL becomes "p/media/t/c.jpg".
                    val fileName = path.substring(path.lastIndexOf('/') + 1)
                    var url = key.path
                    url = "$url/media/$now/$fileName"
                    mediaUrl = url

                    // Receives the handler so it can report back to this activity;
                    // setCancelable(false) is applied before the upload starts.
                    val task = UploadTask(handler, this@MariProfileActivity, key, 2)
                    task.setCancelable(false)
                    task.upload(path, url)
                } else {
                    hideLoading()
                }
            }
        })
    }

    /**
     * Saves the uploaded portrait to the user profile
     */
    fun uploadPortrait(path: String) {
        showLoading()
        // The uploaded URL goes in the first argument and the rest are empty strings. On success
        // the portrait from the server response, not the local URL, is copied into the cached user
        // and saved.
        AppRepository.updateUserInfo(path, "", "", "", object :
            ErrorHandlingCallback<MariUserInfo>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onSuccess(mariUserInfo: MariUserInfo) {
                val userInfo = UserInfoStore.currentUser
                userInfo?.portrait = mariUserInfo.portrait
                if (userInfo != null) {
                    UserInfoStore.saveUserInfo(userInfo)
                }
                updateProfileViews()
            }
        })
    }

    override fun initView() {
        super.initView()
        // Sets up the toolbar and a transparent status bar, then sends age-row clicks to the
        // birthday picker and introduction-row clicks to IntroductionClickListener.
        val toolbar = findViewById<MariIToolbar>(R.id.iToolbar)
        StatusBarHelper.setupToolbar(this, toolbar)
        StatusBarHelper.setTransparent(this)
        val clAge = findViewById<ConstraintLayout>(R.id.cl_profile_age)
        clAge.setOnClickListener(View.OnClickListener {
            onBirthdayClick()
        })
        val clIntroduction =
            findViewById<ConstraintLayout>(R.id.mine_profile_to_introduction)
        clIntroduction.setOnClickListener(IntroductionClickListener)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes from UserInfoStore each time the screen comes to the front, so changes saved
        // elsewhere show up.
        updateProfileViews()
    }

    /**
     * A stateless singleton shared by every instance of the activity, which opens the route
     * "/mine/introduction" through ARouter.
     */
    object IntroductionClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val postcard = ARouter.getInstance().build("/mine/introduction")
            postcard.navigation()
        }
    }
}
