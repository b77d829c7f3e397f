package android.databinding;

/**
 * The mapper DataBindingUtil uses: the app's mappers, which bring in those of the modules and libraries they
 * depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selravo.wjz.DataBinderMapperImpl());
        addMapper(new com.selravo.usercenter.DataBinderMapperImpl());
        addMapper(new com.selravo.wjz.basicres.DataBinderMapperImpl());
        addMapper(new com.lanrovan.wjz.common.DataBinderMapperImpl());
    }
}
