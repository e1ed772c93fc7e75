/*
 * Splash screen that plays a star frame animation sized to the drawable's proportions, then after
 * two seconds sends the user on to the guide, the login screen or the main screen. The choice
 * depends on the stored "first_start" flag and then on the application's login state, and the
 * splash always finishes after navigating.
 */
package com.dormeren.mouse.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.util.SpUtil;

public class WelcomeActivity extends BaseActivity {
    private ImageView starImageView;
    private AnimationDrawable starDrawable;

    @Override
    public void setView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void initWidget() {
        starImageView = ((ImageView) findViewById(R.id.welcome_star_image_view));
        // Waits 2000 ms before choosing where to go; the splash closes itself on every branch.
        starImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFirst = SpUtil.readBooleanSp(WelcomeActivity.this,"first_start");
                if (isFirst){
                    Intent intent = new Intent(WelcomeActivity.this,GuideActivity.class);
                    startActivity(intent);
                    // The flag is cleared so that later launches skip the guide.
                    SpUtil.saveBooleanSP(WelcomeActivity.this,"first_start",false);
                    finish();
                }else{
                    if (!Application.getInstance().isLogin()){
                        Intent intent1 = new Intent(WelcomeActivity.this,LoginAndRegisterActivity.class);
                        startActivity(intent1);
                        finish();
                    }else{
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        System.gc();
                    }
                }
            }
        },2000);
    }

    @Override
    public void startInvoke() {
        // The animation is the view background, so it is set and started here, after initWidget
        // has found the view.
        starImageView.setBackgroundResource(R.drawable.welcome_star_drawable);
        starDrawable = ((AnimationDrawable) starImageView.getBackground());
        starDrawable.start();
        // Waits 100 ms so the view has been laid out and getWidth is known.
        starImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = starImageView.getLayoutParams();
                // Keeps the drawable's aspect ratio: width 1080 with a 400x200 drawable gives
                // height 1080*200/400 = 540.
                params.height = starImageView.getWidth() * starDrawable.getIntrinsicHeight() / starDrawable.getIntrinsicWidth();
                starImageView.setLayoutParams(params);
            }
        }, 100);
    }
}
