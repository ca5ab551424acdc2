/*
 * Stores and reads one download path in a private SharedPreferences file, reading the file again
 * on each call through the held Context.
 */
package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DownloadFileInfoSP {
   public static final String PERFERENCE_NAME = "download_info";
   public static final String FILE_PATH = "download_info_file_path";
   private Context context;

   public DownloadFileInfoSP(Context context) {
      this.context = context;
   }

   public void setFilePath(String filePath) {
      // A null path is ignored, so the previously saved value stays.
      if (filePath != null) {
         Log.d("sp", "下载路径----"+filePath);
         SharedPreferences DFInfo = getDefaultSharedPreferencesByPackageName(context);
         SharedPreferences.Editor editor= DFInfo.edit();
         editor.putString(FILE_PATH, filePath);
         // apply writes to disk asynchronously, but the in-memory preferences used by getFilePath
         // reflect the change immediately.
         editor.apply();
      }
   }

   public String getFilePath(){
      SharedPreferences DFInfo = getDefaultSharedPreferencesByPackageName(context);
      // When nothing has been saved, the default given here is returned.
      String path = DFInfo.getString(FILE_PATH, "");
      Log.d("sp", "得到的下载路径-----"+path);
      return path;
   }
   private SharedPreferences getDefaultSharedPreferencesByPackageName(Context context) {
      SharedPreferences sp = context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
      return sp;
   }
}
