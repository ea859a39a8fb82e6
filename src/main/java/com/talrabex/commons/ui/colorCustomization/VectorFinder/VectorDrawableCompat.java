/*
 * Parses a vector resource into a tree of VGroup and VFullPath objects and draws that tree with
 * one shared Paint, scaling the viewport onto the bounds. create checks the root tag and calls
 * inflate, which reads the vector's size, viewport and alpha. inflate then walks the children with
 * a stack of open groups and files every named node in targetsMap. colorAttr resolves colour
 * attributes and may fill a path's gradient instead of returning a colour. draw reads the current
 * field values every time, so animators and callers change the picture by setting fields and then
 * invalidating.
 */
package com.talrabex.commons.ui.colorCustomization.VectorFinder;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationGradient;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A vector drawable read from a {@code <vector>} resource whose named groups and paths stay
 * reachable through {@link #getTargetsMap()}: a path's fill and stroke colours (and the colours of
 * a gradient it is filled or stroked with) can be changed, and the drawable then draws with them.
 */
public class VectorDrawableCompat extends Drawable {

    /**
     * An identity group that holds the top-level children; inflate gives it the vector's own name.
     */
    private final VGroup root = new VGroup();
    /**
     * Filled only during inflate; a later node whose name is already used replaces the earlier
     * one.
     */
    private final ArrayMap<String, Object> targetsMap = new ArrayMap<>();
    /**
     * One Paint is reused for every fill and stroke, so each draw sets the shader, colour, alpha
     * and style anew.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float viewportWidth;
    private float viewportHeight;
    private int width;
    private int height;
    private int alpha = 255;
    private ColorFilter colorFilter;

    /**
     * Returns null when the resource is not a {@code <vector>} or can't be read.
     */
    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        try (XmlResourceParser parser = res.getXml(resId)) {
            int type;
            // Skips the document start and anything else before the first tag.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root element
            }
            if (type != XmlPullParser.START_TAG || !"vector".equals(parser.getName())) {
                return null;
            }
            VectorDrawableCompat drawable = new VectorDrawableCompat();
            drawable.inflate(res, parser, theme);
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Groups and paths by their android:name; groups are VGroup, paths VFullPath.
     */
    public ArrayMap<String, Object> getTargetsMap() {
        return targetsMap;
    }

