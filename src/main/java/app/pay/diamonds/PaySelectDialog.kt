/*
 * Bottom-aligned dialog that lists, for one chosen diamond package, the payment channels of a
 * country that sell that same package. onPreCreate reads the package and pay method from JSON
 * arguments. setupView then copies the package and the "remote_user_uid" argument into the
 * PaymentViewModel and builds the list and the country tabs. Choosing a country, by tab or through
 * the picker, clears the list and shows up to three channels; a retry event appends the rest.
 * View-model events start payment or open the picker, and a "pay_web_close" bus event dismisses
 * the dialog.
 */
package app.pay.diamonds

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BR
import app.databinding.DrawableResources
import com.dralalin.marilive.R.id as IdRes
import com.dralalin.marilive.R.layout as LayoutIds
import app.pay.order2.PaymentViewModel
import app.pay.pricing.CountryDialog
import app.util.store.GsonUtils
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.core.common.decoration.SpaceItemDecoration
import base.dialog.BaseDialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariCountrys
import com.dralalin.modulemaripay.data.model.MariPayMentModel
import com.dralalin.modulemaripay.data.model.MariPayMethod
import payment.item.CountryAdapter
import payment.item.PaySelectAdapter

@Route(path = "/maripay/paySelectDialog")
class PaySelectDialog : BaseDialogFragment<PaymentViewModel>() {

    private var goods: MariCommoditie? = null
    private var payMethod: MariPayMethod? = null

    /**
     * Country picker dialog; it is built on first use and reused afterwards.
     */
    private var dialog2: Dialog? = null

    /**
     * Created on first access and kept for the dialog's lifetime, so setupView, selectCountry and
     * filterPayments all fill the same adapter.
     */
    val paymentAdapter: PaySelectAdapter by lazy {
        PaySelectAdapter()
    }

    fun getPayMethod(): MariPayMethod? = payMethod

    private fun showCountryPicker() {
        // Because the picker is built only once, its country list reflects payMethod at the moment
        // it was first opened.
        if (dialog2 == null) {
            var adapter: CountryAdapter = CountryAdapter()
            payMethod?.let {
                it.countrys?.let {
                    adapter.setItems(it)
                }
            }
            dialog2 = context?.let { CountryDialog.createCountryDialog(it, adapter) }
            adapter.setViewModel(object : CountryAdapter.CountrySelectCallback {
                // A picked country is mapped back to its tab by its position in countrys, and
                // selecting that tab runs onTabSelected, which loads the country. If the country
                // is absent (-1) or no tabs exist, getTabAt returns null and the picker only
                // closes. Picking the tab that is already selected changes nothing, since
                // onTabReselected is empty.
                override fun getSelectCallback(): (MariCountrys) -> Unit = {
                    payMethod?.countrys?.indexOf(it)?.let {
                        requireView().findViewById<TabLayout>(IdRes.tabLayout).getTabAt(it)?.select()
                    }
                    dialog2?.dismiss()
                }
            })
        }
        dialog2?.show()
    }

