/*
 * Parses a vector XML resource into a list of filled paths and draws them as a view's background.
 * Callers can look a path up by its android:name and change its fill colour. VectorChildFinder
 * owns the drawable, and each VFullPath keeps a back reference to it, so a colour change
 * invalidates and redraws the background. Every draw pass rereads the current colour of each path.
 */
package vn.com.cyretro.util.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Vẽ một vector drawable làm nền cho view và cho phép tìm từng path theo android:name để đổi màu tô
 * (ví dụ hình vuông/tròn/tam giác quanh điểm số).
 */
public class VectorChildFinder {

    private final VectorPathsDrawable vectorDrawable;

    /**
     * Parsing happens once, here, and the drawable replaces any background the view already had.
     */
    public VectorChildFinder(Context context, int vectorRes, View view) {
        vectorDrawable = new VectorPathsDrawable(context.getResources(), vectorRes);
        view.setBackground(vectorDrawable);
    }

    /**
     * Path có android:name bằng pathName, null nếu không có
     */
    public VFullPath findPathByName(String pathName) {
        // This is a linear scan in document order, so when names are duplicated the first path
        // wins. Paths without a name attribute hold null and never match, and a null pathName
        // throws.
        for (VFullPath path : vectorDrawable.paths) {
            if (pathName.equals(path.name)) {
                return path;
            }
        }
        return null;
    }

    /**
     * Một path của vector: tên, hình và màu tô
     */
    public static class VFullPath {
        private final String name;
        private final Path path;
        private int fillColor;
        private final Drawable owner;

        VFullPath(String name, Path path, int fillColor, Drawable owner) {
            this.name = name;
            this.path = path;
            this.fillColor = fillColor;
            this.owner = owner;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            // Invalidating the owning drawable makes the view redraw, and draw reads the new
            // colour from this field.
            owner.invalidateSelf();
        }

        public int getFillColor() {
            return fillColor;
        }
    }

    /**
     * Drawable vẽ các path của file vector (bỏ qua group transform, stroke)
     */
    private static class VectorPathsDrawable extends Drawable {
        // Thứ tự tăng dần theo id thuộc tính, như obtainAttributes yêu cầu
        private static final int[] VECTOR_ATTRS = {android.R.attr.height, android.R.attr.width,
                android.R.attr.viewportWidth, android.R.attr.viewportHeight};
        private static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData};

        private final List<VFullPath> paths = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int alpha = 255;
        private int intrinsicWidth = -1;
        private int intrinsicHeight = -1;
        private float viewportWidth = 1;
        private float viewportHeight = 1;

        VectorPathsDrawable(Resources res, int vectorRes) {
            paint.setStyle(Paint.Style.FILL);
            XmlResourceParser parser = res.getXml(vectorRes);
            try {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                int type;
                while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (type != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("vector".equals(parser.getName())) {
                        TypedArray a = res.obtainAttributes(attrs, VECTOR_ATTRS);
                        // Indexes follow the order of VECTOR_ATTRS, so 0 is height and 1 is width.
                        // The value -1 marks a missing size, which getIntrinsicWidth and
                        // getIntrinsicHeight report as having no intrinsic size.
                        intrinsicHeight = a.getDimensionPixelSize(0, -1);
                        intrinsicWidth = a.getDimensionPixelSize(1, -1);
                        // Without a viewport attribute, the viewport falls back to the pixel size
                        // read just above.
                        viewportWidth = a.getFloat(2, intrinsicWidth);
                        viewportHeight = a.getFloat(3, intrinsicHeight);
                        a.recycle();
                    } else if ("path".equals(parser.getName())) {
                        TypedArray a = res.obtainAttributes(attrs, PATH_ATTRS);
                        String name = a.getString(0);
                        // A missing fillColor becomes 0, which is fully transparent. The path is
                        // kept but draws nothing until setFillColor gives it a colour.
                        int fillColor = a.getColor(1, 0);
                        String pathData = a.getString(2);
                        a.recycle();
                        // Paths with no pathData are not added, so findPathByName can never return
                        // them.
                        if (pathData != null) {
                            paths.add(new VFullPath(name, PathParser.createPathFromPathData(pathData), fillColor, this));
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is handled here and keeps whatever paths were read before it.
                // The finally block closes the parser in either case.
                vn.com.cyretro.util.GolfHCPCommon.handleException(e);
            } finally {
                parser.close();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
                return;
            }
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // Maps viewport units onto the bounds. For example, a 24x24 viewport in 96x48 bounds
            // scales by 4 horizontally and 2 vertically, so the axes can stretch unevenly.
            canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
            for (VFullPath path : paths) {
                paint.setColor(path.fillColor);
                // setColor also sets alpha, so this call must come after it. It multiplies the
                // colour's own alpha by the drawable's alpha. For example, colour alpha 128 with
                // drawable alpha 128 gives 128*128/255 = 64.
                paint.setAlpha((path.fillColor >>> 24) * alpha / 255);
                canvas.drawPath(path.path, paint);
            }
            // Restoring to the saved count undoes the translate and the scale, so later drawing on
            // the same canvas is unaffected.
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicWidth() {
            return intrinsicWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return intrinsicHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // The filter is set on the one shared paint, so it applies to every path.
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
