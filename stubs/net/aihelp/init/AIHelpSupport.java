// Stand-in for the AIHelp customer-support SDK, written for this project: the SDK is a remote
// service that can't be had here. It keeps what it is given and shows nothing.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public final class AIHelpSupport {

    private static String appId;

    private AIHelpSupport() {
    }

    public static void init(Context context, String appKey, String domain, String appId) {
        AIHelpSupport.appId = appId;
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        if (appId != null) callback.onAIHelpInitialized();
    }

    public static void showAllFAQSections(FaqConfig config) {
        Log.i("AIHelp", "FAQ sections requested (stand-in, nothing shown)");
    }

    public static void showConversation(ConversationConfig config) {
        Log.i("AIHelp", "conversation requested (stand-in, nothing shown)");
    }

    public static void updateUserInfo(UserConfig config) {
    }
}
