/*
 * Inflates getLayoutId without attaching it to the container, then calls initKotlinWidget once the
 * view exists, so subclasses can reach their views there.
 */
package com.milalor.iwnfas.camera.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initKotlinWidget()
    }

    abstract fun getLayoutId(): Int

    abstract fun initKotlinWidget()
}
