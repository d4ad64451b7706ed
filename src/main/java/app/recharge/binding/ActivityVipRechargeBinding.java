package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.pay.order2.VipViewModel;

/**
 * The VIP screen: its confirm button buys the picked plan through the view model's actions.
 */
public class ActivityVipRechargeBinding extends StaticBinding {
    public ActivityVipRechargeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean set = super.setVariable(variableId, variable);
        View confirm = getRoot().findViewWithTag("binding_1");
        if (viewModel != null) confirm.setOnClickListener(v -> ((VipViewModel) viewModel).getPaymentActions().getConfirmAction().invoke());
        return set;
    }
}
