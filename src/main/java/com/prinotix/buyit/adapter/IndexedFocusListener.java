/*
 * Builds an ItemFocusListener of a given SpecAdapter for one row and column, keeping that adapter.
 */
package com.prinotix.buyit.adapter;

public class IndexedFocusListener extends SpecAdapter.ItemFocusListener {
    public final SpecAdapter adapter;

    public IndexedFocusListener(SpecAdapter adapter, int row, int column) {
        adapter.super(row, column);
        this.adapter = adapter;
    }
}
