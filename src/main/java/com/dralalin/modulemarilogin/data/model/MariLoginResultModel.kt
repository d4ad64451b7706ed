/*
 * Holds a login response, which LoginResultObserver saves as the session. The numeric fields
 * default to 0 and the rest to null.
 */
package com.dralalin.modulemarilogin.data.model

import com.dralalin.libmaribase.data.model.MariRCToken

class MariLoginResultModel {
    var token: String?=null;
    var newCreated: Boolean=false;
    var jpushAlias: String?=null;
    var portrait: String?=null;
    var nickname: String?=null;
    var uid: Int=0;
    var expire: Long=0;
    var appkey: String?=null;
    var RCToken: MariRCToken?=null;
    var RTMToken: String?=null;
}
