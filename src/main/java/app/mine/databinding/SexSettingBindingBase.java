/*
 * Holds references to the views of a two-option choice screen (a toolbar, two row layouts, two
 * radio buttons and their labels) plus a bindable DndViewModel slot, on top of ViewDataBinding.
 * The constructor passes the component, root and observed-field count up first, then sets each
 * final view field once; mViewModel stays null until assigned.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.introduction.viewmodel.DndViewModel;
import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class SexSettingBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout boyLayout;

    @NonNull
    public final ConstraintLayout girlLayout;

    @Bindable
    public DndViewModel mViewModel;

    @NonNull
    public final AppCompatRadioButton rbBoy;

    @NonNull
    public final AppCompatRadioButton rbGirl;

    @NonNull
    public final MariIToolbar tlSexTitle;

    @NonNull
    public final TextView tvPersionBoy;

    @NonNull
    public final TextView tvPersionGirl;

    /**
     * Views are passed by position in the order declared here; mViewModel is not a parameter.
     */
    public SexSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout boyLayout, ConstraintLayout girlLayout,
            AppCompatRadioButton rbBoy, AppCompatRadioButton rbGirl, MariIToolbar tlSexTitle,
            TextView tvPersionBoy, TextView tvPersionGirl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boyLayout = boyLayout;
        this.girlLayout = girlLayout;
        this.rbBoy = rbBoy;
        this.rbGirl = rbGirl;
        this.tlSexTitle = tlSexTitle;
        this.tvPersionBoy = tvPersionBoy;
        this.tvPersionGirl = tvPersionGirl;
    }
}
