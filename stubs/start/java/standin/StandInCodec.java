/*
 * Stand-in for the phone's H.264 video encoder (a device, not rebuilt). Robolectric's ShadowMediaCodec runs
 * MediaCodec's buffer queues with a fake codec, but it has no encoder input images (MediaCodec.getInputImage gives
 * null) and its buffers hold 512 bytes. This shadow, registered in src/test/resources/robolectric.properties,
 * gives every "video/avc" encoder buffers for a frame of up to MAX_FRAME pixels and an input Image: the YUV 4:2:0
 * planes (I420: Y, then U, then V, pixel stride 1) of the dequeued input buffer, sized by the configured width and
 * height. The codec copies each input frame to its output unchanged, so the app's own encoding code
 * (CodecImageUseCase) runs as written, but no H.264 is made: the samples are the raw YUV frames, and Robolectric's
 * MediaMuxer writes them one after another into the file, without an MP4 container.
 */
package standin;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The output image here is not only for input buffers: whenever the output format has a width, an
 * output buffer also gets an image, whereas MediaCodec.getOutputImage gives null for an encoder's
 * compressed output.
 */
@Implements(MediaCodec.class)
public class StandInCodec extends ShadowMediaCodec {
    /** The largest frame an encoder takes, in pixels (1920x1080). */
    public static final int MAX_FRAME = 1920 * 1080;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new CodecConfig(MAX_FRAME * 3 / 2, MAX_FRAME * 3 / 2, (in, out) -> out.put(in)));
        super.__constructor__(name, nameIsType, encoder);
    }

    /** The input image of a dequeued input buffer: its I420 planes. */
    @Implementation
    protected Image getImage(boolean input, int index) {
        ByteBuffer buffer = getBuffer(input, index);
        MediaFormat format = input ? getInputFormat() : getOutputFormat();
        if (buffer == null || format == null || !format.containsKey(MediaFormat.KEY_WIDTH)) {
            return null;
        }
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        int luma = width * height;
        Image.Plane[] planes = {
            plane(buffer, 0, luma, width), plane(buffer, luma, luma / 4, width / 2), plane(buffer, luma * 5 / 4, luma / 4, width / 2)
        };
        return new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public long getTimestamp() {
                return 0;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Plane[] getPlanes() {
                return planes;
            }

            // Closing does nothing here, so the planes stay usable, whereas Android's Image throws
            // IllegalStateException on any call after close.
            @Override
            public void close() {
            }
        };
    }

    private static Image.Plane plane(ByteBuffer buffer, int offset, int size, int rowStride) {
        ByteBuffer bytes = buffer.duplicate();
        bytes.position(offset).limit(offset + size);
        ByteBuffer slice = bytes.slice();
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return slice;
            }
        };
    }
}
