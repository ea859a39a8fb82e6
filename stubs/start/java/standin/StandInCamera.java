/*
 * Stand-in for the phone's cameras (a device, not rebuilt). Robolectric shadows, registered in
 * src/test/resources/robolectric.properties, let the app's own camera code (Camera2Fragment, CameraPreview,
 * GlassesOnCameraManager, CameraOutput and the camera handlers) run unchanged through android.hardware.camera2:
 * install() adds a back camera (id "0") and a front camera (id "1") to Robolectric's CameraManager and grants the
 * camera permission; Preview makes the preview's surface available once the TextureView is attached (Robolectric
 * draws no hardware layers); Session answers a repeating request with a frame every FRAME_MS into each ImageReader
 * target and a capture result (focused, exposure converged); Frame gives the reader's YUV_420_888 images their
 * planes. A frame is the camera's picture fitted to the reader's size, turned counter-clockwise by the sensor's
 * orientation (back 90, front 270; not mirrored) as a portrait phone's sensor sees it, in BT.601 YUV.
 * Device gives a request template a device's defaults of the keys the app reads back (exposure compensation 0).
 * System properties, read at each frame or at install():
 *   camera.back, camera.front  the picture: image files (PNG, JPEG...) separated by ",", one per frame in turn, or
 *                              "qr:TEXT", a QR code of TEXT made with ZXing ("{server}" in TEXT: the stand-in
 *                              server's URL), or "dots:SIDE;COLOR X Y DIAMETER;..." (a white square with
 *                              filled circles, e.g. "dots:720;#FF0000 100 100 60", which a square frame crop
 *                              sees at SIDE pixels); unset, a plain grey picture
 *   camera.sizes               the output sizes both cameras offer, e.g. "1280x720,640x480" (default SIZES)
 *   camera.permission          "denied": the camera permission is not granted, and the permission dialog
 *                              (answerPermissions) denies it
 */
