/*
 * Declares the binding for the diamond recharge screen. It holds a constraint layout, an image, a
 * toolbar, two text views and a RecyclerView, all fixed at construction. viewModel holds the pay
 * view model, which the subclass reads for the country name and for the click action on
 * chooseCountryView.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.order2.MariPayViewModel;

import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class DiamondRechargeBinding extends ViewDataBinding {
   public final ConstraintLayout rootLayout;

   public final ImageView headerImage;

   public final MariIToolbar toolbar;

   public final TextView chooseCountryView;

   public final RecyclerView diamondsList;

   public final TextView rechargeView;

   /**
    * Set through the viewModel variable. A change rebinds chooseCountryView's text and click
    * action.
    */
   public MariPayViewModel viewModel;

   public DiamondRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
       ConstraintLayout rootLayout, ImageView headerImage, MariIToolbar toolbar,
       TextView chooseCountryView, RecyclerView diamondsList, TextView rechargeView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.headerImage = headerImage;
      this.toolbar = toolbar;
      this.chooseCountryView = chooseCountryView;
      this.diamondsList = diamondsList;
      this.rechargeView = rechargeView;
   }
}
