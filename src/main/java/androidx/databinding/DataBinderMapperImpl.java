package androidx.databinding;

/**
 * The app's root binding mapper, which DataBindingUtil loads by this name (the Android build
 * normally generates it). It reaches the mapper of each module in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.login.LoginDataBinderMapper());
        addMapper(new app.module.home.HomeDataBinderMapper());
        addMapper(new mari.details.layout.MariDetailsDataBinder());
        addMapper(new mine.databinding.MineDataBinderMapper());
        addMapper(new app.search.SearchDataBinderMapper());
        addMapper(new app.databinding.RechargeDataBinderMapper());
        addMapper(new app.mari.binding.MariDataBinderMapper());
        addMapper(new mari.video.databinding.VideoDataBinderMapper());
        addMapper(new app.module.main.MariDataBinderMapper());
    }
}
