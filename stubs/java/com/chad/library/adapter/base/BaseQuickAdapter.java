/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base,
 * not served here): a RecyclerView adapter that inflates one row layout and binds each item through
 * convert, with an optional header, an empty view shown while there are no items, a load-more
 * footer, item clicks and a fade-in of new rows.
 *
 * Load more: once a listener is set and the list holds items, a footer row ends the list. When the
 * footer is bound while ready, the listener is asked (posted to the RecyclerView) for the next page;
 * loadMoreComplete makes it ready again, loadMoreFail shows a retry row, loadMoreEnd shows the end
 * row, or no footer at all when gone is true.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = 0x111;
    static final int LOADING_VIEW = 0x222;
    static final int EMPTY_VIEW = 0x555;
    static final int ITEM_VIEW = 0;

    private static final int LOAD_READY = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private View headerView;
    private View emptyView;
    private boolean headerAndEmpty;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_READY;
    private boolean loadMoreEndGone;

    private OnItemClickListener onItemClickListener;
    private boolean loadAnimation;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Replaces the items (null counts as none) and makes load more ready again.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        loadMoreStatus = LOAD_READY;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * The item at a data position (headers not counted), or null outside the data.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout with the given parent's layout parameters, without attaching it there.
     */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Whether the header stays shown above the empty view (by default the empty view stands alone).
     */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        loadMoreStatus = LOAD_READY;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        loadMoreStatus = LOAD_READY;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_READY);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_FAIL);
    }

    /**
     * No further page: shows the end row, or removes the footer when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        loadMoreEndGone = gone;
        setLoadMoreStatus(LOAD_END);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Rows fade in the first time they are shown (the one animation this stand-in has).
     */
    public void openLoadAnimation(int animationType) {
        loadAnimation = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    private int getLoadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnable || data.isEmpty()) {
            return 0;
        }
        return loadMoreStatus == LOAD_END && loadMoreEndGone ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return (headerAndEmpty ? getHeaderCount() : 0) + 1;
        }
        return getHeaderCount() + data.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return headerAndEmpty && headerView != null && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        return position - getHeaderCount() < data.size() ? ITEM_VIEW : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return (K) new BaseViewHolder(wrap(parent, headerView));
            case EMPTY_VIEW:
                return (K) new BaseViewHolder(wrap(parent, emptyView));
            case LOADING_VIEW:
                return (K) createLoadMoreHolder(parent);
            default:
                final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition() - getHeaderCount();
                        if (onItemClickListener != null && position >= 0) {
                            onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                // the holder's frame still shows this view unless a newer holder took it over
                ViewGroup frame = (ViewGroup) holder.itemView;
                View content = holder.getItemViewType() == HEADER_VIEW ? headerView : emptyView;
                if (content.getParent() != frame) {
                    detach(content);
                    frame.removeAllViews();
                    frame.addView(content);
                }
                break;
            case LOADING_VIEW:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                int dataPosition = position - getHeaderCount();
                convert(holder, data.get(dataPosition));
                animate(holder.itemView, dataPosition);
                break;
        }
    }

    /**
     * A frame for a header or empty view, so the same view can move to a new holder.
     */
    private View wrap(ViewGroup parent, View content) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams params = content.getLayoutParams();
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
        detach(content);
        frame.addView(content);
        return frame;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private BaseViewHolder createLoadMoreHolder(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == LOAD_FAIL) {
                    requestLoadMore();
                    notifyDataSetChanged();
                }
            }
        });
        return new BaseViewHolder(footer);
    }

    private void bindLoadMore(TextView footer) {
        if (loadMoreStatus == LOAD_READY) {
            requestLoadMore();
        }
        footer.setText(loadMoreStatus == LOAD_FAIL ? "Loading failed, tap to retry"
                : loadMoreStatus == LOAD_END ? "No more data" : "Loading…");
    }

    private void requestLoadMore() {
        loadMoreStatus = LOAD_LOADING;
        final RequestLoadMoreListener listener = loadMoreListener;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    private void animate(View itemView, int dataPosition) {
        itemView.animate().cancel();
        if (loadAnimation && dataPosition > lastAnimatedPosition) {
            lastAnimatedPosition = dataPosition;
            itemView.setAlpha(0f);
            itemView.animate().alpha(1f).setDuration(300).start();
        } else {
            itemView.setAlpha(1f);
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
