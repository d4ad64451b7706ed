// Stand-in for RongCloud IMLib (not served), written for this project: the base of every message
// type; a type encodes itself to JSON bytes and is rebuilt from them by its byte[] constructor.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() { return userInfo; }

    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) json.put("portrait", userInfo.getPortraitUri().toString());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id", null);
        if (id == null) return null;
        String portrait = json.optString("portrait", null);
        return new UserInfo(id, json.optString("name", null), portrait == null ? null : Uri.parse(portrait));
    }

    /** The JSON that text-like types share: content, extra and user. */
    protected static byte[] encodeJson(JSONObject json, MessageContent content) {
        try {
            if (content.getJSONUserInfo() != null) json.put("user", content.getJSONUserInfo());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    protected static JSONObject decodeJson(byte[] data, MessageContent content) {
        try {
            JSONObject json = new JSONObject(new String(data, java.nio.charset.StandardCharsets.UTF_8));
            if (json.has("user")) content.setUserInfo(content.parseJsonToUserInfo(json.getJSONObject("user")));
            return json;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override public int describeContents() { return 0; }

    /**
     * Writes nothing in this stub, and no message type here overrides it, so a parcelled message
     * carries none of its fields; RongCloud's message types write theirs.
     */
    @Override public void writeToParcel(android.os.Parcel dest, int flags) { }
}
