/*
 * Area data for user details: a country and a path, both defaulting to empty strings.
 */
package com.dralalin.modulemaridetails.data.model

class MariAreaInfoModel {
    var country: String = ""
    var path: String = ""
}
