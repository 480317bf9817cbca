/*
 * An AlertDialog around one EditText, with setters that return the dialog for chaining. The
 * positive button is created with an empty handler. Once the dialog is shown, setOnSureListener
 * swaps that button's click handler, so pressing it passes the text on instead of closing the
 * dialog.
 */
package com.milalor.iwnfas.camera.view

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText

class InputDialog(activity: Activity) : AlertDialog(activity) {

    interface OnSureListener {
        fun onSureClick(dialog: InputDialog, content: String)
    }

    private val input = EditText(activity).apply { id = android.R.id.edit }

    init {
        setView(input)
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> }
    }

    fun setDialogTitle(title: String) = apply { setTitle(title) }

    fun setDialogHint(hint: String) = apply { input.hint = hint }

    fun setDialogContent(content: String) = apply { input.setText(content) }

    // 确定交给监听处理，由它决定是否关闭
    fun setOnSureListener(listener: OnSureListener) = apply {
        setOnShowListener { getButton(BUTTON_POSITIVE).setOnClickListener { listener.onSureClick(this, input.text.toString()) } }
    }
}