    override fun setupView() {
        viewModel?.paymentState?.commodity = goods
        viewModel?.extraParam = requireArguments().getString("remote_user_uid", "")

        requireView().findViewById<RecyclerView>(IdRes.recycleView).adapter = paymentAdapter
        // Puts 10dp of spacing, converted to pixels for the device density, between channel rows.
        requireView().findViewById<RecyclerView>(IdRes.recycleView).addItemDecoration(SpaceItemDecoration(
            1,
            DensityUtils.dpToPx(
                requireContext(),
                10f
            ),
            false
        ))

        requireView().findViewById<RecyclerView>(IdRes.recycleView).layoutManager = LinearLayoutManager(context)
        // 默认选中第一个国家

        payMethod?.countrys?.firstOrNull()?.let {
            // The first country is loaded before any tab exists, so the list is filled even when
            // there is one country and no tabs are built.
            selectCountry(it)
        }


        // 初始化标签布局
        if ((payMethod?.countrys?.size ?: 0) > 1) {
            // Tabs are built only when there is more than one country, and only then is agreed set
            // to true. Each tab's tag holds its index into countrys, which onTabSelected uses to
            // find the country again.
            viewModel?.paymentState?.agreed = true
            payMethod?.countrys?.forEachIndexed { index, mariCountrys ->
                val item = requireView().findViewById<TabLayout>(IdRes.tabLayout)
                    .newTab()

                item.setCustomView(LayoutIds.mari_item_country_layout)
                item.setTag(index)
                // The flag loads from the country's image path, with a default image as
                // placeholder.
                item.customView?.findViewById<ImageView>(IdRes.iv_flag)?.let { imageView ->
                    ImageLoader
                        .loadUrlWithPlaceholder(requireContext(), imageView, mariCountrys.nationalFlagPath, DrawableResources.mari_base_default_image)
                }

                item.setText(mariCountrys.countryName)
                requireView().findViewById<TabLayout>(IdRes.tabLayout).addTab(item)
            }

            // The listener is attached after all tabs are added, so the automatic selection of the
            // first tab does not load the first country a second time.
            requireView().findViewById<TabLayout>(IdRes.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.tag is Int) {
                        getPayMethod()?.let {
                            it.countrys?.get(tab?.tag as Int)?.let { country ->
                                selectCountry(country)
                            }
                        }
                    }
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {

                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

            })
        }


        paymentAdapter.setViewModel(viewModel)
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel?.events?.orderEvent?.observe(this, Observer {
            it?.let {
                // Each order event starts payment for that order's uid.
                viewModel?.startPay(requireActivity(), it.uid.toString())
            }
        })

        viewModel?.events?.stepEvent?.observe(this, Observer {
            showCountryPicker()
        })

        // Appends every channel after the first three for the current country, then resets the
        // retry state. For example, with channels A to E, selectCountry shows A, B and C, and this
        // adds D and E.
        viewModel?.events?.retryEvent?.observe(this, Observer {
            // 展开前三个之后的支付方式
            filterPayments(viewModel?.paymentState?.countrys?.payments?.drop(3))
            viewModel?.paymentState?.notifyRetry(false)
        })
    }

    private fun selectCountry(countrys: MariCountrys) {
        // Clearing first keeps the channels of a previously chosen country out of the list.
        paymentAdapter.clear()
        viewModel?.paymentState?.countrys = countrys
        // A country with null or empty payments leaves the list empty.
        if ((countrys.payments?.size ?: 0) > 0) {
            filterPayments(countrys.payments?.take(3))
        }
    }

    /**
     * A commodity matches when its value equals the package's value, compared case-sensitively. If
     * several match, the last one wins. The channel's commodities are cut down to that single
     * match, which changes the same objects held by paymentState.countrys. Channels with no match
     * are skipped.
     */
    fun filterPayments(payments: List<MariPayMentModel>?) {
        payments?.forEach {
            var select: MariCommoditie? = null
            it.commodities?.forEach {
                if (it.value.equals(goods?.value, false)) {
                    select = it
                }
            }
            if (select != null) {
                it.commodities = mutableListOf(select!!)
                paymentAdapter.addItem(it)
            }

        }
    }

    override fun onPreCreate() {
        val good = requireArguments().getString("goods")
        val method = requireArguments().getString("pay_method")
        // Both arrive as JSON strings, which GiftDiamondsFragment writes with jsonOrDefault.
        goods = GsonUtils.fromJson(good, MariCommoditie::class.java)
        payMethod = GsonUtils.fromJson(method, MariPayMethod::class.java)
        // Registered before the view exists; any "pay_web_close" event closes the dialog.
        LiveEventBus.get<Any>("pay_web_close").observe(this){
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isBottomAligned(): Boolean = true

    override fun getLayoutId(savedInstanceState: Bundle?): Int = LayoutIds.mari_dialog_fragment_pay_select

    override fun getVariableId(): Int = BR.viewModel
}
