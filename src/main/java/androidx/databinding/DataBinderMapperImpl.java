package androidx.databinding;

/**
 * The mapper the Android build generates and DataBindingUtil creates: it hands every layout on to
 * the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sellelia.teacherapp.DataBinderMapperImpl());
    }
}
