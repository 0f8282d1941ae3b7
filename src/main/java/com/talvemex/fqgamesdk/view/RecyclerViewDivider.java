/*
 * Reserves space below every row except the last in getItemOffsets and paints a filled rectangle
 * into that space in onDraw. Both steps use the same size and paint, so a change of size or color
 * shows at the next layout and draw.
 */
package com.talvemex.fqgamesdk.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given size and color between the rows of a vertical list. No line follows
 * the last row.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private int size = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayoutManager.VERTICAL, the only orientation drawn
     */
    public RecyclerViewDivider(int orientation) {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 分割线的粗细，单位px
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 分割线的颜色，ARGB
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set: with size 1 and five rows, rows 0 to 3 get 1 px below
        // them and row 4 gets none.
        outRect.set(0, 0, 0, isLastRow(parent, view, state) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Skips the same row that got no offset, so no line is painted below the list's last
            // item.
            if (isLastRow(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line spans the list's width inside its padding, not the child's own width, so
            // side margins on a child do not shorten it.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // Starts at the child's bottom plus its bottom margin. For example, with bottom 120,
            // margin 4 and size 2, the line fills y 124 to 126.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private boolean isLastRow(RecyclerView parent, View view, RecyclerView.State state) {
        // A row is last when its adapter position equals the item count minus one, the count taken
        // from the current layout state.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
