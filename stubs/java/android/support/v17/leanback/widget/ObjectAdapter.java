// Stand-in for leanback's ObjectAdapter (not served by any registry here): a list of items, the selector that picks each item's presenter, and change observers.
package android.support.v17.leanback.widget;

import java.util.ArrayList;

public abstract class ObjectAdapter {

    /** Told about every change of the adapter's items. */
    public static abstract class DataObserver {
        public abstract void onChanged();

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final ArrayList<DataObserver> mObservers = new ArrayList<>();
    private PresenterSelector mPresenterSelector;

    public ObjectAdapter(PresenterSelector presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    public ObjectAdapter(final Presenter presenter) {
        this(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return presenter;
            }
        });
    }

    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        if (presenterSelector == null) {
            throw new IllegalArgumentException("Presenter selector must not be null");
        }
        boolean update = mPresenterSelector != null && mPresenterSelector != presenterSelector;
        mPresenterSelector = presenterSelector;
        onPresenterSelectorChanged();
        if (update) {
            notifyChanged();
        }
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    /** The presenter that the selector picks for this item. */
    public final Presenter getPresenter(Object item) {
        return mPresenterSelector.getPresenter(item);
    }

    /** Called after a new presenter selector was set; subclasses may look at it. */
    protected void onPresenterSelectorChanged() {
    }

    public abstract int size();

    public abstract Object get(int position);

    public final void registerObserver(DataObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("observer is null");
        }
        if (mObservers.contains(observer)) {
            throw new IllegalStateException("Observer " + observer + " is already registered.");
        }
        mObservers.add(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        if (!mObservers.remove(observer)) {
            throw new IllegalStateException("Observer " + observer + " was not registered.");
        }
    }

    private DataObserver[] observers() {
        return mObservers.toArray(new DataObserver[mObservers.size()]);
    }

    protected final void notifyChanged() {
        for (DataObserver o : observers()) {
            o.onChanged();
        }
    }

    protected final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (DataObserver o : observers()) {
            o.onItemRangeChanged(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver o : observers()) {
            o.onItemRangeInserted(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver o : observers()) {
            o.onItemRangeRemoved(positionStart, itemCount);
        }
    }
}
