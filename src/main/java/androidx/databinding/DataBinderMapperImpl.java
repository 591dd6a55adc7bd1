package androidx.databinding;

/** DataBindingUtil's static initializer does `new androidx.databinding.DataBinderMapperImpl()`; the Gradle plugin normally generates it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.walk.DataBinderMapperImpl());
    }
}
