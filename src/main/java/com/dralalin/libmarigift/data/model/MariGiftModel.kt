/*
 * A gift record marked with ObjectBox's @Entity for persistence. Every constructor parameter has a
 * default, so it can be created without arguments; quantity starts at 1, the other numbers at 0
 * and the strings at null.
 */
package com.dralalin.libmarigift.data.model

import io.objectbox.annotation.Entity

@Entity
class MariGiftModel(
        /**
         *  礼物id
         */
        var id: Long = 0,
        var uid: Int = 0,
        /**
         *  礼物名称
         */
        var name: String? = null,
        /**
         *  礼物价格(钻石)
         */
        var diamonds: Int = 0,
        /**
         * 礼物icon
         */
        var icon: String? = null,
        /**
         *  礼物数量
         */
        var quantity: Int = 1,
        /**
         *  礼物描述
         */
        var message: String? = null,
        /**
         * 礼物id
         */
        var gid: Int = 0,
        /**
         * 礼物类型
         */
        var type: Int = 0,
        /**
         * 礼物道具动画
         */
        var animEffectUrl: String? = null,
        var progress: Int = 0,
        var audioUrl: String? = null,
        var giftType: Int = 0,
        /**
         * 礼物赠送记录ID
         */
        var giftlogid: Int = 0) {
        /**
         * Prints only id, uid, name, diamonds, icon, quantity, message, gid and animEffectUrl,
         * under the label Gift.
         */
        override fun toString(): String {
                return "Gift(id=$id, uid=$uid, name=$name, diamonds=$diamonds, icon=$icon, quantity=$quantity, message=$message, gid=$gid, animEffectUrl=$animEffectUrl)"
        }

}
