/*
 * Collects static helpers that animate a View: slide-ins and slide-outs loaded from XML animation
 * resources, and hand-built Animations that change a view's height or left margin on every frame.
 * The slide helpers report completion through IAnimationCallback by posting a delayed Runnable
 * rather than listening for the animation's end, so the callback timing depends only on the delay
 * chosen. Height and margin animations write the layout params inside applyTransformation and call
 * requestLayout so the parent re-measures each frame. Most helpers route exceptions to
 * MISACommon.handleException instead of throwing; the two margin animations have no try block.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.MISACommon;

public class MISAAnimation {
    public interface IAnimationCallback {
        void onFinish();
    }

    public static void SlideUp(Context context, View view, IAnimationCallback iAnimationCallback) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(context,
                    R.anim.animation_up);
            view.startAnimation(bottomUp);
            // The callback delay is the platform medium animation time, not the duration defined
            // in animation_up, so onFinish can fire before or after the slide actually ends.
            callbackHandler(context, iAnimationCallback);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    public static void SlideIntoRightToLeft(Context context, View view, IAnimationCallback iAnimationCallback) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(context,
                    R.anim.animation_right_to_left);
            view.startAnimation(bottomUp);
            callbackHandler(context, iAnimationCallback);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void SlideOutLeftToRight(Context context, View view, IAnimationCallback callback) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(context,
                    R.anim.animation_left_to_right);
            view.startAnimation(bottomUp);
            callbackHandler(context, callback);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void SlideDown(Context context, View view, IAnimationCallback iAnimationCallback) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(context,
                    R.anim.animation_down);
            view.startAnimation(bottomUp);
            callbackHandler(context, iAnimationCallback);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void SlideUpWithTimer(Context context, View view, int miliSeconds, IAnimationCallback iAnimationCallback) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(context,
                    R.anim.animation_up);
            // Overriding the XML duration with the same value used as the callback delay keeps the
            // slide and the onFinish call in step.
            bottomUp.setDuration(miliSeconds);
            view.startAnimation(bottomUp);
            callbackHandlerWithTimer(miliSeconds, iAnimationCallback);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void SlideDownWithTimer(Context context, View view, int miliSeconds, IAnimationCallback iAnimationCallback) {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(context,
                    R.anim.animation_down);
            bottomUp.setDuration(miliSeconds);
            view.startAnimation(bottomUp);
            callbackHandlerWithTimer(miliSeconds, iAnimationCallback);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private static void callbackHandler(Context context, IAnimationCallback iAnimationCallback) {
        try {
            int shortAnimTime = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            // A Handler built with no arguments binds to the calling thread's Looper, so this must
            // be called from a thread that has one, such as the main thread; a null callback is
            // allowed and simply skipped.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (iAnimationCallback != null) {
                            iAnimationCallback.onFinish();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, shortAnimTime);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private static void callbackHandlerWithTimer(int miliSeconds, IAnimationCallback iAnimationCallback) {
        try {
            // Works like callbackHandler but is delayed by the caller's milliseconds, matching the
            // duration set on the timed slide animations.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (iAnimationCallback != null) {
                            iAnimationCallback.onFinish();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, miliSeconds);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void resizeHeightAnimation(final Context context, final View v, final int fromHeight, final int toHeight) {
        // Equal heights return at once, so no animation starts and the view's visibility is left
        // untouched.
        if (fromHeight == toHeight) {
            return;
        }
        try {
            Animation a;
            if (fromHeight < toHeight) {
                v.setVisibility(View.VISIBLE);
                // Growing case: the height moves linearly from fromHeight toward toHeight, e.g.
                // 100 to 300 gives a delta of 200 and a height of 200 at interpolatedTime 0.5.
                final int initialHeight = toHeight - fromHeight;
                a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        if (interpolatedTime == 1 && toHeight == 0) {
                            v.setVisibility(View.GONE);
                        } else {
                            v.getLayoutParams().height = fromHeight + (int) (initialHeight * interpolatedTime);
                            v.requestLayout();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
            } else {
                // Shrinking case: the height is toHeight plus the remaining part of the delta,
                // e.g. 300 to 0 gives 300 - (int)(300 * 0.25) = 225 at 0.25. On the last frame
                // with a target of 0, the view is set to GONE instead of being written to zero
                // height.
                final int initialHeight = fromHeight - toHeight;
                a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        if (interpolatedTime == 1 && toHeight == 0) {
                            v.setVisibility(View.GONE);
                        } else {
                            v.getLayoutParams().height = toHeight + (initialHeight - (int) (initialHeight * interpolatedTime));
                            v.requestLayout();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
            }
            int shortAnimTime = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            a.setDuration(shortAnimTime);
            v.startAnimation(a);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void expand(final Context context, final View v, IAnimationCallback iAnimationCallback) {
        try {
            // Measures the view at its parent's exact width with unconstrained height to learn the
            // natural height it will expand to. The parent must already be laid out and be a View
            // for this cast and width to be meaningful.
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();
            // The view is made visible only after its height is pinned to 1 pixel, so it appears
            // collapsed and then grows.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // On the last frame the height switches to WRAP_CONTENT instead of the
                    // measured number, so the view keeps following its content after expanding;
                    // e.g. a target of 400 gives 200 at 0.5.
                    v.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    if (interpolatedTime == 1) {
                        // The callback is invoked without a null check here and in collapse, so
                        // callers must pass one.
                        iAnimationCallback.onFinish();
                    }
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            v.startAnimation(a);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void collapse(final Context context, final View v, IAnimationCallback iAnimationCallback) {
        try {
            // Starts from the last measured height, so the view should already have been laid out;
            // e.g. 400 gives 300 at interpolatedTime 0.25.
            final int initialHeight = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        // At the end the view is hidden with GONE and the height param keeps its
                        // last intermediate value; expand overwrites it before showing the view
                        // again.
                        v.setVisibility(View.GONE);
                        iAnimationCallback.onFinish();
                    } else {
                        v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        v.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            v.startAnimation(a);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void animationLeftToRight(final View view, final int maxWidth, int speed) {
        view.setVisibility(View.VISIBLE);
        view.measure(maxWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Replaces the view's layout params with new LinearLayout params, so the view is expected
        // to sit in a LinearLayout; its width is fixed at maxWidth.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(-maxWidth, 0, 0, 0);
        view.setLayoutParams(layoutParams);

        Animation animationDefault = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Slides in by moving the left margin from -maxWidth to 0, e.g. maxWidth 300 gives
                // -150 at interpolatedTime 0.5.
                layoutParams.setMargins(((int) (maxWidth * interpolatedTime) - maxWidth), 0, 0, 0);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animationDefault.setDuration(speed);
        view.startAnimation(animationDefault);
    }

    public static void animationRightToLeft(final View view, int speed) {
        // The width comes from the last measure pass; an unmeasured view gives 0, leaving nothing
        // to slide.
        int targetWidth = view.getMeasuredWidth();
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        Animation animationDefault = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The expression reduces to -(int)(targetWidth * interpolatedTime), so the margin
                // moves from 0 to -targetWidth (e.g. 300 gives -150 at 0.5). The view is then set
                // to GONE on the last frame.
                layoutParams.setMargins((targetWidth - (int) (targetWidth * interpolatedTime)) - targetWidth, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animationDefault.setDuration(speed);
        view.startAnimation(animationDefault);
    }
}
