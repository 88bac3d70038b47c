/*
 * Rebuilds the location.db database from split asset files on first use, and can delete it again.
 * copyBigDataBase does nothing when the file already exists. Otherwise it appends assets
 * location.db.1 through location.db.11 in order into the database path. On any error it closes
 * both streams and deletes the partial file.
 */
package cn.com.pellaro.zqcy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("SdCardPath")
public class FileUtil {
	private static final int ASSETS_SUFFIX_BEGIN = 1;
    /**
     * Inclusive upper bound: with a range of 1 to 11 the loop opens eleven parts.
     */
    private static final int ASSETS_SUFFIX_END = 11;
    private static String DB_NAME ="location.db"; //保存的数据库文件名
    private static String ASSETS_NAME ="location.db"; //assets中分片文件的名称前缀
    public static void copyBigDataBase(Context context) {
              String databaseFilename = context.getDatabasePath(DB_NAME).getPath();
              File f = new File(databaseFilename);
              // 数据库文件不存在时，将assets中的分片文件依次拼接复制过去
              if (!f.exists())
              {
                  File dir = f.getParentFile();
                  // 判断文件夹是否存在，不存在则创建文件夹
                  if (!dir.exists())
                  {
                      // mkdir creates only the final directory level, not any missing parents.
                      dir.mkdir();
                  }
                  Log.i("mgk", "开始复制文件");
                  OutputStream myOutput = null;
                  InputStream myInput = null;
                  try
                  {
                      // 输出流
                      myOutput = new FileOutputStream(databaseFilename);
                      int x = ASSETS_SUFFIX_BEGIN;

                      // 打开资产文件列表中的每个文件的输入流
                      while (x <= ASSETS_SUFFIX_END)
                      {
                          // Parts are named prefix, dot, number and read in ascending order; a
                          // missing part throws, which triggers the cleanup in the catch block.
                          myInput = context.getAssets().open(ASSETS_NAME + "." + x);

                          byte[] buffer = new byte[1024];
                          int length;
                          // 将文件流写到输出流中
                          while ((length = myInput.read(buffer)) > 0)
                          {
                              myOutput.write(buffer, 0, length);
                          }
                          myOutput.flush();
                          myInput.close();
                          x++;
                      }

                      Log.i("mgk", "文件复制完成");
                      // 关闭输出流
                      myOutput.close();
                  }
                  catch (Exception e)
                  {
                      Log.e("mgk", e.toString());
                      closeQuietly(myInput);
                      closeQuietly(myOutput);
                      // Removing the partial file keeps the exists check above from skipping the
                      // copy on the next call, so that call starts over from part 1.
                      f.delete();
                  }
              }
	}
	public static void deleteBigDataBase(Context context){
		// Uses the same database path as the copy, so the next copyBigDataBase call rebuilds the
		// file from the assets.
		File f = context.getDatabasePath(DB_NAME);
		if(f.exists()){
			f.delete();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
	
}
