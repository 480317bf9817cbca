/*
 * Base for the app's screens. onCreate sets the layout from getContentViewId before calling init,
 * so subclasses can reach their views in init. It also shows QMUI tip dialogs: a loading tip kept
 * until hideLoading, and an error tip that the given view's handler dismisses after 1500 ms.
 */
package com.milalor.iwnfas.camera.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {

    protected val mActivity get() = this
    private var loading: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        init()
    }

    abstract fun getContentViewId(): Int

    abstract fun init()

    fun showLoading(text: String) {
        loading = tip(QMUITipDialog.Builder.ICON_TYPE_LOADING, text)
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun showErrorTip(view: View, text: String) {
        val tip = tip(QMUITipDialog.Builder.ICON_TYPE_FAIL, text)
        view.postDelayed({ tip.dismiss() }, 1500)
    }

    private fun tip(type: Int, text: String) =
        QMUITipDialog.Builder(this).setIconType(type).setTipWord(text).create().apply { show() }
}
