/*
 * Shows a dialog listing VIP commodities and passes the chosen commodity on to a second routed
 * dialog for payment. setupView loads payment methods, parses robot info from the
 * "base_robot_point" argument, builds the list and binds the agreement text. observeLiveData
 * reacts to four things: a selected commodity, a created order, a new payment list and each
 * loading-state change. The robotPoint string stored by setupView is reused when building the
 * selection dialog's arguments.
 */
package app.pay.diamonds

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.store.GsonUtils
import app.core.common.decoration.SpaceItemDecoration
import app.util.isNotEmpty
import app.util.jsonOrDefault
import app.util2.DensityUtils
import app.databinding.BR
import com.dralalin.marilive.R.id as IdRes
import com.dralalin.marilive.R.layout as LayoutIds
import base.dialog.BaseDialogFragment
import payment.item.DiamondVipItemAdapter
import app.pay.order2.PayStatusViewModel
import app.pay.order2.VipViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemaripay.data.model.MariSubCommoditie

/**
 * Dialog that lists the VIP commodities.
 */
@Route(path = "/maripay/VIP_pay_dialog")
class VipPayDialog : BaseDialogFragment<PayStatusViewModel>() {
    /**
     * Created in setupRecycler and null before that, so the safe calls in the observers do nothing
     * until then.
     */
    private var adapter: DiamondVipItemAdapter? = null

    /**
     * Raw JSON text from the arguments, kept unparsed so it can be passed on unchanged to the
     * selection dialog.
     */
    private var robotPoint = ""

    override fun getLayoutId(bundle: Bundle?): Int = LayoutIds.mari_dialog_fragment_vip_pay

    override fun getVariableId() = BR.viewModel

    override fun setupView() {
        (viewModel as? VipViewModel)?.loadPayMethod()
        // A missing key gives an empty string rather than null.
        robotPoint = requireArguments().getString("base_robot_point", "")
        (viewModel as? VipViewModel)?.robotInfo = GsonUtils.fromJson(robotPoint, MariRobotInfoModel::class.java)
        setupRecycler()
        (viewModel as? VipViewModel)?.bindAgreementText(
            requireActivity(),
            requireView().findViewById<TextView>(IdRes.tv_agreement)
        )
    }

    override fun isBottomAligned(): Boolean {
        return false
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun isDefaultAnim(): Boolean {
        return true
    }

    override fun observeLiveData() {
        super.observeLiveData()
        (viewModel as? VipViewModel)?.source = requireArguments().getString("remote_user_uid", "")
        (viewModel as? VipViewModel)?.payState?.commodityStore?.observe(this) { commoditie ->
            commoditie?.let {
                // navigation() returns an untyped object, so the bundle is attached and the dialog
                // shown only when it is a BaseDialogFragment; otherwise the selection is silently
                // dropped.
                val dialog = ARouter.getInstance().build("/maripay/Vip_paySelectDialog").navigation()
                val bundle = Bundle()
                bundle.putString("goods", it.jsonOrDefault())
                bundle.putString("pay_method", (viewModel as? VipViewModel)?.payMethod.jsonOrDefault())
                bundle.putString("base_robot_point", robotPoint)
                bundle.putString("remote_user_uid", (viewModel as? VipViewModel)?.source)
                if (dialog is BaseDialogFragment<*>) {
                    dialog.arguments = bundle
                    dialog.show(parentFragmentManager, "tag_vip_select")
                }
            }
        }
        (viewModel as? VipViewModel)?.payState?.orderLiveData?.observe(this) { entity ->
            entity?.let {
                val oid = it.oid
                (viewModel as? VipViewModel)?.paymentActions?.launchPayment(requireActivity(), oid.toString())
            }
        }

        (viewModel as? VipViewModel)?.payState?.paymentLiveData?.observe(this) { payMent ->
            adapter?.clear()
            showCommodities(payMent.commodities)
        }

        viewModel?.status?.loadingState?.observe(this) {
            // Takes the commodities of the first payment of the first country; a null or empty
            // step anywhere in the chain yields null.
            val list = (viewModel as? VipViewModel)?.payMethod?.countrys?.firstOrNull()?.payments?.firstOrNull()?.commodities
            // Only lists with more than two entries replace the shown items. For example, five
            // entries give subList(2, 5), which shows indexes 2 to 4.
            if (list.isNotEmpty() && list?.size?:0 > 2) {
                val result = list?.subList(2, list.size)
                adapter?.clear()
                showCommodities(result)
            }
            // The loading indicator is turned off on every emission, even when the list was not
            // replaced.
            viewModel?.bindings?.loadingChangedAction(false)
        }
        viewModel?.status?.retryState?.observe(this) {
            // A retry state closes the dialog instead of retrying here.
            dismiss()
        }
        // A "pay_web_close" event from anywhere in the app also closes this dialog.
        LiveEventBus.get<Any>("pay_web_close").observe(this) {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells bus listeners that a dialog fragment closed; the posted value is always 0.
        LiveEventBus.get<Int>("dialog_fragment_dismiss").post(0)
    }

    private fun setupRecycler() {
        adapter = DiamondVipItemAdapter()
        adapter?.setViewModel(viewModel)
        val mRecyclerView = requireView().findViewById<RecyclerView>(IdRes.recycleView)
        // The 12 dp spacing is converted to pixels for the current screen density.
        mRecyclerView?.addItemDecoration(SpaceItemDecoration(1, DensityUtils.dpToPx(requireContext(), 12f), false))
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun showCommodities(items: List<MariSubCommoditie>?) {
        items?.run {
            // With fewer than two items nothing is highlighted or preselected.
            if (this.size >= 2) {
                this[1].most = true
                // Highlight the second commodity and preselect it
                (viewModel as? VipViewModel)?.commoditySelector?.commodity = this[1]
            }
            // Items are appended, so callers clear the adapter first to replace the list.
            adapter?.appendItems(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
