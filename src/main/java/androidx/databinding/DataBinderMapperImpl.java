package androidx.databinding;

/**
 * The app-level mapper that androidx.databinding.DataBindingUtil instantiates in its static
 * initializer (new androidx.databinding.DataBinderMapperImpl(), no reflection). The DataBinding
 * compiler generates it for the application module; it must extend MergedDataBinderMapper and add
 * the module mapper(s). MergedDataBinderMapper then follows collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.welnovel.lhzm.DataBinderMapperImpl());
  }
}
