/*
 * Base activity that, on creation, collects the drawable ids for main_guide0 to main_guide2 into
 * guideIds for subclasses.
 */
package com.syvotia.main.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class GuideActivity : AppCompatActivity() {

    protected var guideIds = mutableListOf<Int>()

    /**
     * main_guide0, main_guide1, main_guide2
     */
    private fun loadGuideImages() {
        var i = 0
        while(i < 3) {
            // getIdentifier returns 0 when a drawable is missing, and that 0 is still added.
            val resid = resources.getIdentifier("main_guide${i}", "drawable", this.packageName)
            guideIds.add(resid)
            ++i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadGuideImages()
    }


}
