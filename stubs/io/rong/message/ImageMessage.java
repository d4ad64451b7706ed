// Stand-in for RongCloud IMLib's image message (not served), written for this project: the local,
// thumbnail and uploaded (remote) uris of a picture.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String extra;

    public ImageMessage() { }

    public ImageMessage(byte[] data) {
        JSONObject json = decodeJson(data, this);
        thumUri = uri(json.optString("thumUri", null));
        remoteUri = uri(json.optString("imageUri", null));
        full = json.optBoolean("isFull");
        extra = json.optString("extra", null);
    }

    private static Uri uri(String s) { return s == null ? null : Uri.parse(s); }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri uri) { thumUri = uri; }
    public Uri getLocalUri() { return localUri; }
    public void setLocalUri(Uri uri) { localUri = uri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri uri) { remoteUri = uri; }
    public boolean isFull() { return full; }
    public void setFull(boolean full) { this.full = full; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Sends the thumbnail as a uri string under "thumUri" in this stub; RongCloud's image
            // message carries the thumbnail picture itself, Base64-encoded, under "content".
            json.putOpt("thumUri", thumUri == null ? null : thumUri.toString());
            json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.put("isFull", full);
            json.putOpt("extra", extra);
        } catch (JSONException ignored) {
        }
        return encodeJson(json, this);
    }
}
