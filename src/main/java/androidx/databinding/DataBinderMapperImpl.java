// The app's merged binding mapper, which the data binding compiler generates for the app module:
// DataBindingUtil creates it, and it hands on to the app's mapper and the modules' mappers that
// com.zenvelix.fast.DataBinderMapperImpl collects.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenvelix.fast.DataBinderMapperImpl());
    }
}
