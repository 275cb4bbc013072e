// Stand-in for CircleProgressBar (com.dinuscxj.progressbar), written from the app's callers: a ring that fills with the progress (0 to 100) and shows it as a percentage.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    /**
     * Unlike the library, which reads its ring colours, stroke width and style from these XML
     * attributes, this stub only passes attrs to View and draws fixed colours.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(0xFF1DA1F2);
        canvas.drawArc(ring, -90f, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2f);
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
