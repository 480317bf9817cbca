/*
 * Shows a non-cancelable privacy consent dialog unless the "agreed" flag in the "privacy"
 * preferences is already true, and returns whether it showed. Agreeing stores the flag before
 * calling onPositiveClick, so later calls return false at once. Declining stores nothing, so the
 * dialog comes back next time.
 */
package com.milalor.iwnfas.camera.view

import android.content.Context
import android.app.AlertDialog

object PrivacyDialog {

    interface OnClickBottomListener {
        fun onPositiveClick()

        fun onNegtiveClick()
    }

    // 未同意时弹窗并返回 true
    @JvmStatic
    fun showPrivacy(context: Context, listener: OnClickBottomListener): Boolean {
        val sp = context.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (sp.getBoolean("agreed", false)) return false
        AlertDialog.Builder(context).setTitle("隐私政策")
            .setMessage("请阅读并同意隐私政策后使用本应用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                sp.edit().putBoolean("agreed", true).apply()
                listener.onPositiveClick()
            }
            .setNegativeButton("不同意") { _, _ -> listener.onNegtiveClick() }
            .show()
        return true
    }
}
