/*
 * A bottom-aligned payment dialog that lists, for the commodity passed in its arguments, the
 * payment options each country offers and lets the user switch country through tabs or a country
 * picker. setupView reads the commodity and pay method from arguments. If the pay method is
 * missing, loadPayMethod tries a cached JSON copy and then a network request. loadPayments fills
 * prices for payType 3 commodities off the main thread, then selects the first country and builds
 * the tabs. Selecting a country rebuilds the adapter from that country's payments, each narrowed
 * to the commodity matching the selected level.
 */
package app.pay.diamonds

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.callback.ErrorHandlingCallback
import app.core.common.decoration.SpaceItemDecoration
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.databinding.BR
import app.main.pay.R
import base.dialog.BaseDialogFragment
import payment.item.SubCountryAdapter
import payment.item.VipPaySelectAdapter
import app.pay.order.OrderRepository
import app.pay.pricing.BillingManager
import app.pay.pricing.CountryDialog
import app.pay.order2.PayOrderViewModel
import app.util.store.GsonUtils
import app.util.store.KvStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.data.model.MariRobotInfoModel
import com.dralalin.modulemaripay.data.model.MariSubCommoditie
import com.dralalin.modulemaripay.data.model.MariSubCountrys
import com.dralalin.modulemaripay.data.model.MariSubPayMentModel
import com.dralalin.modulemaripay.data.model.MariSubPayMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@com.alibaba.android.arouter.facade.annotation.Route(path = "/maripay/Vip_paySelectDialog")
class VipPaySelectDialog : BaseDialogFragment<PayOrderViewModel>() {
    /**
     * Parsed from the "goods" argument; only its level is read, to pick one commodity per payment.
     */
    private var selectedCommodity: MariSubCommoditie? = null
    /**
     * Shared by every method here: set from arguments, the cache or the network, read when
     * loading, tabbing and filtering, and changed in place by filterCommodities.
     */
    private var payMethod: MariSubPayMethod? = null
    /**
     * Built on the first showCountryDialog call and reused after that.
     */
    private  var dialog3: Dialog? = null


    val adapter: VipPaySelectAdapter by lazy {
        VipPaySelectAdapter()
    }

    private fun loadPayments() {
        // The nested loops visit every payment of every country. Price filling runs on the IO
        // dispatcher, and the UI work is switched back to Main.
        lifecycleScope.launch (Dispatchers.IO){
            // commodities of payments with payType 3 are filled in by the billing manager
            for (i in 0 until (payMethod?.countrys?.size ?: 0)){
                val countrys = payMethod?.countrys?.get(i)?.payments
                for (j in 0 until (countrys?.size?:0)){
                     if(countrys?.get(j)?.payType == 3){
                         countrys[j].commodities?.let {
                             BillingManager.getInstance()
                                 .fillSubPrices(it)
                         }
                     }
                }
            }
            withContext(Dispatchers.Main){
                payMethod?.countrys?.firstOrNull()?.let {
                    selectCountry(it)
                }
                // setupCountryTabs sets the same flag under the same condition.
                val size = payMethod?.countrys?.size ?: 0
                if(size > 1){
                   viewModel?.countrySelection?.checked = true
                }
                setupCountryTabs()

            }


        }

    }

    private fun loadPayMethod() {
        // A pay method that is already known, from arguments or an earlier load, skips both the
        // cache and the network.
        if (payMethod != null)return
        val json = KvStore.getString("sp_sub_commoditie")
        val payments = GsonUtils.fromJson(json, MariSubPayMethod::class.java)
        if (payments != null) {
            payMethod = payments
            loadPayments()
            return
        }

        // The flag is raised before the request. onFinish lowers it with postValue, which works
        // whichever thread the callback runs on.
        viewModel?.boolEvent?.value = true
        OrderRepository.getGetSubPayMethod(KvStore.getString("SP_USER_CURRENCY_CODE"), object : ErrorHandlingCallback<MariSubPayMethod>() {
            override fun onSuccess(result: MariSubPayMethod) {
                // The result is stored only after a successful request. On failure payMethod stays
                // null and nothing is listed.
                setPayMethod(result)
                loadPayments()

            }

            override fun onFinish() {
                viewModel?.boolEvent?.postValue(false)
            }
        })
    }

