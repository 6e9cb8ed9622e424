/*
 * Builds an ItemClickListener of a given SpecAdapter with a code, row and column, keeping that
 * adapter.
 */
package com.prinotix.buyit.adapter;

public class CodedItemClickListener extends SpecAdapter.ItemClickListener {
    public final SpecAdapter adapter;

    public CodedItemClickListener(SpecAdapter adapter, int code, int row, int column) {
        adapter.super(code, row, column);
        this.adapter = adapter;
    }
}
