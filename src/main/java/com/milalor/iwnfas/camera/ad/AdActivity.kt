// Stand-in for the ad network: there is none here, so the banner slot stays empty.
package com.milalor.iwnfas.camera.ad

import android.view.ViewGroup
import com.milalor.iwnfas.camera.base.BaseActivity

abstract class AdActivity : BaseActivity() {

    fun showSecondPage_SmallBanner(container: ViewGroup) {
        container.removeAllViews()
    }
}
