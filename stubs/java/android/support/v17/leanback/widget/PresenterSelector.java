// Stand-in for leanback's PresenterSelector (not served by any registry here): picks the presenter for an item.
package android.support.v17.leanback.widget;

public abstract class PresenterSelector {

    public abstract Presenter getPresenter(Object item);
}
