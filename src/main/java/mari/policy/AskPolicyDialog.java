/*
 * Shows a one-time policy dialog until the user presses its button, and remembers that press in
 * KvStore under a boolean key.
 */
package mari.policy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.store.KvStore;

public class AskPolicyDialog extends Dialog {
    //记录已经看过
    private static final String KEY_ASK_POLICY_DONE = "AskPolicyDone";

    public AskPolicyDialog(Context context) {
        super(context, StyleRes.Mari_Dialog_width_90);
    }

    public static void showIfNeeded(Context context) {
        // Reads the stored flag with a default of false, so on a first run with nothing stored the
        // dialog is shown.
        boolean has = KvStore.INSTANCE.getBoolean(KEY_ASK_POLICY_DONE, false);
        if (!has) {
            new AskPolicyDialog(context).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.mari_layout_dialog_ask_policy);

        // Dismissing by an outside touch does not store the flag, so showIfNeeded shows the dialog
        // again next time.
        setCanceledOnTouchOutside(true);
        setupListeners();
    }

    public final void setupListeners() {
        ((TextView) findViewById(IdRes.tv_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KvStore.INSTANCE.putBoolean(KEY_ASK_POLICY_DONE, true);
                dismiss();
            }
        });
    }
}
