/*
 * The field list lives in the static TreeFileWriter.fields, so the reflective scan of the system
 * Resources object runs only while that list is null; later runs just read each cached field and
 * set its xdpi.
 */
package keyboard;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.util.ArrayList;

import storage.TreeFileWriter;

/**
 * 将系统 DisplayMetrics 的 xdpi 同步到应用的 Resources 以及系统 Resources 中所有 DisplayMetrics 字段.
 * 首次运行时收集这些字段并缓存, 之后直接使用缓存.
 */
public final class DisplayDensityFixer implements Runnable {

  @Override
  public void run() {
    Resources systemRes = Resources.getSystem();
    float systemRealDensity = Resources.getSystem().getDisplayMetrics().xdpi;
    Resources.getSystem().getDisplayMetrics().xdpi = systemRealDensity;

    AppUtils.getApplication().getResources().getDisplayMetrics().xdpi = systemRealDensity;

    if (TreeFileWriter.fields == null) {
      TreeFileWriter.fields = new ArrayList<>();
      Class<?> resourceClz = systemRes.getClass();
      // Walks from the Resources object's runtime class up through every superclass.
      do {
        Field[] fields = resourceClz.getDeclaredFields();
        // A class with no declared fields returns at once, ending the walk and leaving the list as
        // gathered so far for all later runs.
        if (null == fields || fields.length <= 0) {
          return;
        }
        for (Field field : fields) {
          // isAssignableFrom also matches fields declared as a supertype such as Object; values
          // that are not DisplayMetrics fail the cast, the error is swallowed, and the field is
          // skipped as null.
          if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
            field.setAccessible(true);
            DisplayMetrics dm = null;
            try {
              dm = (DisplayMetrics) field.get(systemRes);
            } catch (Exception e) {
            }
            if (dm == null) {
              continue;
            }
            TreeFileWriter.fields.add(field);
            dm.xdpi = systemRealDensity;
          }
        }
        resourceClz = resourceClz.getSuperclass();
      } while (null != resourceClz);
    } else {
      for (Field field : TreeFileWriter.fields) {
        try {
          DisplayMetrics dm = (DisplayMetrics) field.get(systemRes);
          if (dm != null) {
            dm.xdpi = systemRealDensity;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
