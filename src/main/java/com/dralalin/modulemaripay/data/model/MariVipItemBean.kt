/*
 * Holds three nullable strings for one VIP item, all set through the constructor.
 */
package com.dralalin.modulemaripay.data.model

class MariVipItemBean(
        var cid: String?,
        var validity: String?,
        var average: String?) {}
