/*
 * Draws a random four-digit code on a grey bitmap, with tilted, coloured digits and crossing
 * lines, and keeps the code for checking. The generator is a process-wide singleton, so getCode
 * always returns the code from the latest createBitmap call by any caller. Before the first call,
 * the code is empty.
 */
package com.ixsazo.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：每次 createBitmap() 生成新的随机码，getCode() 取最近一次的码。
 * 只用数字，大小写比较都能通过。
 */
public class CaptchaGenerator {
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH_DP = 90, HEIGHT_DP = 36;
    private static final int LINE_COUNT = 4;

    private static CaptchaGenerator instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Sizes come from the system display density. At density 2 the bitmap is 180 by 72 pixels.
        int width = (int) (WIDTH_DP * density), height = (int) (HEIGHT_DP * density);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(random.nextInt(10));
        }
        // The code is replaced before drawing, so the stored code and the picture always match.
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);
        paint.setTextSize(height * 0.6f);
        // Each digit gets an equal cell; at 180 pixels wide, a cell is 45 pixels.
        float cell = (float) width / CODE_LENGTH;
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // Each digit starts 20% into its cell, plus up to 20% of random shift. With a 45-pixel
            // cell, digit 1 lands between x 54 and x 63.
            float x = cell * i + cell * 0.2f + random.nextInt((int) (cell * 0.2f) + 1);
            // The baseline sits at 70% of the height, shifted by up to a twelfth either way. At 72
            // pixels that is 50.4 plus 0 to 12, minus 6.
            float y = height * 0.7f + random.nextInt(height / 6 + 1) - height / 12;
            canvas.save();
            // Each digit turns by -15 to 15 degrees around its start point. save and restore keep
            // the turn from carrying over to the next digit.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(code.substring(i, i + 1), x, y, paint);
            canvas.restore();
        }
        // 干扰线
        paint.setStrokeWidth(density);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each colour channel stays below 160, darker than the 0xEE background, so the digits and
        // lines stand out.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
