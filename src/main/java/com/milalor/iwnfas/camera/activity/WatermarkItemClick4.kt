/*
 * Routes taps on rows of the watermark editor list by position. Rows 0, 1 and 3 hand off to the
 * activity's time, date and address pickers. Row 2 opens an input dialog prefilled with that row's
 * des. When the user confirms a non-empty entry, the entry is written into the adapter item, the
 * row is redrawn, and the same text is copied into a TextView on the activity's layout. The
 * listener keeps no state of its own, so everything it reads and writes lives in the activity and
 * adapter it is built with.
 */
package com.milalor.iwnfas.camera.activity

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.milalor.iwnfas.camera.R
import com.milalor.iwnfas.camera.adapter.WatermarkEditorAdapter
import com.milalor.iwnfas.camera.view.InputDialog
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 水印编辑条目点击，自定义内容同步到 tv_content5
*/
class WatermarkItemClick4(private val activity: WatermarkEditorActivity, private val editorAdapter: WatermarkEditorAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions outside 0 to 3 match no branch, and the tap is ignored.
        when (position){
            0 -> {
                activity.timePicker()
            }
            1 -> {
                activity.datePicker()
            }
            2 -> {

                InputDialog(activity).setDialogTitle( "内容")
                    .setDialogHint("请输入自定义内容")
                    .setDialogContent(editorAdapter.getItem(position).des)
                    .setOnSureListener(object : InputDialog.OnSureListener{
                        override fun onSureClick(dialog: InputDialog, content: String) {
                            // An empty entry only shows the tip, so the dialog stays open, the
                            // item keeps its old des and the user can retry.
                            if (content.isEmpty()){
                                activity.showErrorTip(activity.findViewById<QMUITopBarLayout>(R.id.topBar),"自定义内容不能为空！")
                            }else{
                                QMUIKeyboardHelper.hideKeyboard(activity.findViewById<QMUITopBarLayout>(R.id.topBar))
                                dialog.dismiss()
                                editorAdapter.getItem(position).des = content
                                editorAdapter.notifyItemChanged(position)
                                activity.findViewById<TextView>(R.id.tv_content5).text = content
                            }
                        }

                    }).show()
            }
            3 -> {
                activity.addrPicker()
            }
        }
    }
}
