/*
 * Introduction record whose eight constructor properties are all mutable, with Long timestamps.
 */
package com.dralalin.modulemarimine.data.model

class MariIntroductionBean(
    var mlid:Int,
    var userId:Int,
    var text:String,
    var type:Int,
    var limits:Int,
    var extra:String,
    var updatedAt:Long,
    var createdAt:Long
) {

}
