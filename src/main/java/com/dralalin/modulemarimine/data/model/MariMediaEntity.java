/*
 * Holds one media item's data as public mutable fields with plain accessors: URLs for the media
 * and its cover, a type string, timestamps, like and play counts, lock and pay state, and a
 * diamond price. It carries ObjectBox's @Entity annotation and implements Serializable, so
 * instances can go through Java serialization. No accessor checks or changes its value, so reading
 * a field directly gives the same result as calling its getter.
 */
package com.dralalin.modulemarimine.data.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class MariMediaEntity implements Serializable {
    public String url;
    public String cover;
    public String type;
    /**
     * Starts as an empty string rather than null, unlike updatedAt, so reading it before any set
     * gives "" instead of null.
     */
    public String createdAt = "";
    public String updatedAt;
    /**
     * Both selection flags start false and are independent; setting one does not touch the other.
     */
    public boolean selected = false;
    public boolean selectVideo = false;
    public boolean pay;
    public int userId;
    public long id;
    public int diamonds;
    public int unlockCount;

    /**
     * Kept as text with a default of "", so callers must parse it before doing any arithmetic with
     * it.
     */
    public String likeCount = "";
    public int uid;
    public boolean locked;

    /**
     * The field name keeps the "is" prefix, so its accessors are setLoadup and isLoadup rather
     * than setIsLoadup.
     */
    public boolean isLoadup;

    public boolean isPhoneOrVideo() {
        return phoneOrVideo;
    }

    public void setPhoneOrVideo(boolean phoneOrVideo) {
        this.phoneOrVideo = phoneOrVideo;
    }

    public boolean phoneOrVideo;
    public int playCount;
    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public boolean isSelectVideo() {
        return selectVideo;
    }

    public void setSelectVideo(boolean selectVideo) {
        this.selectVideo = selectVideo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the same locked field as isLocked below; the two getters are interchangeable.
     */
    public boolean getLocked() {
        return locked;
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    public void setUnlockCount(int unlockCount) {
        this.unlockCount = unlockCount;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Stores the string as given, with no check that it holds a number.
     */
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }


    public void setLoadup(boolean loadup) {
        isLoadup = loadup;
    }

    public boolean isLoadup() {
        return isLoadup;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