package standin;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public final class StandInCamera {
    public static final String BACK = "0";
    public static final String FRONT = "1";
    public static final String SIZES = "4032x3024,1920x1440,1920x1080,1280x960,1280x720,640x480";
    /** Time between two frames of a repeating request (about 10 frames a second). */
    public static final long FRAME_MS = 100;
    /** The focus distance reported while the lens focuses by itself: 2.5 diopters (0.4 m). */
    public static final float FOCUS_DIOPTERS = 2.5f;

    private static String server = "";
    /** Each ImageReader by its surface, and the last frame written into it. */
    private static final Map<Surface, ImageReader> READERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ImageReader, byte[][]> FRAMES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<String, BufferedImage> PICTURES = new ConcurrentHashMap<>();
    private static final Map<String, byte[][]> YUV = new ConcurrentHashMap<>();
    private static final AtomicInteger FRAME_COUNT = new AtomicInteger();

    private StandInCamera() {
    }

    /** Adds the two cameras (again, with the current camera.sizes) and grants or denies the camera permission. */
    public static void install(Application app, String serverUrl) {
        server = serverUrl;
        if ("denied".equals(System.getProperty("camera.permission"))) {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        ShadowCameraManager cameras = Shadow.extract(app.getSystemService(CameraManager.class));
        for (String id : new String[] {BACK, FRONT}) {
            try {
                cameras.removeCamera(id);
            } catch (IllegalArgumentException e) {
                // not added yet
            }
        }
        cameras.addCamera(BACK, characteristics(CameraMetadata.LENS_FACING_BACK, 90, 4.3f));
        cameras.addCamera(FRONT, characteristics(CameraMetadata.LENS_FACING_FRONT, 270, 2.7f));
    }

    /**
     * The system's permission dialog for a request that includes the camera: each permission is answered as the
     * device has it (the camera's as camera.permission says), delivered to the asking activity as Android does.
     * Returns what was answered, or null for a request that is not the camera's.
     */
    public static String answerPermissions(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()) || names == null
                || !Arrays.asList(names).contains(Manifest.permission.CAMERA)) {
            return null;
        }
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = activity.checkSelfPermission(names[i]);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return Arrays.toString(names) + " " + (results[Arrays.asList(names).indexOf(Manifest.permission.CAMERA)]
                == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
    }

    private static CameraCharacteristics characteristics(int facing, int orientation, float focalLength) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics set = Shadow.extract(camera);
        List<Size> sizes = new ArrayList<>();
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (String size : System.getProperty("camera.sizes", SIZES).split(",")) {
            sizes.add(Size.parseSize(size.trim()));
            map.addOutputSize(sizes.get(sizes.size() - 1));
            map.addOutputSize(ImageFormat.YUV_420_888, sizes.get(sizes.size() - 1));
        }
        Size largest = Collections.max(sizes, (a, b) -> Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight()));
        set.set(CameraCharacteristics.LENS_FACING, facing);
        set.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        set.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        set.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, largest.getWidth(), largest.getHeight()));
        set.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(5.6f, 4.2f));
        set.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {focalLength});
        set.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {CameraMetadata.CONTROL_AF_MODE_OFF,
                CameraMetadata.CONTROL_AF_MODE_AUTO, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE});
        set.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        set.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        set.set(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION, CameraMetadata.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_APPROXIMATE);
        set.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
        set.set(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE, 0.5f);
        set.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        set.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        return camera;
    }

    /** The Y, U and V planes (U and V at half size) of the next picture of this camera, as its sensor sees it. */
    static byte[][] frame(String cameraId, int width, int height) {
        String spec = System.getProperty(BACK.equals(cameraId) ? "camera.back" : "camera.front", "");
        if (!spec.startsWith("qr:") && spec.contains(",")) {
            String[] files = spec.split(",");
            spec = files[Math.floorMod(FRAME_COUNT.getAndIncrement(), files.length)].trim();
        }
        spec = spec.replace("{server}", server);
        boolean front = !BACK.equals(cameraId);
        String key = cameraId + ":" + spec + "@" + width + "x" + height;
        byte[][] frame = YUV.get(key);
        if (frame == null) {
            frame = yuv(spec, width, height, front);
            YUV.put(key, frame);
        }
        return frame;
    }

    private static byte[][] yuv(String spec, int width, int height, boolean front) {
        // upright, the picture is height x width (portrait); the frame is it turned counter-clockwise by the sensor's
        // orientation: a quarter for the back camera (90), three quarters for the front one (270)
        BufferedImage upright = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = upright.createGraphics();
        g.setColor(spec.startsWith("qr:") ? Color.WHITE : Color.GRAY);
        g.fillRect(0, 0, height, width);
        if (!spec.isEmpty()) {
            BufferedImage picture = picture(spec, height, width);
            double scale = Math.min((double) height / picture.getWidth(), (double) width / picture.getHeight());
            int w = (int) Math.round(picture.getWidth() * scale);
            int h = (int) Math.round(picture.getHeight() * scale);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(picture, (height - w) / 2, (width - h) / 2, w, h, null);
        }
        g.dispose();
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        int[] rgb = upright.getRGB(0, 0, height, width, null, 0, height);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = front ? rgb[(width - 1 - col) * height + row] // frame (col,row) = upright (row, width-1-col)
                        : rgb[col * height + (height - 1 - row)]; // frame (col,row) = upright (height-1-row, col)
                int r = p >> 16 & 0xff, gr = p >> 8 & 0xff, b = p & 0xff;
                y[row * width + col] = (byte) clamp(0.299 * r + 0.587 * gr + 0.114 * b);
                if (row % 2 == 0 && col % 2 == 0) {
                    int c = (row / 2) * (width / 2) + col / 2;
                    u[c] = (byte) clamp(-0.169 * r - 0.331 * gr + 0.5 * b + 128);
                    v[c] = (byte) clamp(0.5 * r - 0.419 * gr - 0.081 * b + 128);
                }
            }
        }
        return new byte[][] {y, u, v};
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** The picture for this spec: an image file, or a QR code as large as the frame. */
    private static BufferedImage picture(String spec, int width, int height) {
        if (spec.startsWith("qr:")) {
            String text = spec.substring(3);
            try {
                BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, Map.of(EncodeHintType.MARGIN, 4));
                BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int row = 0; row < code.getHeight(); row++) {
                    for (int col = 0; col < code.getWidth(); col++) {
                        image.setRGB(col, row, code.get(col, row) ? 0 : 0xffffff);
                    }
                }
                return image;
            } catch (WriterException e) {
                throw new IllegalArgumentException("camera stand-in: no QR code for " + text, e);
            }
        }
        if (spec.startsWith("dots:")) {
            return dots(spec.substring(5).split(";"));
        }
        return PICTURES.computeIfAbsent(spec, name -> {
            try {
                BufferedImage image = ImageIO.read(new File(name));
                if (image == null) {
                    throw new IllegalArgumentException("camera stand-in: " + name + " is no image file ImageIO reads");
                }
                return image;
            } catch (IOException e) {
                throw new UncheckedIOException("camera stand-in: can't read " + name, e);
            }
        });
    }

    /** A white square of side parts[0] with a filled circle for each further part "COLOR X Y DIAMETER". */
    private static BufferedImage dots(String[] parts) {
        int side = Integer.parseInt(parts[0].trim());
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, side, side);
        for (int i = 1; i < parts.length; i++) {
            String[] dot = parts[i].trim().split("\\s+");
            int diameter = Integer.parseInt(dot[3]);
            g.setColor(Color.decode(dot[0]));
            g.fillOval(Integer.parseInt(dot[1]) - diameter / 2, Integer.parseInt(dot[2]) - diameter / 2, diameter, diameter);
        }
        g.dispose();
        return image;
    }

    /** Writes a frame into each ImageReader the request targets; the reader tells its listener as a camera's does. */
    static void shoot(String cameraId, CaptureRequest request) {
        Collection<Surface> targets = ReflectionHelpers.callInstanceMethod(request, "getTargets");
        for (Surface surface : targets) {
            ImageReader reader = READERS.get(surface);
            if (reader != null) {
                FRAMES.put(reader, frame(cameraId, reader.getWidth(), reader.getHeight()));
                surface.unlockCanvasAndPost(null);
            }
        }
    }

    /** The capture result: continuous focus has focused, a focus trigger has locked, exposure has converged. */
    static TotalCaptureResult result(CaptureRequest request) {
        Integer afMode = request.get(CaptureRequest.CONTROL_AF_MODE);
        Float distance = request.get(CaptureRequest.LENS_FOCUS_DISTANCE);
        // A focus trigger is never looked at: AUTO mode reports FOCUSED_LOCKED on every result and
        // a continuous mode PASSIVE_FOCUSED from the first frame, where a real camera stays
        // INACTIVE in AUTO mode until a trigger starts a scan and passes through scanning states
        // first; exposure likewise reports CONVERGED at once.
        int afState = afMode == null || afMode == CameraMetadata.CONTROL_AF_MODE_OFF ? CameraMetadata.CONTROL_AF_STATE_INACTIVE
                : afMode == CameraMetadata.CONTROL_AF_MODE_AUTO ? CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED
                : CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED;
        boolean manual = afMode != null && afMode == CameraMetadata.CONTROL_AF_MODE_OFF && distance != null;
        return TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.CONTROL_AF_STATE, afState)
                .set(CaptureResult.CONTROL_AE_STATE, CameraMetadata.CONTROL_AE_STATE_CONVERGED)
                .set(CaptureResult.LENS_FOCUS_DISTANCE, manual ? distance : FOCUS_DIOPTERS)
                .build();
    }

    /** The preview: its SurfaceTexture becomes available once the view is attached, as after a first draw. */
    @Implements(TextureView.class)
    public static class Preview extends ShadowTextureView {
        @RealObject
        TextureView view;

        @Implementation
        protected void onAttachedToWindow() {
            reflector(TextureViewReflector.class, view).onAttachedToWindow();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (view.isAttachedToWindow() && view.getSurfaceTexture() == null && view.getSurfaceTextureListener() != null) {
                    SurfaceTexture texture = new SurfaceTexture(false);
                    ReflectionHelpers.setField(TextureView.class, view, "mSurface", texture);
                    // The size passed is the view's width and height when the post runs, which is
                    // 0 if it has not been laid out yet; a real TextureView reports its texture at
                    // its first draw, after layout.
                    view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
                }
            });
        }
    }

    /** A capture session: a repeating request gives a frame every FRAME_MS until it is replaced or the session closed. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @RealObject
        CameraCaptureSessionImpl session;
        private final AtomicInteger repeating = new AtomicInteger();
        private volatile boolean closed;

        private String cameraId() {
            return ((CameraDevice) ReflectionHelpers.getField(session, "mDeviceImpl")).getId();
        }

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CaptureCallback callback, Handler handler) {
            int sequence = repeating.incrementAndGet();
            Handler on = handler != null ? handler : new Handler(Looper.myLooper());
            on.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed && repeating.get() == sequence) {
                        capture(request, callback);
                        on.postDelayed(this, FRAME_MS);
                    }
                }
            });
            return sequence;
        }

        @Implementation
        protected int capture(CaptureRequest request, CaptureCallback callback, Handler handler) {
            (handler != null ? handler : new Handler(Looper.myLooper())).post(() -> {
                if (!closed) {
                    capture(request, callback);
                }
            });
            // Returns the latest repeating sequence number rather than a new one, so several
            // captures share one id, unlike a real session, whose capture returns a unique
            // sequence id for each call.
            return repeating.get();
        }

        private void capture(CaptureRequest request, CaptureCallback callback) {
            shoot(cameraId(), request);
            if (callback != null) {
                // Only onCaptureCompleted is called, with a result holding just the AF state, AE
                // state and focus distance; a real session calls onCaptureStarted before it and
                // fills many more keys.
                callback.onCaptureCompleted(session, request, result(request));
            }
        }

        @Implementation
        @Override
        protected void close() {
            closed = true;
            super.close();
        }
    }

    /** The camera device: its request templates hold the device's default of each key the app reads back unset. */
    @Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
    public static class Device extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected CaptureRequest.Builder createCaptureRequest(int template) {
            CaptureRequest.Builder request = super.createCaptureRequest(template);
            request.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
            return request;
        }
    }

    /** The ImageReader: Robolectric's, which also tells its surface here. */
    @Implements(ImageReader.class)
    public static class Reader extends ShadowImageReader {
        @RealObject
        ImageReader reader;

        @Implementation
        @Override
        protected Surface nativeGetSurface() {
            Surface surface = super.nativeGetSurface();
            READERS.put(surface, reader);
            return surface;
        }
    }

    /** An image of the ImageReader: its planes hold the frame last written into the reader (Y, U, V; pixel stride 1). */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage) throws ReflectiveOperationException {
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            byte[][] yuv = FRAMES.get(reader);
            int width = reader.getWidth();
            // A reader that no request has written into yet gets the back camera's picture,
            // whichever camera feeds it; a real reader has no image to give before the camera's
            // first frame.
            if (yuv == null) {
                yuv = frame(BACK, width, reader.getHeight());
            }
            Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Constructor<?> plane = planeType.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            Object planes = Array.newInstance(planeType, 3);
            for (int i = 0; i < 3; i++) {
                // Each plane's row stride is exactly its width (width / 2 for U and V) and its
                // pixel stride 1; the YUV_420_888 format also lets a real camera pad rows and give
                // U and V a pixel stride of 2, layouts this stub never produces.
                Array.set(planes, i, plane.newInstance(image, i == 0 ? width : width / 2, 1, ByteBuffer.wrap(yuv[i])));
            }
            return planes;
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
