/*
 * Binds one intro row whose root is itself the EditText. setVariable stores the position, item and
 * view model, then invalidates. bind makes only position 0 focusable and shows the item's text, or
 * an empty field when there is no item. The constructor's text watcher copies typing on row 0 into
 * introText, and its click listener copies the current text of any row that has an item.
 */
package app.mine.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import app.core.base.databinding.RebindingBinding;
import app.introduction.viewmodel.IntroductionViewModel;
import com.dralalin.modulemarimine.data.model.MariIntroductionBean;
import mine.databinding.BR;

/**
 * One intro row (mari_item_introduction_layout): shows the intro's text. The first row is the
 * intro being edited and can be typed in; a tap on any other row picks its text. Either way the
 * text goes to the view model's introText.
 */
public class ItemIntroductionBinding extends RebindingBinding {
    public final EditText textView;
    public Integer mPosition;
    public MariIntroductionBean mItem;
    public IntroductionViewModel mViewModel;

    public ItemIntroductionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textView = (EditText) root;
        root.setTag(null);
        setRootTag(root);
        textView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // The focus check keeps text set by bind from being written back, because only a
                // focused row 0 counts. Rows 1 and up never write through the watcher. mPosition
                // is null-checked before it is unboxed.
                if (mViewModel != null && mPosition != null && mPosition == 0 && textView.hasFocus()) {
                    mViewModel.getIntroText().set(s.toString());
                }
            }
        });
        textView.setOnClickListener(v -> {
            if (mViewModel != null && mItem != null) mViewModel.getIntroText().set(textView.getText().toString());
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.position) mPosition = (Integer) variable;
        else if (variableId == BR.item) mItem = (MariIntroductionBean) variable;
        else if (variableId == BR.viewModel) mViewModel = (IntroductionViewModel) variable;
        else return false;
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        // Position 0 is editable; a null or any other position is not.
        boolean editable = mPosition != null && mPosition == 0;
        textView.setFocusable(editable);
        textView.setFocusableInTouchMode(editable);
        textView.setText(mItem != null ? mItem.getText() : null);
    }
}
