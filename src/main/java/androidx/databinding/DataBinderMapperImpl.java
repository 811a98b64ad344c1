package androidx.databinding;

/**
 * The app's root binder mapper, which DataBindingUtil loads by this name (the data-binding
 * compiler's output, written plainly): the modules' mappers with data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syvotia.evcharge.DataBinderMapperImpl());
    }
}
