/*
 * Shows a centered dialog that lists up to three diamond top-up offers and passes a chosen offer
 * on to the payment-method dialog. RechargeViewModel drives it. setupView asks the model to load
 * pay methods and wires the list adapter to it. observeLiveData asks the model to refresh the
 * offers and then reacts to its LiveData: offers fill the list, a chosen commodity opens the
 * selection dialog, a created order starts a status check, and a counter emission closes the
 * dialog. Closing for any reason posts a dismiss event on LiveEventBus.
 */
package app.pay.diamonds

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BR
import app.databinding.R
import app.db.store.UserInfoStore
import app.pay.order2.RechargeViewModel
import app.util.buildPriceSpan
import app.util.jsonOrDefault
import app.util.store.KvStore
import app.util2.DensityUtils
import app.core.common.decoration.SpaceItemDecoration
import base.dialog.BaseDialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemaripay.data.model.MariCommoditie
import payment.item.DiamondItemAdapter

/**
 * Registered with ARouter under this path, so other modules can open it by route instead of by
 * class.
 */
@Route(path = "/maripay/pay_dialog_diamonds")
class DiamondsDialog : BaseDialogFragment<RechargeViewModel>() {

    /**
     * Null when the dialog has no arguments. A missing "pay_charge" key gives 0, and any value of
     * 0 or less selects the tips branch in setupView.
     */
    val payCharge: Int? by lazy {
        arguments?.getInt("pay_charge", 0)
    }

    val adapter by lazy {
        DiamondItemAdapter()
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.mari_dialog_fragment_diamonds
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    @SuppressLint("StringFormatMatches")
    override fun setupView() {
        viewModel?.loadPayMethod()

        adapter.setViewModel(viewModel)
        // Items are spaced vertically by 12 dp, converted to pixels.
        view?.findViewById<RecyclerView>(R.id.recycleView)?.apply {
            adapter = this@DiamondsDialog.adapter
            layoutManager = LinearLayoutManager(this@DiamondsDialog.context)
            addItemDecoration(
                SpaceItemDecoration(
                    LinearLayoutManager.VERTICAL,
                    DensityUtils.dpToPx(requireContext(), 12F).toInt(),
                    false
                )
            )
        }

        // A positive charge puts a price span, sized to the line height of tv_price, into the
        // remark binding. Otherwise the agreement flag is cleared and the tips text shows the
        // stored message charge.
        if ((payCharge ?: 0) > 0) {
            viewModel?.bindings?.remark = payCharge?.let {
                val priceView = requireView().findViewById<TextView>(R.id.tv_price)
                buildPriceSpan(it, priceView.lineHeight)
            }
        } else {
            viewModel?.bindings?.agreed = false
            view?.findViewById<TextView>(R.id.tv_tips)?.text =
                getString(
                    R.string.mari_dialog_fragment_diamonds_tips_2,
                    KvStore.getInt("sp_send_message_charge").toString()
                )
        }

    }

    override fun observeLiveData() {

        super.observeLiveData()
        viewModel?.refreshDiamonds(requireActivity())
        // requireArguments throws if the dialog was opened without arguments. extraInfo is set
        // here so that the commodity observer below can forward it.
        viewModel?.extraInfo = requireArguments().getString("remote_user_uid", "")

        // When a commodity is chosen, the goods and the current pay method are serialized to JSON
        // and passed, with the remote user id, to the selection dialog. That dialog is shown only
        // if the routed destination is a BaseDialogFragment; otherwise nothing happens.
        viewModel?.liveDataHolder?.commodityState?.observe(this,
            Observer {
                it?.let {
                    ARouter.getInstance().build("/maripay/paySelectDialog")
                        .navigation().apply {
                            val bundle = Bundle().apply {
                                putString("goods", it.jsonOrDefault())
                                putString(
                                    "pay_method",
                                    viewModel?.payMethod.jsonOrDefault()
                                )
                                putString("remote_user_uid", viewModel?.extraInfo)

                            }
                            if (this is BaseDialogFragment<*>) {
                                this.arguments = bundle
                                show(
                                    this@DiamondsDialog.parentFragmentManager, "tag_diamonds_select"
                                )
                            }
                        }
                }
            }
        )

        // Any emission of counter closes this dialog, whatever its value.
        viewModel?.counter?.observe(this,
            Observer {
                dismiss()
            }
        )

        // First-top-up offers are kept only when the user's totalInpour is 0 or unknown. The
        // filtered list is capped at three entries: five eligible offers show the first three, and
        // two show both.
        viewModel?.liveDataHolder?.paymentLive?.observe(this, Observer {
            it?.let { model ->
                model.commodities?.let { commodities ->
                    val data = mutableListOf<MariCommoditie>()
                    val totalInpour =
                        UserInfoStore.instance.currentUser?.balances?.totalInpour ?: 0L
                    val isFirstTopUp = totalInpour > 0
                    // first-top-up offers are hidden once the user has already topped up
                    commodities.forEach {
                        if (it.isVipForFirstTopUp.not() || isFirstTopUp.not()) {
                            data.add(it)
                        }
                    }
                    if (data.size >= 3) {
                        adapter.setItems(data.subList(0, 3))
                    } else {
                        adapter.setItems(data)
                    }
                }

            }
        })

        // The view model checks the status of each created order, using the order's uid.
        viewModel?.liveDataHolder?.orderLive?.observe(this, Observer { resp ->
            resp?.let {
                viewModel?.checkOrderStatus(requireActivity(), it.uid.toString())
            }
        })

        // A pay_web_close event also closes this dialog.
        LiveEventBus.get<Any>("pay_web_close")
            .observe(this, Observer {
                dismiss()
            })
    }

    /**
     * Posts 0 on dialog_fragment_dismiss after the base dismissal, however the dialog was closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        LiveEventBus.get<Int>("dialog_fragment_dismiss").post(0)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Together with the two overrides below, this keeps the dialog centered and not full width,
     * with the base class's default animation.
     */
    override fun isBottomAligned(): Boolean {
        return false
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun isDefaultAnim(): Boolean {
        return true
    }

}
