/*
 * Holds one tip event as seven public fields, each with a getter and setter that read or write the
 * field directly with no checks. Code that uses the fields and code that uses the accessors
 * therefore see the same values.
 */
package com.dralalin.libmaribase.data.model;

public class MariLuckyGiftTipsEvent {

    public int contentType;
    public String nickname;
    public String portrait;
    public int awardmult;
    public int awardDiamonds;
    public String iconUrl;
    /**
     * Starts false. It is read through isShow() and written through setShow(boolean), the bean
     * naming for a boolean property.
     */
    public boolean isShow;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getAwardmult() {
        return awardmult;
    }

    public void setAwardmult(int awardmult) {
        this.awardmult = awardmult;
    }

    public int getAwardDiamonds() {
        return awardDiamonds;
    }

    public void setAwardDiamonds(int awardDiamonds) {
        this.awardDiamonds = awardDiamonds;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


}