    private fun setupCountryTabs() {
        val tabLayout: TabLayout = requireView().findViewById(R.id.tabLayout)
        val size = payMethod?.countrys?.size ?: 0
        // With zero or one country, no tabs and no selection listener are added. The first country
        // was already chosen in loadPayments.
        if (size > 1) {
            viewModel?.countrySelection?.checked = true
            payMethod?.countrys?.forEachIndexed { index, country ->
                val tab = tabLayout.newTab()
                tab.setCustomView(R.layout.mari_item_country_layout)
                // the tag holds the country's index, read back when the tab is selected
                tab.tag = index
               tab.customView?.findViewById<ImageView>(R.id.iv_flag)?.let {
                   ImageLoader
                       .loadUrlWithPlaceholder(
                           requireContext(), it,
                           country.nationalFlagPath,
                           R.drawable.mari_base_default_image
                       )
               }
                tab.text = country.countryName
                tabLayout.addTab(tab)
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val index = tab?.tag
                    // Only tabs carrying an Int tag map back to a country; any other tag is
                    // ignored.
                    if (index is Int) {
                        payMethod?.countrys?.get(index)?.let {
                            selectCountry(it)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }


  private  fun showCountryDialog() {
      // The adapter gets the country list only once, so later changes to payMethod do not reach an
      // existing dialog.
      if (dialog3 == null){
          val countryAdapter = SubCountryAdapter()
          payMethod?.countrys?.let { countryAdapter.setItems(it) }
          dialog3 = CountryDialog.createCountryDialog(requireContext(),countryAdapter)
          countryAdapter.setViewModel(object : SubCountryAdapter.SubCountrySelectCallback {
              override fun getSelectCallback(): (MariSubCountrys) -> Unit {
                  return {
                      it.let {country->
                          payMethod?.countrys?.let { list ->
                              val indexOf = list.indexOf(country)

                              requireView().findViewById<TabLayout>(R.id.tabLayout)
                                  .getTabAt(indexOf)?.select()

                          }
                      }

                      dialog3?.dismiss()
                  }
              }

          })


      }
      dialog3?.show()
    }


    private fun selectCountry(country: MariSubCountrys) {
        // Clearing first keeps items from the previous country out of the list.
        adapter.clear()
        viewModel?.countrySelection?.countries = country
        if ((country?.payments?.size?:0) > 0 ) {
           filterCommodities(country.payments)
            // The first listed payment becomes the default. If nothing matches, paymentModel keeps
            // its previous value.
            if (adapter.itemCount > 0) {
                viewModel?.countrySelection?.paymentModel = adapter.getItem(0)
            }
        }
    }


    /**
     * Each payment's commodity list is replaced by a one-item list, and the payment is kept only
     * if a match exists. The replacement is stored in payMethod, so a later pass over the same
     * country filters the already narrowed list.
     */
    private fun filterCommodities(payments: List<MariSubPayMentModel>?) {
        payments?.forEach {paymentModel->
            // the last commodity with the selected level wins
            var selectedComgoodies = paymentModel.commodities?.findLast {
                it?.level == selectedCommodity?.level
            }
            if (selectedComgoodies != null) {
                paymentModel.commodities = mutableListOf(selectedComgoodies)
                adapter.addItem(paymentModel)
            }
        }
    }

    fun getPayMethod(): MariSubPayMethod? = payMethod

    fun setPayMethod(payMethod: MariSubPayMethod?) {
        this.payMethod = payMethod
    }

    override fun getLayoutId(arguments: Bundle?): Int = R.layout.mari_dialog_fragment_vip_pay_select


    override fun getVariableId(): Int = BR.viewModel

    override fun setupView() {
        // Missing or empty argument strings give empty or null values. A null payMethod leads to
        // loadPayMethod.
        viewModel?.sourceTag = requireArguments().getString("remote_user_uid", "")
        viewModel?.robotInfo = (GsonUtils.fromJson(requireArguments().getString("base_robot_point"), MariRobotInfoModel::class.java))
        val goods = requireArguments().getString("goods")
        val method = requireArguments().getString("pay_method")
        selectedCommodity = GsonUtils.fromJson(goods, MariSubCommoditie::class.java)
        payMethod = GsonUtils.fromJson(method, MariSubPayMethod::class.java)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // Adds a 10 dp gap between payment rows.
        requireView().findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(SpaceItemDecoration(1, DensityUtils.dpToPx(requireContext(), 10.0f), false))
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        // Gives the adapter this dialog's view model, which holds countrySelection and drives the
        // order flow.
        adapter.setViewModel(viewModel)
        if (payMethod == null) {
            loadPayMethod()
        } else {
            loadPayments()
        }


    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Each order result with an oid starts payment for that order in the host activity.
        viewModel?.results?.orderResult?.observe(this, Observer { order ->
            order?.let {
                viewModel?.pay(requireActivity(), it?.oid.toString())
            }
        })
        // Any new intState value opens the country picker; the value itself is ignored.
        viewModel?.results?.intState?.observe(this, Observer { country ->
            showCountryDialog()
        })
    }

    override fun onPreCreate() {
        // Registered before creation so that a "pay_web_close" event closes this dialog while it
        // is alive.
        LiveEventBus.get<Any>("pay_web_close").observe (this,androidx.lifecycle.Observer{
            dismiss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isBottomAligned(): Boolean  = true
}
