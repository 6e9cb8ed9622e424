package app.callback;

import androidx.collection.SimpleArrayMap;

import java.math.BigDecimal;

/**
 * Spec choices of a product: the chosen tag and price per spec group, the chosen names, and the
 * product's base sell price.
 */
public interface OnSpecSelectedListener {
    void onSpecsChanged(String[] specs);

    void onSpecSelected(SimpleArrayMap<Integer, String> selected, String[] selSpecs, SimpleArrayMap<Integer, BigDecimal> selPrices, String productSellPrice);
}
