/*
 * Turns a File into a Uri after checking it can be reached: an existing file, or on Android 10 and
 * later a path that ContentResolver can open for reading, is accepted and anything else yields
 * null. On Android 7 and later the Uri comes from FileProvider, below that from Uri.fromFile.
 */
package keyboard;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileUriUtils {

  /**
   * 将文件转换为 Uri, 文件无法访问时返回 null.
   *
   * @param file 需要获取Uri的文件
   * @return 文件的 Uri, 或 null
   */
  @Nullable
  public static Uri getFileUri(@Nullable File file) {
    int zero = Constants.ZERO;
    boolean validateForN = false;
    if (file != null) {
      if (file.exists()) {
        validateForN = true;
      } else {
        // For a missing file, the absolute path must contain some non-whitespace character before
        // it is tried again.
        String fileName = file.getAbsolutePath();
        boolean empty;
        if (fileName == null) {
          empty = true;
        } else {
          int l = fileName.length();
          empty = true;
          for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(fileName.charAt(i))) {
              empty = false;
              break;
            }
          }
        }
        File fromUri = null;
        if (!empty) {
          fromUri = new File(fileName);
        }
        if (fromUri != null) {
          if (fromUri.exists()) {
            validateForN = true;
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上: 尝试将路径作为 content Uri 打开
            AssetFileDescriptor fileDescriptor;
            try {
              // Only FileNotFoundException is caught; other exceptions from opening reach the
              // caller. The descriptor is closed at once, since only whether it opens matters.
              Uri fileUri = Uri.parse(fileName);
              ContentResolver contentResolver = AppUtils.getApplication().getContentResolver();
              fileDescriptor = contentResolver.openAssetFileDescriptor(fileUri, "r");
              if (fileDescriptor != null) {
                try {
                  fileDescriptor.close();
                } catch (IOException ignored) {
                }
                validateForN = true;
              }
            } catch (FileNotFoundException e) {
            }
          }
        }
      }
    }
    if (!validateForN) {
      return null;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0 及以上通过 FileProvider 返回 content:// Uri
      // The authority is the package name plus .utilcode.fileprovider, so a provider with that
      // authority must be declared; FileProvider throws IllegalArgumentException for a file
      // outside its configured paths.
      String authority = AppUtils.getApplication().getPackageName() + ".utilcode.fileprovider";
      return FileProvider.getUriForFile(AppUtils.getApplication(), authority, file);
    } else {
      return Uri.fromFile(file);
    }
  }

}
