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
    /** A host the users can call (seeded); MariUserInfo.auth 2. */
    public boolean host;
    /** MariBalances: diamonds left and the total ever bought. */
    public long remainDiamonds;
    public long totalInpour;
    /** MariSubsInfo: VIP level and end (ms); valid while subsEnd is in the future. */
    public int subsLevel;
    public long subsEnd;
    public String intro;
    /** Area (MariAreaInfoModel country and flag path). */
    public String country = "";
    public String flag = "";
    /** Hosts: diamonds a minute of a call, the card's video or picture, fans seeded before any follow. */
    public int charge;
    public String cover = "";
    public int likeCount;
    public double connectRate;
    public boolean isNew;
    public boolean dnd;
    /** Presence: seeded online, in a call, and the last request time (ms) of login or heartbeat. */
    public boolean online;
    public boolean inCall;
    public long lastActive;
    /** Created by login or register here (not seeded). */
    public boolean created;
    /** Firebase push token; the attribution reports (base/statistic/af). */
    public String pushToken;
    public String afInfo;
    public String priceCurrency;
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
