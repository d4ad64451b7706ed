/*
 * Holds an area's title, path and country code, each empty by default.
 */
package com.dralalin.modulemarihome.data.model

class MariAreaModel {
    var title = ""
    var path = ""
    var countryCode: String = ""
}
