/*
 * A Glide transformation that turns a bitmap into a circle. It takes the largest centred square of
 * the source and paints it through a shader onto a square ARGB_8888 bitmap taken from Glide's
 * pool. It then wraps that bitmap so Glide can return it to the same pool.
 */
package au.com.raltalin.sports.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest
import kotlin.math.min

class CircleTransformation(context: Context): Transformation<Bitmap> {
    private val mBitmapPool: BitmapPool

    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    init {
        val glide = Glide.get(context)
        mBitmapPool = glide.bitmapPool
    }

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val bitmap = resource.get()
        // The output side equals the source's shorter side; outWidth and outHeight are not used.
        val size = min(bitmap.width, bitmap.height)

        val x = (bitmap.width - size) / 2
        val y = (bitmap.height - size) / 2

        val result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            val matrix = Matrix()
            // For a 200x120 source, size is 120 and x is 40, so shifting by -40 maps source column
            // 40 to the output's left edge.
            matrix.setTranslate(-x.toFloat(), -y.toFloat())
            shader.setLocalMatrix(matrix)
        }
        mPaint.shader = shader
        val r = size / 2f
        canvas.drawCircle(r, r, r, mPaint)

        return BitmapResource.obtain(result, mBitmapPool)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}
