/*
 * Draws outlines with OpenGL ES 2.0 on the current GL context; every shape is built from drawLine,
 * which uploads a color uniform and two vertices and issues one GL_LINES draw. Both handles must
 * come from the shader program in use, and the color array must hold four floats, as
 * getFloatArrayFromARGB produces.
 */
package com.talrabex.commons.utils

import android.graphics.Color
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class DrawGLES20Utils {

    companion object {

        fun drawLine(
            colorArray: FloatArray,
            colorHandle: Int,
            lineWidth: Float,
            positionHandle: Int,
            y1: Float,
            x1: Float,
            y2: Float,
            x2: Float
        ) {
            GLES20.glUniform4fv(colorHandle, 1, colorArray, 0)
            GLES20.glLineWidth(lineWidth)
            // Parameters arrive y first, but the array is laid out x1, y1, x2, y2 for the
            // two-component position attribute.
            val coordinate = floatArrayOf(x1, y1, x2, y2)
            val vertices: FloatBuffer = ByteBuffer // (# of coordinate values * 4 bytes per float)
                .allocateDirect(coordinate.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(coordinate)
            // put leaves the buffer position at 4; rewinding to 0 makes GL read the vertices from
            // the start.
            vertices.position(0)
            GLES20.glEnableVertexAttribArray(positionHandle)
            GLES20.glVertexAttribPointer(
                positionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                vertices
            )
            GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2)
        }

        fun drawRectangle(
            colorArray: FloatArray,
            colorHandle: Int,
            lineWidth: Float,
            positionHandle: Int,
            left: Float,
            right: Float,
            top: Float,
            bottom: Float
        ) {
            // Edges go top, right, bottom, left, each call passing y before x, so this line joins
            // (left, top) to (right, top).
            drawLine(colorArray, colorHandle, lineWidth, positionHandle, top, left, top, right)
            drawLine(
                colorArray,
                colorHandle,
                lineWidth,
                positionHandle,
                top,
                right,
                bottom,
                right
            )
            drawLine(
                colorArray,
                colorHandle,
                lineWidth,
                positionHandle,
                bottom,
                right,
                bottom,
                left
            )
            drawLine(
                colorArray,
                colorHandle,
                lineWidth,
                positionHandle,
                bottom,
                left,
                top,
                left
            )
        }

        fun drawCornerShape(
            colorArray: FloatArray,
            colorHandle: Int,
            lineWidth: Float,
            positionHandle: Int,
            x: Float,
            y: Float,
            widthToDraw: Float,
            vectorX: Float,
            vectorY: Float
        ) {
            // Since drawLine takes y before x, x acts as the vertical coordinate: this line stays
            // at height x from y + widthToDraw to y + vectorX, the next stays at horizontal y from
            // x to x - vectorY.
            drawLine(colorArray, colorHandle, lineWidth, positionHandle, x, y + widthToDraw, x, y + vectorX)
            drawLine(colorArray, colorHandle, lineWidth, positionHandle, x, y, x-vectorY, y)
        }

        fun getFloatArrayFromARGB(colorStr: String): FloatArray {
            var parseColor = Color.parseColor(colorStr)
            // Gives red, green, blue, alpha scaled to 0..1, e.g. "#80FF0000" yields 1, 0, 0, about
            // 0.502; parseColor throws IllegalArgumentException for an unknown string.
            return floatArrayOf(
                Color.red(parseColor)/255f, Color.green(parseColor)/255f, Color.blue(parseColor)/255f, Color.alpha(parseColor)/255f,
            )
        }
    }
}
