/*
 * Holds a user id, a total fee and a MariPayInfoBean in public fields, with plain getters and
 * setters that store and return them unchanged.
 */
package com.dralalin.modulemaripay.data.model;

public class MariOrderIdEntity {


    /**
     * A boxed Long, so it can be null, unlike totalFee, which defaults to 0.
     */
    public Long uid;
    public int totalFee;






    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setPayInfo(MariPayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public MariPayInfoBean getPayInfo() {
        return payInfo;
    }


    public MariPayInfoBean payInfo;




}
