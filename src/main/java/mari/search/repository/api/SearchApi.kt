package mari.search.repository.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo
import n.a0.c
import n.a0.e_2
import n.a0.m_2
import n.d_2

interface SearchApi {

    /**
     * The search text is sent under the name "text", even though the parameter is called uid.
     */
    @e_2
    @m_2("acc/search")
    fun searchUsers(@c("text") uid: String): d_2<BaseResponse<List<MariSearchUserInfo>>>

}
