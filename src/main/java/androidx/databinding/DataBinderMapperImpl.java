package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (normally generated for the app module): the app module's
 * mapper, which brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalnovan.android.app.DataBinderMapperImpl());
    }
}
