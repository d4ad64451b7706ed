package app.recharge.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVipRechargeBinding extends StaticBinding {
    public ActivityVipRechargeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
