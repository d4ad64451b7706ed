// Stand-in for the AIHelp SDK's init callback, written for this project.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
