/*
 * Shows each watermark row in the platform's two-line list item: the title above and the current
 * value (des) below, refreshed when the editor notifies a change.
 */
package com.milalor.iwnfas.camera.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.milalor.iwnfas.camera.entity.WatermarkModel

class WatermarkEditorAdapter(data: MutableList<WatermarkModel>) :
    BaseQuickAdapter<WatermarkModel, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {

    override fun convert(holder: BaseViewHolder, item: WatermarkModel) {
        holder.setText(android.R.id.text1, item.title).setText(android.R.id.text2, item.des)
    }
}
