/*
 * Shows a draggable 40dp icon in the host activity's window through WindowManager. show places it
 * on the left edge, a third of the way down, and starts a two-second timer; when the timer ends
 * the icon slides half off its edge and dims. A touch-down cancels the timer and the snap
 * animation and restores the icon. Dragging moves it within the screen. On release, a gesture
 * within touch slop counts as a click, and the icon then snaps to the nearer side edge and
 * restarts the timer. A click spins the icon, hides it and opens a dialog that summarizes
 * PlatformUntilTestUtil's map; confirming that dialog brings the icon back.
 */
package com.zs.sdk.simple.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.zs.sdk.framework.util.DisplayUtil;
import com.zs.sdk.framework.util.PlatformUntilTestUtil;
import com.zs.sdk.framework.util.ResourcesUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZsFloatView implements View.OnTouchListener, View.OnClickListener {

    /**
     * Length in milliseconds of the snap-to-edge animation.
     */
    private static final int STEP_TIME = 200;
    /**
     * Whether this instance's icon is added to its activity's window.
     */
    private final AtomicBoolean IS_SHOW = new AtomicBoolean();
    /**
     * All three ids resolve the same drawable name; hideDage picks left or right by slide
     * direction, and a touch-down restores the default.
     */
    private int defaultResourceId;
    private int leftResourceId;
    private int rightResourceId;
    private WindowManager windowManager;
    /**
     * Because gravity is TOP|LEFT, x and y are pixel offsets from the top-left corner of the
     * screen.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Read once in the constructor and used as the clamping and snapping bounds.
     */
    private int screenWidth, screenHeight;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; moves are measured from here.
     */
    private float downX, downY;
    /**
     * Window position when the gesture started; handleMove adds the finger's offset to it.
     */
    private int positionX, positionY;
    /**
     * Largest finger travel that still counts as a tap in handleUp.
     */
    private int defaultSlop;

    /**
     * Static, so the dialog in UntiTest uses the activity from the most recently constructed
     * instance.
     */
    private static Activity mActivity;

    private ImageView imageView;

    /**
     * Snap animator, created on the first release and reused after that with new start and end
     * values.
     */
    private ValueAnimator animator;
    /**
     * True while the click rotation runs; onTouch ignores events during that time.
     */
    private boolean animatorIng;

    /**
     * Tuck-away timer, created lazily and restarted by each startHide call.
     */
    private CountDownTimer countDownTimer;

    public ZsFloatView(Activity activity) {
        mActivity = activity;
        defaultResourceId = ResourcesUtil.getDrawableId(activity, "zs_simple_float_icon");
        leftResourceId = ResourcesUtil.getDrawableId(activity, "zs_simple_float_icon");
        rightResourceId = ResourcesUtil.getDrawableId(activity, "zs_simple_float_icon");

        imageView = new ImageView(activity);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(this);

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // An application window that cannot take focus and is not touch-modal, so touches outside
        // the icon still reach the game underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        int size = DisplayUtil.dp2px(activity, 40);
        layoutParams.width = layoutParams.height = size;

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Used as the bounds for dragging and snapping.
        int[] screenSize = DisplayUtil.getScreenSize(activity);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        defaultSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Calling this again while the icon is shown does nothing. The icon always reappears at x 0
     * and a third of the screen height, for example y 640 on a screen 1920 pixels high.
     */
    public void show() {
        if (IS_SHOW.get()) {
            return;
        }
        layoutParams.x = 0;
        layoutParams.y = screenHeight / 3;
        imageView.setImageResource(defaultResourceId);
        windowManager.addView(imageView, layoutParams);
        IS_SHOW.set(true);
        startHide();
    }

    /**
     * The timer and the snap animation are cancelled before removal, so their callbacks do not act
     * on a detached view.
     */
    public void hide() {
        if (!IS_SHOW.get()) {
            return;
        }
        release();
        windowManager.removeView(imageView);
        IS_SHOW.set(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false hands the event to the view itself, but onClick has made it unclickable,
        // so no second click starts.
        if (animatorIng) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                handleMove(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Saves the position before handleUp, which starts animating layoutParams.x.
                positionX = layoutParams.x;
                positionY = layoutParams.y;
                handleUp(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_DOWN:
                // Cancels any pending tuck-away and undoes its effects (image, alpha and
                // translation), so the icon can be dragged fully visible.
                release();
                imageView.setImageResource(defaultResourceId);
                imageView.setAlpha(1F);
                downX = event.getRawX();
                downY = event.getRawY();
                positionX = layoutParams.x;
                positionY = layoutParams.y;
                imageView.setTranslationX(0F);
                break;
            default:
                break;
        }
        // Consuming every event means the view's own click detection never fires; clicks come only
        // from performClick in handleUp.
        return true;
    }

    /**
     * Example: positionX 0, downX 10 and rawX 110 give x 100. Each axis is then clamped to the
     * range from 0 to the screen size minus the icon size, so the icon stays fully on screen.
     */
    private void handleMove(float rawX, float rawY) {
        layoutParams.x = (int) (positionX + (rawX - downX));
        layoutParams.y = (int) (positionY + (rawY - downY));
        if (this.layoutParams.x < 0) {
            layoutParams.x = 0;
        } else if (layoutParams.x > screenWidth - layoutParams.width) {
            layoutParams.x = screenWidth - layoutParams.width;
        }
        if (layoutParams.y < 0) {
            layoutParams.y = 0;
        } else if (layoutParams.y > screenHeight - layoutParams.height) {
            layoutParams.y = screenHeight - layoutParams.height;
        }
        updateView();
    }

    /**
     * Runs for both taps and drags. A tap triggers onClick, and the icon still snaps afterwards.
     * Example: with screenWidth 1080 the middle is 540, so x 600 snaps to 1080 minus the icon
     * width and x 540 snaps to 0.
     */
    private void handleUp(float rawX, float rawY) {
        // 检测是否移动
        if (Math.abs(rawX - downX) < defaultSlop && Math.abs(rawY - downY) < defaultSlop) {
            // 没有移动
            imageView.performClick();
        }
        int middle = screenWidth >>> 1; // s/2
        int endX; // 移动到边界的动画
        // 移动到左边或者右边
        if (layoutParams.x > middle) {
            endX = screenWidth - layoutParams.width;
        } else {
            endX = 0;
        }
        // Listeners are attached only once; later releases just reset the range before starting.
        if (this.animator == null) {
            animator = ValueAnimator.ofInt(layoutParams.x, endX);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.x = (Integer) animation.getAnimatedValue();
                    updateView();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After each snap the two-second tuck-away countdown starts again.
                    startHide();
                }
            });
            animator.setDuration(STEP_TIME);
        } else {
            animator.setIntValues(layoutParams.x, endX);
        }
        animator.start();
    }

    /**
     * Calling start on a running CountDownTimer restarts it, so the icon tucks away two seconds
     * after the latest call. onTick does nothing.
     */
    private void startHide() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownTimer(2000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Only an x of exactly 0 counts as the left edge; after a snap, x is either 0
                    // or the screen width minus the icon width. Example: a width of 120 pixels
                    // gives a shift of minus 60 on the left and plus 60 on the right.
                    int width = layoutParams.width >>> 1;
                    int dage = layoutParams.x == 0 ? -width : width;
                    hideDage(dage);
                }
            };
        }
        this.countDownTimer.start();
    }

    /**
     * Slides the icon by translationX over 100 ms, then swaps the image and sets it to half
     * opacity.
     */
    private void hideDage(final int dage) {
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0, dage);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setImageResource(dage < 0 ? leftResourceId : rightResourceId);
                imageView.setAlpha(0.5f);
            }
        });
        hideAnimator.setDuration(100);
        hideAnimator.start();
    }

    /**
     * updateViewLayout throws IllegalArgumentException for a view that is not attached, so updates
     * are skipped while the icon is hidden.
     */
    private void updateView() {
        if (!IS_SHOW.get()) {
            return;
        }
        windowManager.updateViewLayout(imageView, layoutParams);
    }

    @Override
    public void onClick(final View v) {
        this.animatorIng = true;
        v.setClickable(false);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 720f, 0f);
        animator.setDuration(450);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorIng = false;
                v.setClickable(true);
                v.setVisibility(View.GONE);
                UntiTest(v);
            }
        });
        animator.start();
    }

    private void release() {
        if (this.animator != null) {
            animator.cancel();
        }
        if (this.countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Removes the icon if it is shown and drops the view; this instance cannot be shown again
     * after this call.
     */
    public void onDestroy() {
        hide();
        imageView = null;
    }
    /**
     * Each map entry adds "key:\nvalue\n\n" to the message, and values equal to "false" are
     * counted. Example: a map of {a: "true", b: "false"} gives a header of map size 2 and count 1.
     * The icon becomes visible again only through the confirm button.
     */
    private static void UntiTest(final View v) {
        String msg = "";
        Map<String,String> map= PlatformUntilTestUtil.getInstance().getMap();
        int num =0;
        for (Map.Entry<String,String> stringStringEntry : map.entrySet()) {

            msg= msg+stringStringEntry.getKey()+":\n"+
                    stringStringEntry.getValue()+"\n\n";
            if (stringStringEntry.getValue().equals("false"))
                num++;
        }
        String finalMsg = "事件数:"+ map.size()+"没调用:"+num+"\n"+ msg;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("接入提示");
        builder.setMessage(finalMsg);
        //设置对话框的按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                v.setVisibility(View.VISIBLE);
            }
        });
        builder.create().show();
    }
}
