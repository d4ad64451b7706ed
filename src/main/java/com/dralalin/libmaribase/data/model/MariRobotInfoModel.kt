package com.dralalin.libmaribase.data.model

/**
 * Where a call to a host was started from (its uid and the page), sent as JSON with the call.
 */
class MariRobotInfoModel(val uid: Int, val page: String)