    private void inflate(Resources res, XmlResourceParser parser, Resources.Theme theme) throws Exception {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // The indices follow this array's order: 0 is height and 1 is width. A missing size reads
        // as 0.
        TypedArray size = res.obtainAttributes(attrs, new int[] {android.R.attr.height, android.R.attr.width});
        height = (int) size.getDimension(0, 0);
        width = (int) size.getDimension(1, 0);
        size.recycle();
        // A missing viewport falls back to the pixel size; for example, 24dp at density 3 gives a
        // 72-unit viewport.
        viewportWidth = floatAttr(attrs, "viewportWidth", width);
        viewportHeight = floatAttr(attrs, "viewportHeight", height);
        // The float attribute from 0 to 1 becomes 0 to 255; 0.5 gives 127.
        alpha = (int) (floatAttr(attrs, "alpha", 1f) * 255);
        root.name = stringAttr(res, attrs, "name");
        putTarget(root.name, root);

        // The top of the stack is the innermost open group, which receives new paths and groups.
        ArrayDeque<VGroup> groups = new ArrayDeque<>();
        groups.push(root);
        // The vector's depth: the loop runs until an end tag shallower than this or the end of the
        // document.
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() >= depth)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("group".equals(tag)) {
                    // attrs was made from the parser and follows it, so here it reads this group's
                    // attributes.
                    VGroup group = new VGroup(attrs, res);
                    groups.peek().children.add(group);
                    groups.push(group);
                    putTarget(group.name, group);
                } else if ("path".equals(tag) || "clip-path".equals(tag)) {
                    // clip-path tags become paths flagged as clips, which drawPath applies as
                    // clipping instead of painting.
                    VFullPath path = new VFullPath(attrs, res, theme, "clip-path".equals(tag));
                    groups.peek().children.add(path);
                    putTarget(path.name, path);
                }
            } else if (type == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                // Only group end tags pop; path end tags leave the stack alone.
                groups.pop();
            }
        }
    }

    private void putTarget(String name, Object target) {
        if (name != null) {
            targetsMap.put(name, target);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Nothing is drawn when the bounds are empty or the viewport is not positive, since the
        // scale below divides by the viewport.
        if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(bounds);
        canvas.translate(bounds.left, bounds.top);
        // Converts viewport units to pixels: a 24 by 24 viewport in 96 by 48 bounds scales by 4
        // across and 2 down.
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        drawGroup(canvas, root);
        canvas.restoreToCount(save);
    }

    private void drawGroup(Canvas canvas, VGroup group) {
        int save = canvas.save();
        // Translates to pivot plus offset, rotates and scales, then translates back. Rotation and
        // scale therefore turn about the pivot, and the translation applies after them. With pivot
        // 12,12 and rotation 90, the point 12,12 stays put.
        canvas.translate(group.translateX + group.pivotX, group.translateY + group.pivotY);
        canvas.rotate(group.rotation);
        canvas.scale(group.scaleX, group.scaleY);
        canvas.translate(-group.pivotX, -group.pivotY);
        // Children draw in document order, so later paths paint over earlier ones.
        for (Object child : group.children) {
            if (child instanceof VGroup) {
                drawGroup(canvas, (VGroup) child);
            } else {
                drawPath(canvas, (VFullPath) child);
            }
        }
        // Restoring drops this group's transform and any clip its clip paths set.
        canvas.restoreToCount(save);
    }

    private void drawPath(Canvas canvas, VFullPath path) {
        // Uses the stored path itself when no trim is set, and a new trimmed path otherwise.
        Path shape = path.trimmed();
        if (path.clip) {
            // A clip path limits the group's paths drawn after it.
            canvas.clipPath(shape);
            return;
        }
        paint.setColorFilter(colorFilter);
        // fillType 1 is even-odd; any other value is non-zero winding.
        shape.setFillType(path.fillType == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        // A fill colour of 0 (fully transparent black) counts as no fill unless the gradient has
        // colours.
        if (path.fillColor != 0 || !path.fillColorGradient.getColorsArray().isEmpty()) {
            setUpPaint(path.fillColor, path.fillColorGradient, path.fillAlpha);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(shape, paint);
        }
        // A stroke also needs a positive width; the default width of 0 draws none.
        if ((path.strokeColor != 0 || !path.strokeColorGradient.getColorsArray().isEmpty()) && path.strokeWidth > 0) {
            setUpPaint(path.strokeColor, path.strokeColorGradient, path.strokeAlpha);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(path.strokeWidth);
            // strokeLineCap and strokeLineJoin index the enums' declaration order, as the
            // attribute values do: butt, round, square; miter, round, bevel.
            paint.setStrokeCap(Paint.Cap.values()[path.strokeLineCap]);
            paint.setStrokeJoin(Paint.Join.values()[path.strokeLineJoin]);
            paint.setStrokeMiter(path.strokeMiterLimit);
            canvas.drawPath(shape, paint);
        }
    }

    private void setUpPaint(int color, ColorCustomizationGradient gradient, float pathAlpha) {
        paint.setShader(gradient.getColorsArray().isEmpty() ? null : shaderOf(gradient));
        // With a gradient the colour is opaque black, so the shader's colours show unchanged.
        // setColor also sets alpha, which is why setAlpha comes after it.
        paint.setColor(gradient.getColorsArray().isEmpty() ? color : 0xFF000000);
        int colorAlpha = gradient.getColorsArray().isEmpty() ? (color >>> 24) : 255;
        // Alpha multiplies colour alpha, path alpha and drawable alpha: 0x80FF0000 with fillAlpha
        // 0.5 and drawable alpha 255 gives 128 × 0.5 × 255 / 255 = 64.
        paint.setAlpha((int) (colorAlpha * pathAlpha * alpha / 255f));
    }

    private static Shader shaderOf(ColorCustomizationGradient gradient) {
        ArrayList<Integer> colorList = gradient.getColorsArray();
        // Uses at least two colours, since the shaders need two; a one-colour gradient repeats its
        // colour and gives a flat fill.
        int[] colors = new int[Math.max(2, colorList.size())];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorList.get(Math.min(i, colorList.size() - 1));
        }
        float[] offsets = null;
        // Offsets are used only when there is one per colour; otherwise null spreads the colours
        // evenly.
        if (gradient.getOffsetsArray().size() == colorList.size() && colorList.size() >= 2) {
            offsets = new float[colors.length];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = gradient.getOffsetsArray().get(i);
            }
        }
        switch (gradient.getType()) {
            case 1:
                // The radius is kept above 0, which RadialGradient rejects.
                return new RadialGradient(gradient.getCenterX(), gradient.getCenterY(),
                        Math.max(gradient.getRadius(), 0.001f), colors, offsets, Shader.TileMode.CLAMP);
            case 2:
                return new SweepGradient(gradient.getCenterX(), gradient.getCenterY(), colors, offsets);
            default:
                return new LinearGradient(gradient.getStartX(), gradient.getStartY(), gradient.getEndX(),
                        gradient.getEndY(), colors, offsets, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Invalidates so the new alpha shows on the next frame; the field setters on groups and
        // paths don't invalidate.
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    // --- attribute reading: android-namespace attributes by name ---

    private static int indexOf(AttributeSet attrs, String name) {
        // Matches on the attribute name alone, whatever its namespace; the first match wins.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    static float floatAttr(AttributeSet attrs, String name, float def) {
        int i = indexOf(attrs, name);
        return i < 0 ? def : attrs.getAttributeFloatValue(i, def);
    }

    static int intAttr(AttributeSet attrs, String name, int def) {
        int i = indexOf(attrs, name);
        return i < 0 ? def : attrs.getAttributeIntValue(i, def);
    }

    static String stringAttr(Resources res, AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return null;
        }
        // A string resource reference resolves to that string's text; otherwise the literal value
        // is kept.
        int ref = attrs.getAttributeResourceValue(i, 0);
        return ref != 0 ? res.getString(ref) : attrs.getAttributeValue(i);
    }

    /**
     * A literal colour, a colour resource, a theme attribute or a colour file: a selector gives
     * its default colour, a {@code <gradient>} fills {@code gradient} and gives 0.
     */
    static int colorAttr(Resources res, Resources.Theme theme, AttributeSet attrs, String name,
                         ColorCustomizationGradient gradient) throws Exception {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return 0;
        }
        TypedValue value = new TypedValue();
        String raw = attrs.getAttributeValue(i);
        int ref = attrs.getAttributeResourceValue(i, 0);
        // A theme reference: the code expects the text after "?" to be a decimal attribute id.
        if (raw != null && raw.startsWith("?") && theme != null) {
            theme.resolveAttribute(Integer.parseInt(raw.substring(1)), value, true);
        } else if (ref != 0) {
            res.getValue(ref, value, true);
        } else {
            // A literal colour is taken as the attribute's int value.
            return attrs.getAttributeIntValue(i, 0);
        }
        // Plain colour values, whether from a resource or from the theme, are returned directly.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // The value names a file, and its root tag decides whether it is read as a gradient or as
        // a colour state list.
        if (value.type == TypedValue.TYPE_STRING && value.resourceId != 0) {
            try (XmlResourceParser parser = res.getXml(value.resourceId)) {
                int type;
                while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                    // skip to the root element
                }
                if ("gradient".equals(parser.getName())) {
                    readGradient(res, theme, parser, gradient);
                    return 0;
                }
            }
            ColorStateList list = res.getColorStateList(value.resourceId, theme);
            return list.getDefaultColor();
        }
        return 0;
    }

    private static void readGradient(Resources res, Resources.Theme theme, XmlResourceParser parser,
                                     ColorCustomizationGradient gradient) throws Exception {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // The attribute names for these setters come from ColorCustomizationGradient; only the
        // radius uses a literal name here.
        gradient.setType(intAttr(attrs, ColorCustomizationGradient.Attributes.TYPE, 0));
        gradient.setStartX(floatAttr(attrs, ColorCustomizationGradient.Attributes.START_X, 0));
        gradient.setStartY(floatAttr(attrs, ColorCustomizationGradient.Attributes.START_Y, 0));
        gradient.setEndX(floatAttr(attrs, ColorCustomizationGradient.Attributes.END_X, 0));
        gradient.setEndY(floatAttr(attrs, ColorCustomizationGradient.Attributes.END_Y, 0));
        gradient.setCenterX(floatAttr(attrs, ColorCustomizationGradient.Attributes.CENTER_X, 0));
        gradient.setCenterY(floatAttr(attrs, ColorCustomizationGradient.Attributes.CENTER_Y, 0));
        gradient.setRadius(floatAttr(attrs, "gradientRadius", 0));
        for (String stop : new String[] {"startColor", "centerColor", "endColor"}) {
            if (indexOf(attrs, stop) >= 0) {
                // Each stop is resolved on its own; a nested gradient there fills a throwaway
                // object and gives 0.
                gradient.getColorsArray().add(colorAttr(res, theme, attrs, stop, new ColorCustomizationGradient()));
            }
        }
        List<Integer> itemColors = new ArrayList<>();
        List<Float> itemOffsets = new ArrayList<>();
        // Items are read until the gradient's own end tag. attrs follows the parser, so inside the
        // loop it reads each item's attributes.
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                itemColors.add(colorAttr(res, theme, attrs, ColorCustomizationGradient.Attributes.COLOR,
                        new ColorCustomizationGradient()));
                itemOffsets.add(floatAttr(attrs, ColorCustomizationGradient.Attributes.OFFSET, 0));
            }
        }
        // <item> stops, when present, replace the start/center/end colours.
        if (!itemColors.isEmpty()) {
            gradient.getColorsArray().clear();
            gradient.getColorsArray().addAll(itemColors);
            // For example, three items at offsets 0, 0.5 and 1 give three colours with those
            // offsets, which shaderOf passes on because the counts match.
            gradient.getOffsetsArray().addAll(itemOffsets);
        }
    }

    /**
     * A {@code <group>}: its transform applies to its children. The setters let an animator
     * change it.
     */
    public static class VGroup {
        String name;
        float rotation;
        float pivotX;
        float pivotY;
        /**
         * Scales start at 1 so the root, built with the empty constructor, draws its children
         * unscaled.
         */
        float scaleX = 1;
        float scaleY = 1;
        float translateX;
        float translateY;
        final List<Object> children = new ArrayList<>();

        VGroup() {
        }

        VGroup(AttributeSet attrs, Resources res) {
            name = stringAttr(res, attrs, "name");
            rotation = floatAttr(attrs, "rotation", 0);
            pivotX = floatAttr(attrs, "pivotX", 0);
            pivotY = floatAttr(attrs, "pivotY", 0);
            scaleX = floatAttr(attrs, "scaleX", 1);
            scaleY = floatAttr(attrs, "scaleY", 1);
            translateX = floatAttr(attrs, "translateX", 0);
            translateY = floatAttr(attrs, "translateY", 0);
        }

        /**
         * These getter and setter pairs follow the property naming that ObjectAnimator looks up;
         * for example, "rotation" finds setRotation.
         */
        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public float getPivotX() {
            return pivotX;
        }

        public void setPivotX(float pivotX) {
            this.pivotX = pivotX;
        }

        public float getPivotY() {
            return pivotY;
        }

        public void setPivotY(float pivotY) {
            this.pivotY = pivotY;
        }

        public float getScaleX() {
            return scaleX;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        public float getTranslateX() {
            return translateX;
        }

        public void setTranslateX(float translateX) {
            this.translateX = translateX;
        }

        public float getTranslateY() {
            return translateY;
        }

        public void setTranslateY(float translateY) {
            this.translateY = translateY;
        }
    }

    /**
     * A {@code <path>} (or {@code <clip-path>}): its shape, colours, gradients and stroke. A colour
     * of 0 draws nothing unless the matching gradient has colours.
     */
    public static class VFullPath {
        String name;
        final boolean clip;
        /**
         * Built once from pathData; trimming works on new paths.
         */
        final Path path;
        int fillColor;
        int strokeColor;
        final ColorCustomizationGradient fillColorGradient = new ColorCustomizationGradient();
        final ColorCustomizationGradient strokeColorGradient = new ColorCustomizationGradient();
        float strokeWidth;
        float fillAlpha;
        float strokeAlpha;
        float trimPathStart;
        float trimPathEnd;
        float trimPathOffset;
        int strokeLineCap;
        int strokeLineJoin;
        float strokeMiterLimit;
        int fillType;

        VFullPath(AttributeSet attrs, Resources res, Resources.Theme theme, boolean clip) throws Exception {
            this.clip = clip;
            name = stringAttr(res, attrs, "name");
            String pathData = stringAttr(res, attrs, "pathData");
            // A path without pathData gets an empty Path and draws nothing.
            path = pathData == null ? new Path() : PathDataParser.toPath(pathData);
            // colorAttr may throw; the exception reaches create, which then returns null for the
            // whole drawable.
            fillColor = colorAttr(res, theme, attrs, "fillColor", fillColorGradient);
            strokeColor = colorAttr(res, theme, attrs, "strokeColor", strokeColorGradient);
            strokeWidth = floatAttr(attrs, "strokeWidth", 0);
            // Alphas and trim end default to 1, so a path without these attributes draws whole and
            // opaque.
            fillAlpha = floatAttr(attrs, "fillAlpha", 1);
            strokeAlpha = floatAttr(attrs, "strokeAlpha", 1);
            trimPathStart = floatAttr(attrs, "trimPathStart", 0);
            trimPathEnd = floatAttr(attrs, "trimPathEnd", 1);
            trimPathOffset = floatAttr(attrs, "trimPathOffset", 0);
            strokeLineCap = intAttr(attrs, "strokeLineCap", 0);
            strokeLineJoin = intAttr(attrs, "strokeLineJoin", 0);
            strokeMiterLimit = floatAttr(attrs, "strokeMiterLimit", 4);
            fillType = intAttr(attrs, "fillType", 0);
        }

        /**
         * The shape cut to the trim window, measured over all its contours.
         */
        Path trimmed() {
            if (trimPathStart == 0 && trimPathEnd == 1) {
                return path;
            }
            PathMeasure measure = new PathMeasure(path, false);
            float total = 0;
            // The lengths of all contours add up, so trim fractions run across the whole shape
            // rather than per contour.
            do {
                total += measure.getLength();
            } while (measure.nextContour());
            // The offset shifts the window and % 1 wraps it. Start 0.5, end 1 and offset 0.25 on a
            // length of 100 give 75 and 25, drawn as 75 to 100 plus 0 to 25. Start 0.2 with end 1
            // and no offset gives 20 and 0, so the wrapped branch draws 20 to 100 and nothing
            // more.
            float start = ((trimPathStart + trimPathOffset) % 1f) * total;
            float end = ((trimPathEnd + trimPathOffset) % 1f) * total;
            Path out = new Path();
            if (start > end) {
                segment(out, start, total);
                segment(out, 0, end);
            } else {
                segment(out, start, end);
            }
            return out;
        }

        /**
         * Walks the contours again and cuts out the part of each that overlaps start to end,
         * measured along the whole shape. With contours of 40 and 60 and a window of 30 to 50, it
         * takes 30 to 40 of the first and 0 to 10 of the second.
         */
        private void segment(Path out, float start, float end) {
            PathMeasure measure = new PathMeasure(path, false);
            float offset = 0;
            do {
                float length = measure.getLength();
                if (end > offset && start < offset + length) {
                    measure.getSegment(Math.max(0, start - offset), Math.min(length, end - offset), out, true);
                }
                offset += length;
            } while (measure.nextContour());
        }

        public int getFillColor() {
            return fillColor;
        }

        /**
         * Setters only store the value; the view must be invalidated, or an animator be running,
         * for the change to show.
         */
        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        /**
         * Returned live: adding colours to this gradient turns on gradient drawing for the fill.
         */
        public ColorCustomizationGradient getFillColorGradient() {
            return fillColorGradient;
        }

        public ColorCustomizationGradient getStrokeColorGradient() {
            return strokeColorGradient;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public float getFillAlpha() {
            return fillAlpha;
        }

        public void setFillAlpha(float fillAlpha) {
            this.fillAlpha = fillAlpha;
        }

        public float getStrokeAlpha() {
            return strokeAlpha;
        }

        public void setStrokeAlpha(float strokeAlpha) {
            this.strokeAlpha = strokeAlpha;
        }

        public float getTrimPathStart() {
            return trimPathStart;
        }

        public void setTrimPathStart(float trimPathStart) {
            this.trimPathStart = trimPathStart;
        }

        public float getTrimPathEnd() {
            return trimPathEnd;
        }

        public void setTrimPathEnd(float trimPathEnd) {
            this.trimPathEnd = trimPathEnd;
        }

        public float getTrimPathOffset() {
            return trimPathOffset;
        }

        public void setTrimPathOffset(float trimPathOffset) {
            this.trimPathOffset = trimPathOffset;
        }
    }
}
