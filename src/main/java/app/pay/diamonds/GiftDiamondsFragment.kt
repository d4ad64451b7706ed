/*
 * Shows diamond packages in a three-column grid and hands a chosen package to a payment-selection
 * dialog. It uses a PayViewModel scoped to the host activity, which drives the screen through live
 * data: paymentLive supplies the package list, commodityState a chosen package, and orderLive a
 * created order whose status is then checked. A "upData_balance" bus event updates the balance
 * shown. The host activity must implement Callback; it is stored on attach, told when the close
 * icon is tapped, and cleared on detach.
 */
package app.pay.diamonds

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.dialog.BaseDialogFragment
import app.base.BaseFragment
import app.base.BindingConfig
import app.base.Callback
import app.databinding.BR
import com.dralalin.marilive.R.id as IdRes
import com.dralalin.marilive.R.layout as LayoutIds
import com.dralalin.marilive.R.string as StringRes
import app.db.store.UserInfoStore
import app.pay.order2.PayViewModel
import app.util.jsonOrDefault
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemaripay.data.model.MariCommoditie
import payment.item.DiamondGiftItemAdapter

@Route(path = "/maripay/pay_gift_diamonds")
class GiftDiamondsFragment : BaseFragment<PayViewModel>() {

    private var listener: Callback? = null

    private var adapter: DiamondGiftItemAdapter? = null

    /**
     * The view model comes from the activity, so one instance outlives this fragment and keeps
     * extraInfo and payMethod for as long as the activity lives.
     */
    override fun getBindingConfig(): BindingConfig<PayViewModel> = BindingConfig(getActivityViewModel(PayViewModel::class.java))

    override fun getLayout(): Int = LayoutIds.mari_fragment_gift_diamonds

    override fun getVariableId(): Int = BR.viewModel

    override fun initListener() {
        // Seeds the shown balance from the stored recharged amount; later "upData_balance" events
        // overwrite it.
        viewModel?.liveValue?.value = UserInfoStore.instance.rechargedDiamonds
        viewModel?.loadPayMethod()
        adapter = DiamondGiftItemAdapter()
        adapter?.setViewModel(viewModel)
        val rvDiamonds = view?.findViewById<RecyclerView>(IdRes.rv_diamonds)
        rvDiamonds?.adapter = adapter
        rvDiamonds?.layoutManager = GridLayoutManager(context, 3)
    }

    override fun initView() {
        super.initView()
        viewModel?.refreshDiamonds(requireActivity())
        // A missing "remote_user_uid" argument becomes an empty string, which is forwarded to the
        // selection dialog below.
        viewModel?.extraInfo = requireArguments().getString("remote_user_uid", "")
        viewModel?.liveDataHolder?.commodityState?.observe(viewLifecycleOwner, Observer {
            // Null packages are ignored. The router builds the dialog, and it is shown only if the
            // result is a BaseDialogFragment. Its arguments are replaced by the bundle below,
            // whose goods and pay_method are JSON strings that PaySelectDialog parses in
            // onPreCreate.
            it?.let {
                // 选择套餐
                var navigation = ARouter.getInstance().build("/maripay/paySelectDialog")
                        .withObject("goods", it)
                        .withObject("pay_method", viewModel?.payMethod)
                        .navigation()
                val arguments = Bundle()
                arguments.putString("goods", it.jsonOrDefault())
                arguments.putString("pay_method", viewModel?.payMethod.jsonOrDefault())
                arguments.putString("remote_user_uid", viewModel?.extraInfo)

                if (navigation is BaseDialogFragment<*>) {
                    navigation.arguments = arguments
                    navigation.show(parentFragmentManager, "tag_diamonds_select")
                }
            }
        })

        viewModel?.liveDataHolder?.paymentLive?.observe(viewLifecycleOwner, Observer {
            it?.let {
                val commodities = it.commodities
                commodities?.let {
                    // Only the second package, if there is one, gets the best-seller tag; with
                    // fewer than two packages nothing is tagged here.
                    it.getOrNull(1)?.tag = getString(StringRes.mari_recharge_best_sell)
                    val paids = ArrayList<MariCommoditie>()
                    val totalInpour = UserInfoStore.instance.currentUser?.balances?.totalInpour ?: 0L
                    // A user with any recorded top-up (totalInpour above 0) loses the first top-up
                    // offer; a missing user or balance counts as 0.
                    val enable = totalInpour > 0
                    commodities.forEach { goods ->
                        if (goods.isVipForFirstTopUp) {
                            // The most-preferential tag stays even when the flag is cleared, and
                            // it overwrites the best-seller tag on the second package. With
                            // totalInpour 0 the flag stays true; with 500 it becomes false, but
                            // the tag remains.
                            goods.tag = getString(StringRes.mari_recharge_most_preferential)
                            if (enable) goods.isVipForFirstTopUp = false
                        }
                        paids.add(goods)
                    }
                    adapter?.setItems(paids)
                }
            }
        })


        // 等待订单查询
        viewModel?.liveDataHolder?.orderLive?.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Each created order triggers a status check using its uid as a string.
                viewModel?.checkOrderStatus(requireActivity(), it.uid.toString())
            }
        })
        view?.findViewById<ImageView>(IdRes.iv_close)?.setOnClickListener {
            listener?.onAction()
        }
        LiveEventBus.get("upData_balance",Long::class.java).observe(viewLifecycleOwner){
            viewModel?.liveValue?.value = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails at once if the host is not a Callback, because the close icon reports
        // through it.
        listener = if (context is Callback) {
            context
        } else {
            throw RuntimeException(
                "$context must implement GiftListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

}
