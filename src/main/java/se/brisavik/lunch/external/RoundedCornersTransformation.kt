/*
 * Makes a copy of an image with rounded corners for Picasso. The source is painted through a
 * bitmap shader onto a new bitmap of the same size. Only the drawn shapes receive pixels, and
 * everything outside them stays transparent.
 */
package se.brisavik.lunch.external

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation rounding the corners of an image by radius px, inset by margin px.
 * CornerType.TOP rounds only the two top corners.
 */
class RoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType = CornerType.ALL
) : Transformation {

    enum class CornerType { ALL, TOP }

    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        val left = margin.toFloat()
        val top = margin.toFloat()
        val right = (source.width - margin).toFloat()
        val bottom = (source.height - margin).toFloat()
        val canvas = Canvas(output)
        when (cornerType) {
            CornerType.ALL -> canvas.drawRoundRect(RectF(left, top, right, bottom), r, r, paint)
            CornerType.TOP -> {
                // The rounded rect is 2r high, so its top corners are round; the plain rect from
                // top+r down covers its round bottom corners. With r=10 and margin=0 on a 100x60
                // image, the first spans y 0..20 and the second y 10..60.
                canvas.drawRoundRect(RectF(left, top, right, top + 2 * r), r, r, paint)
                canvas.drawRect(RectF(left, top + r, right, bottom), paint)
            }
        }
        source.recycle()
        return output
    }

    override fun key(): String = "RoundedCornersTransformation(radius=$radius, margin=$margin, cornerType=$cornerType)"
}
