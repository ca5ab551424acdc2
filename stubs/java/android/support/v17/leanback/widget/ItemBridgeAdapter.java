// Stand-in for leanback's ItemBridgeAdapter (not served by any registry here): a RecyclerView.Adapter over an ObjectAdapter that creates and binds each item through the presenter its PresenterSelector picks.
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.ViewHolder> {

    /** Puts each presenter's view into a wrapper view, which becomes the item view. */
    public static abstract class Wrapper {
        public abstract View createWrapper(View root);

        public abstract void wrap(View wrapper, View wrapped);
    }

    /** The RecyclerView holder: the presenter, its own holder and the bound item. */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final Presenter mPresenter;
        final Presenter.ViewHolder mHolder;
        Object mItem;

        ViewHolder(Presenter presenter, View view, Presenter.ViewHolder holder) {
            super(view);
            mPresenter = presenter;
            mHolder = holder;
        }
    }

    private ObjectAdapter mAdapter;
    private PresenterSelector mPresenterSelector;
    private Wrapper mWrapper;
    /** View type = index of the presenter in this list. */
    private final ArrayList<Presenter> mPresenters = new ArrayList<>();

    private final ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public ItemBridgeAdapter(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
        setAdapter(adapter);
    }

    /** Listens to the given ObjectAdapter instead of the current one. */
    public void setAdapter(ObjectAdapter adapter) {
        if (adapter == mAdapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerObserver(mDataObserver);
        }
        notifyDataSetChanged();
    }

    /** Detaches from the ObjectAdapter; the bridge then has no items. */
    public void clear() {
        setAdapter(null);
    }

    public void setWrapper(Wrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public int getItemCount() {
        return mAdapter != null ? mAdapter.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mAdapter.get(position);
        Presenter presenter = mPresenterSelector != null
                ? mPresenterSelector.getPresenter(item) : mAdapter.getPresenter(item);
        int type = mPresenters.indexOf(presenter);
        if (type < 0) {
            mPresenters.add(presenter);
            type = mPresenters.size() - 1;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter presenter = mPresenters.get(viewType);
        Presenter.ViewHolder presenterHolder = presenter.onCreateViewHolder(parent);
        View view = presenterHolder.view;
        if (mWrapper != null) {
            View wrapper = mWrapper.createWrapper(view);
            mWrapper.wrap(wrapper, view);
            view = wrapper;
        }
        ViewHolder holder = new ViewHolder(presenter, view, presenterHolder);
        onCreate(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItem = mAdapter.get(position);
        holder.mPresenter.onBindViewHolder(holder.mHolder, holder.mItem);
        onBind(holder);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.mPresenter.onUnbindViewHolder(holder.mHolder);
        onUnbind(holder);
        holder.mItem = null;
    }

    /** Hook: a holder was just created. */
    protected void onCreate(ViewHolder viewHolder) {
    }

    /** Hook: a holder was just bound to its item. */
    protected void onBind(ViewHolder viewHolder) {
    }

    /** Hook: a holder was just unbound. */
    protected void onUnbind(ViewHolder viewHolder) {
    }
}
