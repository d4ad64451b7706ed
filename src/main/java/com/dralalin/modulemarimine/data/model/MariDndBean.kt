/*
 * Holds one mutable boolean flag, isDND, which starts as false.
 */
package com.dralalin.modulemarimine.data.model

class MariDndBean {
    var isDND:Boolean = false
}
