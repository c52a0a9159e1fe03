package com.belvara.taofen8;

import android.app.Dialog;
import android.view.ContextMenu;
import android.view.MenuItem;

/**
 * The lifecycle methods are final, so subclasses hook in through createView and the non-final
 * callbacks.
 */
abstract public class TabPage implements Refreshable, SearchTabPage {

    protected KeywordSelectListener keywordListener = null;
    protected SearchTabModel controller = null;

    @Override
    public Dialog createDialog(int id) {
        return null;
    }

    @Override
    final public void create() {
        this.createView();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        // do nothing
    }

    @Override
    final public void setModel(SearchTabModel controller) {
        this.controller = controller;
        this.controller.setRefreshListener(this);
    }

    @Override
    final public void setKeywordSelectListener(KeywordSelectListener keywordListener) {
        this.keywordListener = keywordListener;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // do nothing
        return false;
    }

    @Override
    final public void destroy() {
        // setModel must have been called first, since controller is not null-checked here.
        this.controller.reset();
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    final public void stop() {
        // Only the keyword listener is dropped; the controller stays attached.
        this.keywordListener = null;
    }

    /**
     * 子类需要实现该接口，初始下数据加载
     */
    abstract protected void createView();
}
