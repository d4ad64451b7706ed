/*
 * Holds the Google account data that is sent to login; gender defaults to "male" and every field
 * is nullable.
 */
package com.dralalin.modulemarilogin.data.model

class MariGoogleLoginModel {
    var id: String?="";
    var platform: String?="";
    var token: String?="";
    var nickname: String?="";
    var gender: String?="male";
    var cover: String?="";
    var birthday: String?=""
}
