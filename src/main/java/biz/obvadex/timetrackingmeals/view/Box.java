/*
 * Draws a fixed white outline over the camera view; the Paint is set up once, and onDraw only
 * places the square according to the current size.
 */
package biz.obvadex.timetrackingmeals.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn over the scanner: a square outline in the middle that shows where to hold the
 * code.
 */
public class Box extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Box(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Six density-independent pixels, so the line looks equally thick at every screen density.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a view 1000 wide and 1500 high gives a side of 600, left 200 and top 450.
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
