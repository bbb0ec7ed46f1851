/*
 * Stand-in for ca.barrenechea's sticky-header-decoration library (not served anywhere), written
 * from the app's callers. It draws a header above the first row of each header group, and the
 * header of the top group stays at the top of the list until the next group's header pushes it
 * out. Inline headers are drawn over the first row instead of in a gap above it.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();
    private final StickyHeaderAdapter<RecyclerView.ViewHolder> adapter;
    private final boolean renderInline;

    public StickyHeaderDecoration(StickyHeaderAdapter<?> adapter) {
        this(adapter, false);
    }

    @SuppressWarnings("unchecked")
    public StickyHeaderDecoration(StickyHeaderAdapter<?> adapter, boolean renderInline) {
        this.adapter = (StickyHeaderAdapter<RecyclerView.ViewHolder>) adapter;
        this.renderInline = renderInline;
    }

    /** Drops the built headers, which belong to the list they were bound from. */
    public void clearHeaderCache() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (!renderInline && position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            top = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The top row always shows its group's header; further rows only when they start a group.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstInGroup(position))) continue;

            View header = getHeader(parent, position).itemView;
            int top = getHeaderTop(child, header);
            if (i == 0) {
                top = Math.max(parent.getPaddingTop(), top);
                long id = adapter.getHeaderId(position);
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPosition) != id) {
                        top = Math.min(top, getHeaderTop(next, getHeader(parent, nextPosition).itemView) - header.getHeight());
                        break;
                    }
                }
            }

            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private int getHeaderTop(View child, View header) {
        int top = (int) child.getY();
        return renderInline ? top : top - header.getHeight();
    }

    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);

            View header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0, lp.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, lp.height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder;
    }
}
