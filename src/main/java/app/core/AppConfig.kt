package app.core

/**
 * Both values are read once when RetrofitManager builds its Retrofit, so later changes don't reach
 * it.
 */
object AppConfig {
    // API基础地址
    val baseUrl = "https://www.demoapp.example/api/"

    // 调试模式开关
    var debugEnabled: Boolean = false
}
