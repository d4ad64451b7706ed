// Stand-in for the app's REST backend (AppConfig.baseUrl), written for this project: one account
// as the server keeps it in memory. Field names follow the app's MariUserInfo where they overlap.
package server;

import com.google.gson.JsonObject;

public class User {
    /** MariUserInfo login systems; 14 for name + password accounts is a guess. */
    public static final int LOGIN_FACEBOOK = 3;
    public static final int LOGIN_GOOGLE = 4;
    public static final int LOGIN_ACCOUNT = 14;

    public int uid;
    /** Name + password accounts; null for third-party accounts. */
    public String loginName;
    public String password;
    /** Third-party accounts: platform ("facebook", "googlepuls") and the id there. */
    public String platform;
    public String thirdId;

    public String nickname = "";
    public String portrait = "";
    /** 0 = girl, 1 = boy (MariUserInfo). */
    public int gender;
    /** Timestamp in milliseconds, 0 if unknown (MariUserInfo.birthday). */
    public long birthday;
    public int loginSystem;
    /** A host the users can call (seeded). */
    public boolean host;
    public long createdAt = System.currentTimeMillis();
    /** Chat (RongCloud) and RTM tokens, new with each login. */
    public String rcToken;
    public String rtmToken;
    /** Any other fields the seed file gives this user, kept for later endpoints. */
    public JsonObject extra = new JsonObject();

    @Override
    public String toString() {
        return "User(uid=" + uid + ", loginName=" + loginName + ", platform=" + platform
                + ", thirdId=" + thirdId + ", nickname=" + nickname + ", host=" + host + ")";
    }
}
