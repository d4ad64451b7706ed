package com.dralalin.modulemaripay.data.model

/**
 * How an order is paid outside the app: the page the user pays on.
 */
class MariPayInfoBean {
    var url: String? = null
}
