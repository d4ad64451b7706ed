/*
 * Holds typed references to the views of a settings screen (a language label, a toolbar, a content
 * list and several tappable rows) plus a bindable SettingViewModel slot, on top of the data
 * binding ViewDataBinding base. A subclass finds the views and hands them to the single
 * constructor. The constructor first passes the binding component, root and observed-field count
 * up to ViewDataBinding, then fills each final field once.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.introduction.viewmodel.SettingViewModel;
import com.dralalin.libmaribase.widget.MariIToolbar;

public abstract class PersonSettingBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cLamguage;

    @NonNull
    public final ConstraintLayout cLersionAccount;

    @NonNull
    public final ConstraintLayout cLersionInformation;

    @NonNull
    public final ConstraintLayout cLersionPrivacy;

    @NonNull
    public final ConstraintLayout cLrateTheApp;

    @NonNull
    public final ConstraintLayout cLsettingsOfServic;

    @NonNull
    public final ConstraintLayout cLupdate;

    @NonNull
    public final LinearLayout llSettingContent;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final MariIToolbar tlMariMineTitle;

    @Bindable
    public SettingViewModel mViewModel;

    public PersonSettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout cLamguage, ConstraintLayout cLersionAccount,
            ConstraintLayout cLersionInformation, ConstraintLayout cLersionPrivacy,
            ConstraintLayout cLrateTheApp, ConstraintLayout cLsettingsOfServic,
            ConstraintLayout cLupdate, LinearLayout llSettingContent, TextView tvLanguage,
            MariIToolbar tlMariMineTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cLamguage = cLamguage;
        this.cLersionAccount = cLersionAccount;
        this.cLersionInformation = cLersionInformation;
        this.cLersionPrivacy = cLersionPrivacy;
        this.cLrateTheApp = cLrateTheApp;
        this.cLsettingsOfServic = cLsettingsOfServic;
        this.cLupdate = cLupdate;
        this.llSettingContent = llSettingContent;
        this.tvLanguage = tvLanguage;
        this.tlMariMineTitle = tlMariMineTitle;
    }
}
