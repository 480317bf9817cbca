/*
 * Edits a watermark's text rows and mirrors each value into a preview view. init builds the rows
 * from the "type" extra and hands row clicks to the matching WatermarkItemClick handler. Each
 * public picker writes through update, which changes the row model, redraws that row and sets the
 * preview text.
 */
package com.milalor.iwnfas.camera.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.milalor.iwnfas.camera.R
import com.milalor.iwnfas.camera.adapter.WatermarkEditorAdapter
import com.milalor.iwnfas.camera.base.BaseActivity
import com.milalor.iwnfas.camera.entity.WatermarkModel
import com.milalor.iwnfas.camera.view.InputDialog
import kotlinx.android.synthetic.main.activity_watermark_editor.*
import java.util.Calendar

class WatermarkEditorActivity : BaseActivity() {

    private lateinit var editorAdapter: WatermarkEditorAdapter
    /**
     * Read once when the screen is created, so the pickers open at that moment, not at the current
     * time.
     */
    private val now = Calendar.getInstance()

    override fun init() {
        topBar.setTitle("水印编辑")
        // 行序与 WatermarkItemClick4/5/7 一致
        val type = intent.getIntExtra("type", 4)
        // Type 7 gives five rows (时间, 日期, 公司名称, 地点, 地址). Any other type gives four, with 内容 third
        // and no address row, since listOfNotNull drops the null.
        val titles = listOfNotNull("时间", "日期", if (type == 7) "公司名称" else "内容", "地点", if (type == 7) "地址" else null)
        editorAdapter = WatermarkEditorAdapter(titles.mapTo(ArrayList()) { WatermarkModel(it, "") })
        editorAdapter.setOnItemClickListener(when (type) {
            5 -> WatermarkItemClick5(this, editorAdapter)
            7 -> WatermarkItemClick7(this, editorAdapter)
            else -> WatermarkItemClick4(this, editorAdapter)
        })
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = editorAdapter
    }

    fun timePicker() {
        TimePickerDialog(this, { _, hour, minute ->
            update(0, "%02d:%02d".format(hour, minute), tv_time)
        }, now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE], true).show()
    }

    fun datePicker() {
        // The dialog's month is zero-based, hence month + 1: year 2026, month 0, day 2 gives
        // 2026-01-02.
        DatePickerDialog(this, { _, year, month, day ->
            update(1, "%d-%02d-%02d".format(year, month + 1, day), tv_date)
        }, now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH]).show()
    }

    fun addrPicker() {
        InputDialog(this).setDialogTitle("地点")
            .setDialogHint("请输入地点")
            .setDialogContent(editorAdapter.getItem(3).des)
            .setOnSureListener(object : InputDialog.OnSureListener {
                override fun onSureClick(dialog: InputDialog, content: String) {
                    dialog.dismiss()
                    // Writes the text to row 3 and every row after it, so for type 7 the address
                    // row 4 gets the place too; tv_addr ends with that same text.
                    for (position in 3 until editorAdapter.itemCount) update(position, content, tv_addr)
                }
            }).show()
    }

    private fun update(position: Int, des: String, preview: TextView) {
        editorAdapter.getItem(position).des = des
        editorAdapter.notifyItemChanged(position)
        preview.text = des
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_watermark_editor
    }
}
