/*
 * Single shared constant: 35 × 60 × 1000 = 2,100,000 milliseconds.
 */
package com.dralalin.modulemaripay.data.model

object PendingEffectiveTime {

    /**
     * 有效时长：35 分钟（毫秒）
     */
    const val effectiveTime = 35 * 60 * 1000L
}
