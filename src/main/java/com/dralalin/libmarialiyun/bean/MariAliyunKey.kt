package com.dralalin.libmarialiyun.bean

/** An upload key of base/oss/upload/apply: the OSS endpoint and bucket, the key's expiry ("-1": no upload) and the folder to upload into. */
class MariAliyunKey {
    var endpoint: String? = null
    var bucket: String? = null
    var expire: String = ""
    var path: String = ""
}
