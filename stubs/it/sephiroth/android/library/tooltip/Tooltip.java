// Stand-in for target-tooltip-library by sephiroth (not served by any registry here): only the members this app calls.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown next to an anchor view in a popup window, with an optional arrow pointing at
 * the anchor. It fades in, and closes on a touch anywhere (the touch still reaches the screen) or
 * after the timeout given with the close policy.
 */
public final class Tooltip {
    public enum Gravity {
        TOP, BOTTOM
    }

    public enum ClosePolicy {
        /** Any touch, inside or outside the bubble, closes it; the touch is not consumed. */
        TOUCH_ANYWHERE_NO_CONSUME
    }

    public interface TooltipView {
        void show();
    }

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;
        long showDuration;
        CharSequence text;
        long fadeDuration;
        boolean fitToScreen = true;
        boolean overlay;
        boolean arrow = true;
        int styleId;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** How the tooltip closes, and after how many milliseconds it closes by itself (0: never). */
        public Builder closePolicy(ClosePolicy policy, long showDuration) {
            this.closePolicy = policy;
            this.showDuration = showDuration;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder fadeDuration(long ms) {
            this.fadeDuration = ms;
            return this;
        }

        /** Keeps the bubble inside the screen. */
        public Builder fitToScreen(boolean fit) {
            this.fitToScreen = fit;
            return this;
        }

        /** Dims the screen behind the bubble. */
        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder toggleArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** Style resource applied to the bubble's text. */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final class PopupTooltip implements TooltipView {
        private final Context context;
        private final Builder builder;
        private PopupWindow popup;

        PopupTooltip(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        @Override
        public void show() {
            final View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // In the library, this style also sets the bubble's colours, corner radius and padding
            // through the library's own tooltip attributes. Here the style is only the TextView's
            // default style, and the grey background and padding below apply only when no style is
            // given.
            TextView textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);
            if (builder.styleId == 0) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundColor(Color.argb(230, 0x33, 0x33, 0x33));
                int pad = (int) (8 * density);
                textView.setPadding(pad, pad, pad, pad);
            }
            final LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(textView);
            ArrowView arrowView = null;
            if (builder.arrow) {
                arrowView = new ArrowView(context, textView);
                int size = (int) (8 * density);
                content.addView(arrowView, new LinearLayout.LayoutParams(size * 2, size));
            }
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            int x = loc[0] + anchor.getWidth() / 2 - w / 2;
            int y = loc[1] - h;
            boolean below = builder.gravity == Gravity.BOTTOM || y < 0;
            if (below) {
                y = loc[1] + anchor.getHeight();
                if (arrowView != null) {
                    content.removeView(arrowView);
                    arrowView.pointUp = true;
                    content.addView(arrowView, 0);
                }
            }
            if (arrowView != null) {
                ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).gravity = android.view.Gravity.CENTER_HORIZONTAL;
            }
            popup = new PopupWindow(content, w, h, false);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setClippingEnabled(builder.fitToScreen);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            });
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            // The overlay here dims the whole screen behind the popup, whereas the library's
            // overlay is an animated ring drawn over the anchor.
            if (builder.overlay) {
                View root = content.getRootView();
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    params.dimAmount = 0.3f;
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
                }
            }
            if (builder.fadeDuration > 0) {
                content.setAlpha(0f);
                content.animate().alpha(1f).setDuration(builder.fadeDuration).start();
            }
            if (builder.showDuration > 0) {
                content.postDelayed(this::dismiss, builder.showDuration);
            }
        }

        private void dismiss() {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    /** The small triangle between the bubble and the anchor, in the bubble's background colour. */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final View bubble;
        boolean pointUp;

        ArrowView(Context context, View bubble) {
            super(context);
            this.bubble = bubble;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int color = bubble.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) bubble.getBackground()).getColor() : Color.DKGRAY;
            paint.setColor(color);
            Path path = new Path();
            if (pointUp) {
                path.moveTo(getWidth() / 2f, 0);
                path.lineTo(getWidth(), getHeight());
                path.lineTo(0, getHeight());
            } else {
                path.moveTo(0, 0);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth() / 2f, getHeight());
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
