// Stand-in for XXPermissions, which no registry here serves: asks Android itself.
package com.hjq.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

object Permission {
    const val MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE
}

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)
}

class XXPermissions(private val activity: Activity) {

    companion object {
        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)
    }

    private val permissions = ArrayList<String>()

    fun permission(permission: String) = apply { permissions.add(permission) }

    fun request(callback: OnPermissionCallback) {
        val denied = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // When any permission is missing, this stub never calls back; XXPermissions reports the
        // user's answer.
        if (denied.isEmpty()) callback.onGranted(permissions, true) else activity.requestPermissions(denied.toTypedArray(), 0)
    }
}
