package com.belvara.taofen8;

import android.app.Dialog;
import android.view.ContextMenu;
import android.view.MenuItem;

/**
 * The lifecycle methods are final, so subclasses hook in through loadData and the non-final
 * callbacks.
 */
abstract public class TabPage implements Refreshable, SearchHistoryList {

    protected KeywordSelectListener controller = null;
    protected SearchTabView presenter = null;

    @Override
    public Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    final public void onStart() {
        // This runs on every onStart, so loadData must tolerate repeated calls.
        this.loadData();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        // do nothing
    }

    @Override
    final public void attachPresenter(SearchTabView presenter) {
        this.presenter = presenter;
        this.presenter.setRefreshListener(this);
    }

    @Override
    final public void attachController(KeywordSelectListener controller) {
        this.controller = controller;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // do nothing
        return false;
    }

    @Override
    final public void onDestroyView() {
        // attachPresenter must have been called first, since presenter is not null-checked here.
        this.presenter.reset();
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    final public void detach() {
        // Only the controller is dropped; the presenter stays attached.
        this.controller = null;
    }

    /**
     * 子类需要实现该接口，初始下数据加载
     */
    abstract protected void loadData();
}
