/*
 * Maps layout ids to ViewDataBinding classes. LAYOUT_IDS turns a layout id into a local index from
 * 1 to 17, and getDataBinder switches on that index, checking the root view's tag before
 * constructing the matching binding. getLayoutId goes the other way, from a tag to a layout id.
 * Layouts missing from LAYOUT_IDS give null or 0, which leaves them to the mappers listed by
 * collectDependencies. convertBrIdToString resolves variable ids to names by reflection over BR.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;

import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.common.CommonDataBinderMapper;

import app.recharge.binding.DiamondRechargeBindingImpl;
import app.recharge.binding.CommodityItemBindingImpl;
import app.recharge.binding.PaymentMethodBindingImpl;
import app.recharge.binding.SubPaymentMethodBindingImpl;
import app.recharge.binding.PayItemBindingImpl;
import app.recharge.binding.VipDialogBindingImpl;
import app.recharge.binding.DialogFragmentVipPaySelectBinding;
import app.recharge.binding.DialogListItemCountryBinding;
import app.recharge.binding.DialogListItemSubCountryBinding;
import app.recharge.binding.DialogVipItemBinding;
import app.recharge.binding.FragmentGiftDiamondsBinding;
import app.recharge.binding.ItemDiamondsChildBinding;
import app.recharge.binding.RechargeItemBinding;
import app.recharge.binding.ActivityVipRechargeBinding;
import app.recharge.binding.CommodityCardBindingImpl;
import app.recharge.binding.RechargeListBindingImpl;
import app.recharge.binding.PayPageBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class RechargeDataBinderMapper extends DataBinderMapper {

	/**
	 * Keys are layout ids and values are indexes 1..17. SparseIntArray.get returns 0 for an absent
	 * key, so every lookup below treats a value <= 0 as a layout this mapper does not know.
	 */
	public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(17);

	static {
		// Keys must be distinct, since a second put for the same id replaces the first. Each index
		// must also match a case in getDataBinder; otherwise the single-view method returns null
		// for that layout.
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_activity_diamonds, 1);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_activity_vip_recharge, 2);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_diamonds_item, 3);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_fragment_diamonds, 4);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_fragment_pay_select, 5);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_fragment_vip_pay, 6);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_fragment_vip_pay_select, 7);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_list_item_country, 8);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_list_item_sub_country, 9);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_dialog_vip_item, 10);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_fragment_gift_diamonds, 11);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_item_diamonds_child, 12);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_item_diamonds_vp_recyclerview, 13);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_item_gift_diamonds_recharge, 14);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_item_pay_select, 15);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_item_vip_pay_select, 16);
		LAYOUT_IDS.put(com.dralalin.marilive.R.layout.mari_item_vip_recyclerview, 17);
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// A new list is built on each call, holding the androidx baseAdapters mapper and then
		// CommonDataBinderMapper, which the data binding framework also consults for layouts not
		// handled here.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
		result.add(new DataBinderMapperImpl());
		result.add(new CommonDataBinderMapper());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// Example: a view from mari_item_pay_select gives 15. A layout id unknown here gives 0 and
		// goes straight to the final null, so another mapper can bind it.
		int localizedLayoutId = LAYOUT_IDS.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = view.getTag();
			// The tag test runs before the switch, so a known layout whose root has no tag throws
			// RuntimeException instead of returning null.
			if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
			// Each case accepts only a tag equal to "layout/<name>_0"; any other tag, a different
			// suffix included, throws IllegalArgumentException that names the received tag.
			// Example: index 5 needs exactly "layout/mari_dialog_fragment_pay_select_0" and yields
			// PayPageBindingImpl.
			switch (localizedLayoutId) {
				case  1: {
					if ("layout/mari_activity_diamonds_0".equals(tag)) {
						// Binding class names do not follow layout names, and this switch is what
						// pairs them: mari_activity_diamonds gets DiamondRechargeBindingImpl, and
						// mari_item_vip_recyclerview gets PayItemBindingImpl.
						return new DiamondRechargeBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_activity_diamonds is invalid. Received: " + tag);
				}
				case  2: {
					if ("layout/mari_activity_vip_recharge_0".equals(tag)) {
						return new ActivityVipRechargeBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_activity_vip_recharge is invalid. Received: " + tag);
				}
				case  3: {
					if ("layout/mari_dialog_diamonds_item_0".equals(tag)) {
						return new CommodityCardBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_diamonds_item is invalid. Received: " + tag);
				}
				case  4: {
					if ("layout/mari_dialog_fragment_diamonds_0".equals(tag)) {
						return new RechargeListBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_fragment_diamonds is invalid. Received: " + tag);
				}
				case  5: {
					if ("layout/mari_dialog_fragment_pay_select_0".equals(tag)) {
						return new PayPageBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_fragment_pay_select is invalid. Received: " + tag);
				}
				case  6: {
					if ("layout/mari_dialog_fragment_vip_pay_0".equals(tag)) {
						return new VipDialogBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_fragment_vip_pay is invalid. Received: " + tag);
				}
				case  7: {
					if ("layout/mari_dialog_fragment_vip_pay_select_0".equals(tag)) {
						return new DialogFragmentVipPaySelectBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_fragment_vip_pay_select is invalid. Received: " + tag);
				}
				case  8: {
					if ("layout/mari_dialog_list_item_country_0".equals(tag)) {
						return new DialogListItemCountryBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_list_item_country is invalid. Received: " + tag);
				}
				case  9: {
					if ("layout/mari_dialog_list_item_sub_country_0".equals(tag)) {
						return new DialogListItemSubCountryBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_list_item_sub_country is invalid. Received: " + tag);
				}
				case  10: {
					if ("layout/mari_dialog_vip_item_0".equals(tag)) {
						return new DialogVipItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_dialog_vip_item is invalid. Received: " + tag);
				}
				case  11: {
					if ("layout/mari_fragment_gift_diamonds_0".equals(tag)) {
						return new FragmentGiftDiamondsBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_fragment_gift_diamonds is invalid. Received: " + tag);
				}
				case  12: {
					if ("layout/mari_item_diamonds_child_0".equals(tag)) {
						return new ItemDiamondsChildBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_item_diamonds_child is invalid. Received: " + tag);
				}
				case  13: {
					if ("layout/mari_item_diamonds_vp_recyclerview_0".equals(tag)) {
						return new RechargeItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_item_diamonds_vp_recyclerview is invalid. Received: " + tag);
				}
				case  14: {
					if ("layout/mari_item_gift_diamonds_recharge_0".equals(tag)) {
						return new CommodityItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_item_gift_diamonds_recharge is invalid. Received: " + tag);
				}
				case  15: {
					if ("layout/mari_item_pay_select_0".equals(tag)) {
						return new PaymentMethodBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_item_pay_select is invalid. Received: " + tag);
				}
				case  16: {
					if ("layout/mari_item_vip_pay_select_0".equals(tag)) {
						return new SubPaymentMethodBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_item_vip_pay_select is invalid. Received: " + tag);
				}
				case  17: {
					if ("layout/mari_item_vip_recyclerview_0".equals(tag)) {
						return new PayItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for mari_item_vip_recyclerview is invalid. Received: " + tag);
				}
			}
		}
		// Reached only for a layout id absent from LAYOUT_IDS or an index with no case.
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A null or empty array, or an unknown layout, returns null before any view is touched, so
		// views[0] is read only when it exists. A null tag on views[0] then throws
		// RuntimeException.
		if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0) {
			return null;
		}
		final Object tag = views[0].getTag();
		if (tag == null) {
			throw new RuntimeException("view must have a tag");
		}
		// No layout here is bound through the array form, so a tagged first view still yields
		// null.
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		// A tag "layout/<name>_0" names its layout; 0 when it is none of this module's.
		if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
		try {
			// substring(7, length - 2) drops the 7-character "layout/" and the 2-character "_0",
			// so "layout/mari_item_pay_select_0" becomes "mari_item_pay_select", and its public
			// static field in R.layout supplies the id. The checks above guarantee a length of at
			// least 9, so the bounds never cross.
			int id = com.dralalin.marilive.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
			// A name that exists in R.layout but was never put into LAYOUT_IDS gets 0 here, so
			// layouts of other modules still return 0.
			return LAYOUT_IDS.get(id) > 0 ? id : 0;
		} catch (ReflectiveOperationException e) {
			// A missing field (NoSuchFieldException) and a refused access (IllegalAccessException)
			// both arrive here as ReflectiveOperationException and give 0.
			return 0;
		}
	}

	@Override
	public String convertBrIdToString(int localId) {
		// Scans every public field of BR linearly on each call. getFields returns fields in no
		// guaranteed order, so if two fields held the same value, which name comes back is not
		// fixed.
		for (java.lang.reflect.Field field : BR.class.getFields()) {
			// An unreadable field is skipped and the scan continues.
			try {
				if (field.getInt(null) == localId) return field.getName();
			} catch (IllegalAccessException ignored) {
			}
		}
		// Returned when no field of BR holds localId.
		return null;
	}
}
