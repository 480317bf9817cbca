/*
 * Acts as an entry screen that either shows the privacy dialog and waits for the user's choice, or
 * goes straight on to LauncherActivity when showPrivacy returns false. Both dialog buttons and the
 * direct path close this activity.
 */
package com.milalor.iwnfas.camera.activity

import com.milalor.iwnfas.camera.R
import com.milalor.iwnfas.camera.base.BaseActivity
import com.milalor.iwnfas.camera.view.PrivacyDialog

import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {


    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })){
            startActivity<LauncherActivity>()
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

}
