package com.prinotix.buyit.adapter;

/**
 * Focus listener that keeps a reference to the outer adapter.
 */
public class IndexedFocusListener extends SpecAdapter.ItemFocusListener {
    public final SpecAdapter adapter;

    public IndexedFocusListener(SpecAdapter adapter1, int row, int column) {
        adapter1.super(row, column);
        adapter = adapter1;
    }
}
