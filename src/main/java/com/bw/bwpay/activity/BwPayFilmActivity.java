/*
 * Full-screen two-page help screen. onCreate loads two drawables and adds one RelativeLayout page
 * for each to an ImageSwitcher, and vertical flings move between the pages with slide animations.
 * currentPage records which page is shown and limits each fling to one step, up or down. Only the
 * second page carries a button, which finishes the activity.
 */
package com.bw.bwpay.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

public class BwPayFilmActivity extends Activity implements
        ViewSwitcher.ViewFactory, GestureDetector.OnGestureListener {
    private ImageSwitcher switcher;
    private Context context;
    private GestureDetector gestureDetector;
    /**
     * 0 for the first page and 1 for the second; only onFling changes it, and only between these
     * two values.
     */
    private int currentPage = 0;
    private Drawable[] drawables;

    /**
     * page 1, the second, gets the close button on top of its background; page 0 gets only the
     * background.
     */
    private RelativeLayout createPage(Drawable drawable, int page) {
        RelativeLayout layout = new RelativeLayout(this.context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        layout.setBackgroundDrawable(drawable);
        if (page == 1) {
            Button btn = new Button(this.context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // A 100 px right margin holds the button in from the right edge, centred vertically.
            layoutParams.setMargins(0, 0, 100, 0);
            btn.setLayoutParams(layoutParams);
            btn.setBackgroundResource(BwPayR.drawable.bwpay_camera_experience);
            btn.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    BwPayFilmActivity.this.finish();
                }
            });
            layout.addView(btn);
        }
        return layout;
    }

    /**
     * ViewFactory callback that gives a full-size ImageView scaled to fit.
     */
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        return imageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        setContentView(BwPayR.layout.bwpay_camerahelp);
        switcher = (ImageSwitcher) findViewById(BwPayR.id.bwpay_camerahelp_is);

        this.drawables = new Drawable[2];
        drawables[0] = context.getResources().getDrawable(BwPayR.drawable.bwpay_camerahelpis1);
        drawables[1] = context.getResources().getDrawable(BwPayR.drawable.bwpay_camerahelpis2);

        // Pages are added in order, so child 0 is the first page and showNext/showPrevious step
        // between the two.
        switcher.addView(createPage(drawables[0], 0));
        switcher.addView(createPage(drawables[1], 1));
        // The activity is its own gesture listener; onTouchEvent feeds it every touch.
        gestureDetector = new GestureDetector(this);
    }

    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // e1 is where the swipe starts and e2 where it ends; e.g. from y=500 to y=300 gives 200 >
        // 120, an upward swipe that takes page 1 back to page 0. Swipes of 120 px or less do
        // nothing, and velocity is ignored.
        if (e1.getY() - e2.getY() > 120 && currentPage == 1) {

            currentPage--;
            switcher.setInAnimation(AnimationUtils.loadAnimation(context,
                    BwPayR.anim.bwpay_camera_helpbottomin));
            switcher.setOutAnimation(AnimationUtils.loadAnimation(context,
                    BwPayR.anim.bwpay_camera_helptopout));
            switcher.showPrevious();

        } else if (e1.getY() - e2.getY() < -120 && currentPage == 0) {
            // A downward swipe over 120 px on page 0, e.g. y=300 to y=500 giving -200, moves to
            // page 1.
            currentPage++;
            switcher.setInAnimation(AnimationUtils.loadAnimation(context,
                    BwPayR.anim.bwpay_camera_helptopin));
            switcher.setOutAnimation(AnimationUtils.loadAnimation(context,
                    BwPayR.anim.bwpay_camera_helpbottomout));
            switcher.showNext();
        }
        // Returns true even when the page did not change, so the fling is always consumed.
        return true;
    }

    public void onLongPress(MotionEvent arg0) {

    }

    public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                            float arg2, float arg3) {
        return false;
    }

    public void onShowPress(MotionEvent arg0) {
    }

    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Every touch goes to the detector, and its result becomes this activity's return value.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
