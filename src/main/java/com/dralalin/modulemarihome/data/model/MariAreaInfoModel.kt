/*
 * Holds a country and a path, both nullable and null by default.
 */
package com.dralalin.modulemarihome.data.model

class MariAreaInfoModel {
    var country: String? = null
    var path: String? = null
}
