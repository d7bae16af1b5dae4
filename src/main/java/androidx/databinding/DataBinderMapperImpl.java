/*
 * Adds the app's mapper as the only child, so every binding lookup is delegated to it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name. It hands every layout on to the app's
 * own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tellavex.animalsound.freering.DataBinderMapperImpl());
  }
}
