/*
 * Keeps the running Application for static access once onCreate has stored it, and resolves the
 * public Pictures folder's camera subfolder, creating it on each read.
 */
package com.milalor.iwnfas.camera

import android.app.Application
import android.os.Environment
import java.io.File

class App : Application() {

    companion object {
        private lateinit var context: App

        @JvmStatic
        fun getContext(): App = context
    }

    val imgPath: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "camera").apply { mkdirs() }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
