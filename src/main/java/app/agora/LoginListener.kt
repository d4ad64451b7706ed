/*
 * Declares the callbacks that receive login results and logout failures.
 */
package app.agora

interface LoginListener {

    fun onLoginSuccess(uid:String)
    fun onLoginFailure(errorCode:Int)
    fun onLogoutFailure(errorCode:Int)
}
