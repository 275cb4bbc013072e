// Stand-in for SimpleRatingBar's PartialView (com.willy.ratingbar), written from the app's callers: one star, drawn filled up to a fraction of its width.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class PartialView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float fraction;

    public PartialView(Context context) {
        super(context);
    }

    /** Fills the left part of the star: 0 is empty, 1 is full. */
    public void setPartialFilled(float fraction) {
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    public void setFilled() {
        setPartialFilled(1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A five-pointed star: outer and inner points taken in turn, the first at the top.
        float r = Math.min(w, h) / 2f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = w / 2f + (float) (radius * Math.cos(angle));
            float y = h / 2f + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float split = getWidth() * fraction;
        canvas.save();
        canvas.clipRect(split, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(star, paint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, 0, split, getHeight());
        paint.setColor(0xFFFFC107);
        canvas.drawPath(star, paint);
        canvas.restore();
    }
}
