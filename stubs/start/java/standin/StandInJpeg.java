/*
 * Stand-in for the platform's JPEG encoder of camera frames (libjpeg, native code Robolectric doesn't have: its
 * YuvImage.compressToJpeg writes nothing). This shadow, registered in src/test/resources/robolectric.properties,
 * does the native step of YuvImage.compressToJpeg for NV21 frames: the YuvImage's own checks and crop offsets run
 * as written, then the cropped frame is turned into RGB (BT.601) and written as a JPEG of the asked quality with
 * javax.imageio. Other YUV formats give false, as an unsupported format does.
 */
package standin;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YuvImage.class)
public class StandInJpeg {

    /**
     * The storage argument, the scratch buffer YuvImage hands the native encoder, is not used
     * here.
     */
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] data, int format, int width, int height, int[] offsets, int[] strides,
            int quality, OutputStream stream, byte[] storage) {
        // YUY2, which YuvImage also accepts and the native encoder handles, gives false here.
        if (format != ImageFormat.NV21) {
            return false;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = data[offsets[0] + row * strides[0] + col] & 0xff;
                int vu = offsets[1] + (row / 2) * strides[1] + (col / 2) * 2; // V then U
                int v = (data[vu] & 0xff) - 128;
                int u = (data[vu + 1] & 0xff) - 128;
                int r = clamp(y + 1.402 * v);
                int g = clamp(y - 0.344 * u - 0.714 * v);
                int b = clamp(y + 1.772 * u);
                image.setRGB(col, row, r << 16 | g << 8 | b);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
