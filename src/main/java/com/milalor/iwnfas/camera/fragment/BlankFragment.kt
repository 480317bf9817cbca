/*
 * A BaseFragment subclass that reports the fragment_blank layout id and performs no widget
 * initialization.
 */
package com.milalor.iwnfas.camera.fragment

import com.milalor.iwnfas.camera.R
import com.milalor.iwnfas.camera.base.BaseFragment

class BlankFragment : BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {

    }
}
