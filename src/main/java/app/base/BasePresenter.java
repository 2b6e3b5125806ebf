package app.base;

/**
 * V names the view type. attachView takes any BaseView, so that implementations can declare
 * attachView(BaseView) and cast to their V themselves.
 */
public interface BasePresenter<V extends BaseView> {
    void attachView(BaseView view);

    void detachView();
}
