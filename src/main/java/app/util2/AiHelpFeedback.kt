/*
 * Routes users to support. When a stored flag equals 1, a click on the floating feedback button
 * opens AIHelp's FAQ sections, and user details are pushed to AIHelp before each AIHelp screen
 * opens; otherwise the click navigates to the in-app "/message/feedback" route. showFeedbackFloat
 * inflates that button into the activity's content frame with a tag, and setFeedbackVisible later
 * finds it by the same tag. The flag is read once, on first use, and kept for the life of the
 * process.
 */
package app.util2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.core.device.DeviceInfo
import app.db.store.UserInfoStore
import app.util.store.KvStore
import com.alibaba.android.arouter.launcher.ARouter
import net.aihelp.config.ConversationConfig
import net.aihelp.config.FaqConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.ConversationIntent
import net.aihelp.config.enums.ShowConversationMoment
import net.aihelp.init.AIHelpSupport
import org.json.JSONObject

object AiHelpFeedback {

    val instance get() = this

    object AiHelpEnabledCheck {
        fun isAiHelpShown(): Boolean {
            // Any stored value other than 1 counts as disabled.
            return KvStore.getInt("sp_is_ai_help_show") == 1
        }
    }

    /**
     * Lazy, so a change to the stored flag after the first check is not seen until the process
     * restarts.
     */
    private val aiHelpEnabled by lazy { AiHelpEnabledCheck.isAiHelpShown() }

    /**
     * One shared listener instance is attached to every inflated feedback view.
     */
    object FeedbackClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (isAiHelpEnabled()) {
                showAllFaqSections()
            } else {
                ARouter.getInstance().build("/message/feedback").navigation()
            }
        }
    }

    fun findContentLayout(activity: AppCompatActivity): FrameLayout? {
        return try {
            // android.R.id.content is the frame holding the views set by setContentView; a failed
            // lookup yields null, and callers then do nothing.
            activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun createFeedbackView(activity: AppCompatActivity): View {
        // Inflated without a parent, so its layout params come only from
        // createFeedbackLayoutParams.
        return LinearLayout.inflate(activity, R.layout.mari_feedback_layout, null).apply {
            setOnClickListener(FeedbackClickListener)
        }
    }

    fun createFeedbackLayoutParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Pinned to the bottom-end corner; the other margins keep the fresh params' zero
            // defaults, and only the bottom gets 80dp converted to pixels.
            gravity = Gravity.BOTTOM or Gravity.END
            setMargins(
                marginStart,
                topMargin,
                marginEnd,
                DensityUtils.dpToPx(context, 80f)
            )
        }
    }

    fun showAllFaqSections() {
        val faqBuilder = FaqConfig.Builder()
        val conversationBuilder = ConversationConfig.Builder()

        // The FAQ screen keeps the conversation entry visible, and that conversation opens with
        // human support as its intent.
        faqBuilder.setShowConversationMoment(ShowConversationMoment.ALWAYS)
        conversationBuilder.setAlwaysShowHumanSupportButtonInBotPage(true)
        conversationBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT)

        updateUserInfo()

        faqBuilder.setConversationConfig(conversationBuilder.build())
        AIHelpSupport.showAllFAQSections(faqBuilder.build())
    }

    fun showConversation() {
        val builder = ConversationConfig.Builder().apply {
            setAlwaysShowHumanSupportButtonInBotPage(true)
            setConversationIntent(ConversationIntent.HUMAN_SUPPORT)
        }
        updateUserInfo()
        AIHelpSupport.showConversation(builder.build())
    }

    fun showFeedbackFloat(activity: AppCompatActivity) {
        val contentLayout = findContentLayout(activity)
        val feedbackView = createFeedbackView(activity).apply {
            layoutParams = createFeedbackLayoutParams(activity)
            // This tag is the key setFeedbackVisible searches for, so both must stay equal.
            tag = "FeedBackFloat"
        }
        contentLayout?.addView(feedbackView)
    }

    fun updateUserInfo() {
        val user = UserInfoStore.getUserInfo()
        val customData = JSONObject()

        customData.apply {
            // org.json drops a key whose value is null, so with no stored user VIP and isCreated
            // are left out of the custom data.
            put("VIP", user?.subsInfo?.isValid())
            put("userInfo", DeviceInfo.getUserAgent())
            put("isCreated", user?.created)
        }

        val userConfig = UserConfig.Builder().apply {
            setUserId(user?.uid.toString())
            setUserName(user?.nickname)
            setCustomData(customData.toString())
        }.build()

        AIHelpSupport.updateUserInfo(userConfig)
    }

    fun setFeedbackVisible(activity: AppCompatActivity, visible: Boolean) {
        // Only the first tagged view found is changed; GONE also frees its layout space.
        findContentLayout(activity)?.findViewWithTag<View>("FeedBackFloat")?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun onVisibilityChanged(visible: Boolean) {
    }

    fun isAiHelpEnabled(): Boolean = aiHelpEnabled
}
