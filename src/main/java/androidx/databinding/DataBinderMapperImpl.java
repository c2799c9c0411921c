package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name (the data-binding compiler writes it in a
 * Gradle build): it hands on to the app's mapper and to those of the video player, log viewer and
 * video editor libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selvarel.notes.DataBinderMapperImpl());
        addMapper(new com.hb.videoplayermanager.DataBinderMapperImpl());
        addMapper(new com.hb.logger.DataBinderMapperImpl());
        addMapper(new com.hb.videoeditor.DataBinderMapperImpl());
    }
}
