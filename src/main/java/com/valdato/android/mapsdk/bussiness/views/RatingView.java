/*
 * Draws a row of star views for a fractional rating: full stars for the integer part, one half
 * star for any fraction, and empty stars up to the total count. The constructors only store the
 * count, the size and the rating. draw() rebuilds the children each time invalidate() runs, and
 * both setRate and setStarSize call it.
 */
package com.valdato.android.mapsdk.bussiness.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

/**
 * 星级评价控件
 */
public class RatingView extends LinearLayout {
    private static final int DEFAULT_STAR_WIDTH_HEIGHT = 40;

    private static final int DEFAULT_STARTS_COUNT = 5;

    /**
     * Width and height of each star view in pixels; it stays 40 unless setStarSize changes it.
     */
    private int starWidthHeight;
    
    private Context context;

    private int allCount;//总共的星星的个数

    private float selectedNum;//已点亮点星星个数

    /**
     * This constructor uses the default star count and star size, with a rating of 0.
     */
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 0, 0);
    }

    public RatingView(Context context, int allCount, float num) {
        super(context);
        init(context, allCount, num);
    }

    private void init(Context context, int allCount, float num) {
        this.context = context;
        this.starWidthHeight = DEFAULT_STAR_WIDTH_HEIGHT;
        // A count of 0 selects the default of five stars, and the XML constructor always passes 0.
        if (allCount == 0) {
            this.allCount = DEFAULT_STARTS_COUNT;
        } else {
            this.allCount = allCount;
        }
        this.selectedNum = num;
    }

    public void setRate(float r) {
        this.selectedNum = r;
        invalidate();
    }

    public void setStarSize(int size) {
        this.starWidthHeight = size;
        invalidate();
    }

    /**
     * 重新绘制
     */
    @Override
    public void invalidate() {
        // Any invalidate() call replaces all the star children before the redraw is requested.
        draw();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void draw() {
        removeAllViewsInLayout();
        // The cast truncates, so 3.5 gives 3 full stars, and a negative rating gives none.
        int fullStarsNum = (int) selectedNum;
        for (int i = 0; i < fullStarsNum; i++) {
            TextView starView = new TextView(context);
            starView.setLayoutParams(new LayoutParams(starWidthHeight, starWidthHeight));
            starView.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_star_full"));
            addView(starView, starWidthHeight, starWidthHeight);
        }

        // At or above the total, only full stars are drawn, as many as the integer part, so a
        // rating of 7 with a count of 5 shows seven.
        if (selectedNum >= allCount) {
            return;
        }

        if (selectedNum - fullStarsNum > 0) {
            View halfStarView = new View(context);
            halfStarView.setLayoutParams(new LayoutParams(starWidthHeight, starWidthHeight));
            halfStarView.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_star_half"));
            addView(halfStarView);
        }

        // the half star, if any, takes the place of one empty star
        int emptyStarsNullNum = allCount - (int) Math.ceil(selectedNum);
        if (emptyStarsNullNum > 0) {
            for (int i = 0; i < emptyStarsNullNum; i++) {
                View starNullView = new View(context);
                starNullView.setLayoutParams(new LayoutParams(starWidthHeight, starWidthHeight));
                starNullView.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_star_empty"));
                addView(starNullView);
            }

        }
    }

}
