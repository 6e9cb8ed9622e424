/*
 * Click handler that captures a product row's data when it is created and forwards each click,
 * together with the clicked view, to the fragment's onSpecAddClick.
 */
package app.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinotix.buyit.bean.ProductBean;
import com.prinotix.buyit.fragment.GoodsFragment;
import com.prinotix.buyit.widget.PointImageView;

public final class ProductClickListener implements View.OnClickListener {
    private final GoodsFragment fragment;
    private final ProductBean product;
    private final PopupWindow popupWindow;
    private final int position;
    private final TextView priceView;
    private final PointImageView imageView;
    private final LinearLayout container;

    /**
     * All references are stored as given, so the handler acts on the same product, popup, position
     * and views for its whole life.
     */
    public ProductClickListener(GoodsFragment fragment, ProductBean product,
                         PopupWindow popupWindow, int position,
                         TextView priceView, PointImageView imageView,
                         LinearLayout container) {
        this.fragment = fragment;
        this.product = product;
        this.popupWindow = popupWindow;
        this.position = position;
        this.priceView = priceView;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is appended after the captured values in the same call.
        fragment.onSpecAddClick(product, popupWindow, position, priceView, imageView, container, v);
    }
}
