/*
 * Abstract activity base that runs a fixed setup sequence whenever a layout resource is set. The
 * sequence reads intent data, builds views, binds events and loads data, then wires an optional
 * back button.
 */
package com.renratra.pnlclass_teacher.view

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.renratra.pnlclass_teacher.R

abstract class KBaseActivity :  AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // init runs after super so the hooks can find the layout's views. Each later call to
        // setContentView reruns every hook.
        init()
    }

    fun init() {
        getIntentData()
        initView()
        bindEvent()
        loadData()
        // The ?. skips layouts that have no R.id.leftTv. A tap goes through onBackPressed, so
        // subclass overrides apply.
        findViewById<TextView>(R.id.leftTv)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }

    override fun onBackPressed() {

        // Closes the activity directly instead of calling the default back handling.
        finish()
    }

    abstract fun getIntentData()
    abstract fun initView()
    abstract fun bindEvent()
    abstract fun loadData()
}
