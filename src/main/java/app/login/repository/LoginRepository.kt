/*
 * Starts login and registration requests through a LoginApi obtained from RetrofitManager and
 * routes the outcome to caller-supplied LiveData or callbacks. The two nested observers behave
 * identically. onSuccess posts the result model, and onFinish posts false to the dialog flag.
 * Callers own the LiveData, so they observe both the result and the end of loading.
 */
package app.login.repository

import androidx.lifecycle.MutableLiveData
import app.login.api.LoginApi
import app.net.callback.ErrorHandlingCallback
import app.core.RetrofitManager
import com.dralalin.modulemarilogin.data.model.MariGoogleLoginModel
import com.dralalin.modulemarilogin.data.model.MariLoginResultModel

class LoginRepository {

    fun loginFacebook(
        showDialog: MutableLiveData<Boolean>,
        loginResultModel: MutableLiveData<MariLoginResultModel>,
        firebaseToken: String,
        accessToken: String
    ) {
        // The !! throws NullPointerException if no service is returned, whereas register and
        // loginByName use ?. and then send nothing.
        val loginApi: LoginApi =
            RetrofitManager.getInstance().getService(LoginApi::class.java)!!
        loginApi.loginFacebook(firebaseToken, accessToken).enqueue(
            PasswordLoginObserver(loginResultModel, showDialog)
        )

    }

    fun register(
        showDialog: MutableLiveData<Boolean>,
        loginResultModel: MutableLiveData<MariLoginResultModel>,
        firebaseToken: String,
        model: MariGoogleLoginModel,
    ) {
        RetrofitManager.getInstance().getService(LoginApi::class.java)?.registerAccount(
            firebaseToken,
            model.id,
            model.platform,
            model.token,
            model.nickname,
            model.gender,
            model.cover,
            model.birthday
        )?.enqueue(
            GoogleLoginObserver(loginResultModel, showDialog)
        )
    }

    fun loginByName(
        userType: Int, pas: String, name: String,
        observer: ErrorHandlingCallback<MariLoginResultModel>
    ) {
        val loginApi: LoginApi? =
            RetrofitManager.getInstance().getService(LoginApi::class.java)
        // A userType of 1 selects platform "1", and any other value, such as 0 or 2, keeps "0".
        var platform: String = "0"
        if (userType == 1) {
            platform = "1"
        }
        val loginName = "loginName"
        // Arguments bind by position: platform fills loginType, the constant "loginName" fills
        // type, and the result goes to the caller's observer.
        loginApi?.loginByAccount(platform, loginName, name, pas)?.enqueue(observer)
    }

    class GoogleLoginObserver(
        private val _loginResultModel: MutableLiveData<MariLoginResultModel>,
        private val _showDialog: MutableLiveData<Boolean>
    ) : ErrorHandlingCallback<MariLoginResultModel>() {
        /**
         * Posts false so the dialog flag is cleared once the request finishes.
         */
        override fun onFinish() {
            _showDialog.postValue(false)
        }

        override fun onSuccess(result: MariLoginResultModel) {
            // The model is passed on unchanged, and this class does not persist it.
            _loginResultModel.postValue(result)
        }
    }

    /**
     * network observer
     */
    class PasswordLoginObserver(
        private val _loginResultModel: MutableLiveData<MariLoginResultModel>,
        private val _showDialog: MutableLiveData<Boolean>
    ) : ErrorHandlingCallback<MariLoginResultModel>() {

        override fun onFinish() {
            _showDialog.postValue(false)
        }

        override fun onSuccess(result: MariLoginResultModel) {
            _loginResultModel.postValue(result)
        }
    }
}
