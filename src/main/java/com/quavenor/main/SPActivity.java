/*
 * Shows a splash image decoded from the app's assets, sized to the current screen, and opens the
 * main activity after four seconds, or at once if no image could be loaded. onCreate stores the
 * activity in a static field before anything else, because the screen-size helpers read the window
 * service through that field. The decoded bitmap lives in one field that is recycled and rebuilt
 * on a configuration change and recycled again on destroy. Back or quit calls finish the activity
 * and then end the whole process.
 */
package com.quavenor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class SPActivity extends Activity {
    private static final String LOG = "log";
    /** 图片与屏幕的padding */
    private static final int PIC_SHOW_WIDTH_PADING = 40;
    /** 为了应对快速切换屏幕 实例化全局的viewcontainer */
    private ImageView logoView;
    /** 图片的Bitmap */
    private Bitmap mBitmap;
    private static int number = 0;
    private static int columnId;
    private static String[] columnArr = {"4201", "4202", "4203", "4204", "4205"};
    /** 当前实例，供静态方法使用 */
    private static SPActivity instance = null;

    Button mAddOne;
    Button mSubOne;
    TextView mTotal;
    int counter;

    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0: {
                }
                break;

            }
        }
    };

    /**
     * Any failure while opening or decoding is swallowed, so the caller sees only a null result.
     * The stream is closed in finally whether decoding worked or not.
     */
    private Bitmap getBitmap(String aFilename) {
        Bitmap bitmap = null;
        InputStream is = null;
        AssetManager am = getAssets();
        try {
            is = am.open(aFilename);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable t) {
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException ioe) {
                }
        }
        return bitmap;
    }

    /**
     * 得到适应当屏幕的Bitmap
     * @return ： Bitmap
     */
    private Bitmap getFitBitmap() {
        // Each call decodes the asset again, so the result is a new bitmap that the caller owns.
        Bitmap bitmap = getBitmap("SP.png");
        if (bitmap != null) {
            bitmap = getScaleBitmap(bitmap, getScale(bitmap));
        }
        return bitmap;
    }

    /**
     * 得到图片的缩放比例 横屏按高度取，超出宽度时按宽度取；竖屏按宽度取
     *
     * @param bitmap
     * @return： float
     */
    private float getScale(Bitmap bitmap) {
        // Both helpers ignore their argument and read from the static instance, so this only works
        // after onCreate has set it.
        int screenHeight = getScreenHeight(this);
        int screenWidth = getScreenWidth(this);
        float scale;
        float scaleVertical;
        int picHeight;
        int picWidth;
        int orientation = this.getResources().getConfiguration().orientation;

        picHeight = bitmap.getHeight();
        picWidth = bitmap.getWidth();

        // Landscape example: on a 1920x1080 screen with an 800x600 image, half the height gives
        // 540/600 = 0.9. The scaled width of 720 fits within 1920 - 40, so 0.9 is kept. Portrait
        // uses 57% of the width, so a 1080-wide screen gives 615.6/800 ≈ 0.77.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            scaleVertical = (float) (screenHeight *0.5)/(picHeight);

            if((int)(picWidth*scaleVertical) > screenWidth - PIC_SHOW_WIDTH_PADING){
                scale = (screenWidth -  PIC_SHOW_WIDTH_PADING)/(float)(picWidth);
            }else{
                scale = scaleVertical;
            }
        }else{
            scale = (float) (screenWidth* 0.57)/(picWidth);

        }

        return scale;
    }

    /**
     * 得到屏幕的高度
     * @param context
     * @return ： int
     */
    public static int getScreenHeight(Activity context) {
        // The window service comes from the static instance, not from the context argument.
        WindowManager wm = (WindowManager) instance
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    /**
     * 得到屏幕的宽度
     * @param context
     * @return ： int
     */
    public static int getScreenWidth(Activity context) {
        WindowManager wm = (WindowManager) instance
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * 初始化viewContainer，返回是否有图片可显示
     * @return ： boolean
     */
    private boolean initView() {
        mBitmap = getFitBitmap();
        if (mBitmap != null) {
            // FIT_XY inside a WRAP_CONTENT view shows the bitmap at its own pre-scaled size,
            // centered by the frame's gravity.
            logoView = new ImageView(this);
            logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            logoView.setImageBitmap(mBitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.addView(logoView, layoutParams);
            setContentView(frameLayout);
        }
        // A false result means no content view was set, and onCreate then starts the game straight
        // away.
        return mBitmap != null;
    }

    /**
     * 启动主界面
     */
    private void startGame() {
        try {
            String className = "com.quavenor.main.MainActivity";
            Intent intent = new Intent();
            // The target is named by a string, so a wrong name fails only at run time and lands in
            // the catch below.
            intent.setClassName(this, className);
            this.startActivity(intent);
            // finish removes the splash, so Back from the main screen does not return here.
            finish();
        } catch (Exception e) {
            // On failure the splash stays open and shows a long toast.
            Toast.makeText(this, "启动游戏失败，检查游戏启动类配置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 缩放图片
     * @param bmp
     * @param scale
     * @return ： Bitmap
     */
    public Bitmap getScaleBitmap(Bitmap bmp, double scale) {
        // A scale of exactly 1 returns the same bitmap object without copying it.
        if (scale != 1) {
            bmp = getScaleBitmap(bmp, bmp.getWidth() * scale, bmp.getHeight()
                    * scale);
        }
        return bmp;
    }

    /**
     * 缩放Bitmap
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return ： Bitmap
     */
    public Bitmap getScaleBitmap(Bitmap bitmap, double newWidth,
                                 double newHeight) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The smaller of the two ratios keeps the aspect ratio. When called with equal width and
        // height factors, both ratios match the given scale.
        double scale = Math.min(newWidth / w, newHeight / h);
        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale);
        Bitmap newbmp = Bitmap
                .createBitmap(bitmap, 0, 0, w, h, matrix, true);

        // The source is recycled after the copy is made, so callers must not use the bitmap they
        // passed in afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbmp;
    }

    /**
     * 处理屏幕切换，重新生成适配的图片
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old bitmap is recycled before it is replaced, and a new one is built from the asset
        // for the new orientation. If decoding fails, the view is given null.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = getFitBitmap();
        if (logoView != null) {
            logoView.setImageBitmap(mBitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before initView, whose scaling reads the screen size through the static
        // instance.
        instance = this;
        Log.e(LOG, "SPActivity");


        //游戏调试代码
        Log.e(LOG, "login" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        Log.e(LOG, "初始化完成");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        if (initView()) {

            // The delayed start is posted to the logo view, so it only runs on the path where that
            // view was created.
            logoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGame();
                }
            }, 4000L);
        } else {
            startGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of whichever bitmap is current. The view still refers to it, but
        // the activity is going away.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    /** 退出游戏 */
    public void QuitGame() {
        this.finish();
        // System.exit ends the entire process, not just this activity.
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        System.exit(0);
    }
}
