/*
 * Mutable goods record: name and icon strings, four integers defaulting to zero.
 */
package com.dralalin.modulemarimine.data.model

class MariGoodsModel {
    var name:String = ""

    var icon:String = ""

    var level:Int = 0

    var day:Int = 0

    var price:Int = 0

    var value:Int = 0
}
