/*
 * Handles taps on watermark editor rows by position. Row 0 hands off to the activity's time picker
 * and row 1 to its date picker. Rows 3 and 4 both open its address picker. Row 2 edits the company
 * name through an InputDialog that starts with the item's des. A confirmed non-empty name is
 * stored in the adapter item, that row is redrawn, and the activity label is rewritten as the row
 * title plus the new name. All state lives in the activity and adapter given to the constructor.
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
 * 水印编辑条目点击，公司名称同步到 tv_company8
*/
class WatermarkItemClick7(private val activity: WatermarkEditorActivity, private val editorAdapter: WatermarkEditorAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (position){
            0 -> {
                activity.timePicker()
            }
            1 -> {
                activity.datePicker()
            }
            2 -> {

                InputDialog(activity).setDialogTitle( "公司名称")
                    .setDialogHint("请输入公司名称")
                    .setDialogContent(editorAdapter.getItem(position).des)
                    .setOnSureListener(object : InputDialog.OnSureListener{
                        override fun onSureClick(dialog: InputDialog, content: String) {
                            // An empty name keeps the dialog open, and the item is not changed.
                            if (content.isEmpty()){
                                activity.showErrorTip(activity.findViewById<QMUITopBarLayout>(R.id.topBar),"公司名称不能为空！")
                            }else{
                                QMUIKeyboardHelper.hideKeyboard(activity.findViewById<QMUITopBarLayout>(R.id.topBar))
                                dialog.dismiss()
                                editorAdapter.getItem(position).des = content
                                editorAdapter.notifyItemChanged(position)
                                // The label combines the row title and des with a full-width
                                // colon, so a title "Name" and an entry "Acme" display as
                                // "Name：Acme". The item is read after the write above, so des
                                // already holds the new value.
                                activity.findViewById<TextView>(R.id.tv_company8).text = editorAdapter.getItem(position).title + "：" + editorAdapter.getItem(position).des
                            }
                        }

                    }).show()
            }
            3 -> {
                activity.addrPicker()
            }
            4 -> {
                activity.addrPicker()
            }
        }
    }
}
