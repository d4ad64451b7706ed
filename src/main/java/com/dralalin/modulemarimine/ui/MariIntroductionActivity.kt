/*
 * Edits the user's introduction. A view model loads the introduction list, which an adapter
 * sharing that view model displays, and the toolbar's right action submits the view model's
 * introText. On success the cached user's intro is updated and saved, and the list is reloaded
 * through the view model. A loading indicator is shown for the request and hidden on success and
 * again on finish.
 */
package com.dralalin.modulemarimine.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmaribase.widget.MariIToolbar
import com.dralalin.modulemarimine.data.model.MariUserIntroduction
import app.net.callback.ErrorHandlingCallback
import app.util.ToastHelper
import app.util.regexNumber
import app.db.store.UserInfoStore
import app.util2.StatusBarHelper
import app.core.mine.R
import app.introduction.adapter.IntroductionAdapter
import app.user.repository.UserInfoRepository
import app.introduction.viewmodel.IntroductionViewModel

@Route(path = "/mine/introduction")
class MariIntroductionActivity : MariBaseAppCompatActivity() {

    /**
     * Read once, on first access; with a null user the returned intro is not stored locally.
     */
    private val userInfo: MariUserInfo? by lazy { UserInfoStore.getCurrentUser() }

    private val adapter: IntroductionAdapter by lazy { IntroductionAdapter() }
    private val viewModel: IntroductionViewModel by lazy { IntroductionViewModel() }
    private val submitter: UserInfoRepository by lazy { UserInfoRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mari_activity_merit_layout)

        setupToolbar()
        setupRecyclerView()

    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.iToolbar)
        StatusBarHelper.setupToolbarStatusBar(this,toolbar)
        StatusBarHelper.setLightStatusBar(this)

        findViewById<MariIToolbar>(R.id.iToolbar).setTitleText(getString(R.string.mari_mine_introduction))

        findViewById<MariIToolbar>(R.id.iToolbar).setRightClickListener { saveIntroduction() }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The view model is handed to the adapter before the adapter is attached to the list.
        adapter.viewModel = viewModel
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Observing before loading lets the first result reach the adapter; updates arrive only
        // while this activity is at least started.
        viewModel.listHolder.liveData.observe(this) { introductionList ->
            adapter.setItems(introductionList)
        }

        // 调用 ViewModel 中的加载逻辑
        viewModel.loadIntroduction()
    }

    private fun saveIntroduction() {
        showLoading() // 显示加载提示
        // The double-bang throws if introText holds null, after the loading indicator is shown and
        // before any callback can hide it.
        val body = viewModel.introText.get()!!
        submitter.updateIntroduction(body.regexNumber(),object:ErrorHandlingCallback<MariUserIntroduction>(){
            override fun onSuccess(body: MariUserIntroduction) {
                ToastHelper.showToast(this@MariIntroductionActivity, R.string.mari_mine_successful)
                hideLoading()
                userInfo?.let {
                    it.intro = body.intro
                    UserInfoStore.saveUserInfo(it)
                }
                viewModel.loadIntroduction()
            }

            override fun onFinish() {
                hideLoading()
            }
        })
    }

}
