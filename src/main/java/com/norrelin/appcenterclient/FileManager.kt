/*
 * Chooses where a downloaded file is written and deletes it afterwards.
 */
package com.norrelin.appcenterclient

import android.content.Context
import android.os.Build
import android.os.Environment

import java.io.File

class FileManager {

    private fun getAppFilesDir(context: Context): File {
        return context.filesDir
    }

    private fun getFilePath(context: Context, fileName: String): File {
        return File(getAppFilesDir(context), fileName)
    }

    /**
     * From API 24 the file goes to the app's private files directory; below that it goes to the
     * public Downloads folder, whose getter is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun getDownloadFileOutput(context: Context, fileName: String): File {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getFilePath(context, fileName)
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        }
    }

    /**
     * A null path does nothing, and the result of delete is ignored.
     */
    fun deleteDownloadFile(filePath: String?) {
        filePath?.let {
            File(it).delete()
        }
    }
}
