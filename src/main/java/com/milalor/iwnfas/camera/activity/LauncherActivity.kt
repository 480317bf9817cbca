/*
 * Wires the launcher buttons. The puzzle button lets the user pick several images through the
 * system picker and hands their uris, as strings, to the splicing template screen. Each watermark
 * button opens the editor with 4, 5 or 7 as its "type" extra.
 */
package com.milalor.iwnfas.camera.activity

import androidx.activity.result.contract.ActivityResultContracts
import com.milalor.iwnfas.camera.R
import com.milalor.iwnfas.camera.base.BaseActivity
import kotlinx.android.synthetic.main.activity_launcher.*
import org.jetbrains.anko.startActivity

class LauncherActivity : BaseActivity() {

    // 多选图片后进入模板拼图
    private val picker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        SplicingTemplateNextActivity.show(this, ArrayList(uris.map { it.toString() }), 0, uris.size, 0)
    }

    override fun init() {
        btn_puzzle.setOnClickListener { picker.launch("image/*") }
        for ((button, type) in listOf(btn_watermark4 to 4, btn_watermark5 to 5, btn_watermark7 to 7)) {
            button.setOnClickListener { startActivity<WatermarkEditorActivity>("type" to type) }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_launcher
    }
}
