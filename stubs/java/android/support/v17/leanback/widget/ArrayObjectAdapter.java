// Stand-in for leanback's ArrayObjectAdapter (not served by any registry here): an ObjectAdapter over an ArrayList; every change notifies the observers.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayObjectAdapter extends ObjectAdapter {

    private final ArrayList<Object> mItems = new ArrayList<>();

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        return mItems.get(index);
    }

    public void add(Object item) {
        add(mItems.size(), item);
    }

    public void add(int index, Object item) {
        mItems.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection items) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, count);
    }

    /** Removes the first occurrence of the item; false when it is not held. */
    public boolean remove(Object item) {
        int index = mItems.indexOf(item);
        if (index < 0) {
            return false;
        }
        mItems.remove(index);
        notifyItemRangeRemoved(index, 1);
        return true;
    }

    /** Removes up to count items from position on; returns how many were removed. */
    public int removeItems(int position, int count) {
        int removed = Math.min(count, mItems.size() - position);
        if (removed <= 0) {
            return 0;
        }
        mItems.subList(position, position + removed).clear();
        notifyItemRangeRemoved(position, removed);
        return removed;
    }

    public void replace(int position, Object item) {
        mItems.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    public void clear() {
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        mItems.clear();
        notifyItemRangeRemoved(0, count);
    }
}
