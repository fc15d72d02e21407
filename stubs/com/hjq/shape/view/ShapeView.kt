// Stand-in for the shape view library (com.hjq.shape): a view whose builder paints its background.
package com.hjq.shape.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View

class ShapeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val builder = ShapeDrawableBuilder(this)

    fun getShapeDrawableBuilder() = builder

    class ShapeDrawableBuilder(private val view: View) {
        private var solidColor = 0

        fun setSolidColor(color: Int) = apply { solidColor = color }

        fun intoBackground() {
            view.background = ColorDrawable(solidColor)
        }
    }
}
