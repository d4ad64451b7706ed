package app.core

/**
 * Both values are read once when RetrofitManager builds its Retrofit, so later changes don't reach
 * it.
 */
object AppConfig {
    // API基础地址
    // The "app.baseUrl" system property points the app at another server.
    val baseUrl = System.getProperty("app.baseUrl") ?: "https://www.demoapp.example/api/"

    // 调试模式开关
    var debugEnabled: Boolean = false

    fun isDebugEnabled() = debugEnabled
}
