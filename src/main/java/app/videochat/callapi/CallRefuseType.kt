/*
 * Lists the hang-up and refusal reasons sent to the server. Only code is kept, because label is a
 * plain constructor parameter and is not stored as a property.
 */
package app.videochat.callapi

/**
 * 用户挂断/拒绝电话时上报给服务端的状态码
 */
enum class CallRefuseType(label:String,val code:Int){
    DEFAULT("正常挂断",0),
    OFFLINE("对方离线",1),
    REFUSE_CALL("对方挂断",3),
    JOIN_RENEW_ERR_CODE("续key失败",4),
    CREATE_CALL_ERROR("创建通话记录失败",5),
    NO_ENOUTH_MONEY("余额不足自动挂断",6),
    FORBID_CUT_DOWN("被封禁",7),
    TIME_OUT("连接超时",8),
    /**
     * Codes are not in declaration order and skip 2 and 10: this entry is 12 but comes before 9.
     * Callers should match on code, not on ordinal.
     */
    MY_OFFLINE("用户本身声网掉线",12),
    NO_DIAMONDS_REFUSE("余额不足自动拒绝",9),
    REFUSE("正常拒绝",11),
    REFUSE_TIME_OUT("超时拒绝",13),
    AI_CHAT_TIME_OUT("视频通话界面等待超时",14)

}
