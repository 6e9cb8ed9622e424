/*
 * Renders each spec group as a row of option TextViews and tracks one chosen option per group.
 * Binding a group stores its views in itemViews at that group's position. commitSelection then
 * gives the first option to any group still without a choice and, once every group holds one,
 * reports tags, names and prices to the listener; updateItemStyles repaints the views against
 * selectedIds. Clicks update the parallel selection stores, all indexed by group position, then
 * notify the listener and repaint. setListener must be called before the first bind, because
 * commitSelection and onClick call the listener directly.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseRecyclerAdapter;
import com.prinotix.buyit.base.RecyclerViewHolder;
import com.prinotix.buyit.bean.SpecBean;
import com.prinotix.buyit.bean.StockGoodsBean;
import com.prinotix.buyit.widget.SKUViewGroup;

import app.helper.DensityUtils;
import app.callback.OnSpecSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SpecAdapter extends BaseRecyclerAdapter<SpecBean> {

    public Context context2;
    public List<SpecBean> specs;
    //存储选中项的id
    public int[] selectedIds;
    //存储选中项的名称
    public String[] selectedNames;
    //存储各组选中项的价格：key代表组别
    public SimpleArrayMap<Integer, BigDecimal> selectedPrices;
    //用于存储选中项的tag：key代表组别，值代表选中的tag
    public SimpleArrayMap<Integer, String> selectedTags;
    //上一次点击的组别和项
    public int selectedGroup;
    /**
     * Set by onClick together with selectedGroup and read only by updateStockAvailability to
     * choose the view that gets the cffbc0d text colour and focus.
     */
    public int selectedItem;

    //商品id
    public String goodsId;
    //库存列表
    public List<StockGoodsBean> goodsList = new ArrayList<>();
    //各组的所有TextView
    public TextView[][] itemViews;

    /**
     * Rows of itemViews start as zero-length arrays, so commitSelection and the style loops skip
     * groups not yet bound; names start empty and ids at 0 until a group gets a choice.
     */
    public SpecAdapter(Context context, List<SpecBean> datas, String goodId) {
        super(context, datas);
        this.context2 = context;
        this.specs = datas;
        this.goodsId = goodId;
        selectedTags = new SimpleArrayMap<>();
        selectedPrices = new SimpleArrayMap<>();
        itemViews = new TextView[specs.size()][0];

        selectedNames = new String[specs.size()];
        for (int i = 0; i < datas.size(); i++) {
            selectedNames[i] = "";
        }
        selectedIds = new int[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            selectedIds[i] = 0;
        }

    }

    @Override
    public int getLayoutForViewType(int viewType) {
        return R.layout.item_skuattrs;
    }

    public void setListener(OnSpecSelectedListener listener) {
        this.listener = listener;
    }

    public OnSpecSelectedListener listener;

    /**
     * Rebuilds the option views of one group on each bind, and removeAllViews first clears views
     * left in a recycled holder. Each view's tag holds the option id, which is later read back
     * with an int cast, so the id must be an Integer.
     */
    @Override
    public void convert(RecyclerViewHolder holder, final int position, SpecBean item) {
        final TextView item_name = holder.getTextView(R.id.tv_ItemName);
        SKUViewGroup vg_SKUItem = (SKUViewGroup) holder.findView(R.id.vg_skuItem);
        item_name.setText(item.getName());
        vg_SKUItem.removeAllViews();
        List<SpecBean.SpecListBean> mList = item.getSpecList();
        final TextView[] textViews = new TextView[mList.size()];
        for (int i = 0; i < textViews.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dp2px(context2, 10), DensityUtils.dp2px(context2, 10));
            textViews[i] = new TextView(context2);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setPadding(
                    DensityUtils.dp2px(context2, 10), DensityUtils.dp2px(context2, 5), DensityUtils.dp2px(context2, 10), DensityUtils.dp2px(context2, 5));
            textViews[i].setLayoutParams(params);
            textViews[i].setBackgroundColor(ContextCompat.getColor(context2, R.color.cf3f3f3));
            textViews[i].setText(mList.get(i).getName());
            textViews[i].setTextColor(ContextCompat.getColor(context2, R.color.c303133));
            textViews[i].setTag(mList.get(i).getId());
            vg_SKUItem.addView(textViews[i]);
        }

        // Storing the new array replaces the group's old views, so later restyling and listener
        // binding work on the views just created.
        itemViews[position] = textViews;
        // The selection is filled in before styles are painted, and listeners are attached last,
        // replacing any set earlier.
        commitSelection();
        updateItemStyles();
        bindClickListeners();
    }


    /**
     * 根据库存列表启用可选的规格项：
     * 与其他组选中项一致的库存中出现的规格项设置为可点击、可聚焦，
     * 并设置颜色和点击、焦点监听器
     */
    private void updateStockAvailability() {
        // With groups Color and Size and Red chosen in Color, for t = 1 a stock entry Red/L passes
        // the check and enables the L view, while Blue/M enables nothing; goodsInfo is read by
        // group index, so each entry needs one value per group in group order.
        for (int t = 0; t < itemViews.length; t++) {
            for (int i = 0; i < goodsList.size(); i++) {
                boolean shouldStyle = true;
                List<StockGoodsBean.GoodsInfoBean> goodsItem = goodsList.get(i).getGoodsInfo();
                //检测其他组的选中项是否与当前库存一致
                for (int j = 0; j < selectedNames.length; j++) {
                    // An empty name means that group has no choice yet and does not constrain the
                    // match; group t itself is skipped, so its own choice never hides its
                    // alternatives.
                    if (t != j && !TextUtils.isEmpty(selectedNames[j]) && !selectedNames[j].equals(goodsItem.get(j).getTabValue())) {
                        shouldStyle = false;
                        break;
                    }
                }

                if (shouldStyle) {
                    for (int k = 0; k < itemViews[t].length; k++) {
                        String currentTxt = itemViews[t][k].getText().toString();
                        String goodNameTxt = goodsItem.get(t).getTabValue();
                        if (goodNameTxt.equals(currentTxt)) {
                            itemViews[t][k].setEnabled(true);
                            itemViews[t][k].setFocusable(true);
                            if (selectedGroup == t && selectedItem == k) {
                                itemViews[t][k].setTextColor(ContextCompat.getColor(context2, R.color.cffbc0d));
                                itemViews[t][k].requestFocus();
                            } else {
                                itemViews[t][k].setTextColor(ContextCompat.getColor(context2, R.color.c303133));
                            }
                            //设置点击和焦点监听器
                            itemViews[t][k].setOnClickListener(new CodedItemClickListener(this, clickCode, t, k));
                            itemViews[t][k].setOnFocusChangeListener(new IndexedFocusListener(this, t, k));
                        }
                    }
                }
            }

        }
    }

    /**
     * 禁用所有规格项：不可点击、不可聚焦
     */
    private void disableAllItems() {
        for (int j = 0; j < itemViews.length; j++) {
            for (int k = 0; k < itemViews[j].length; k++) {
                TextView textView = itemViews[j][k];
                textView.setEnabled(false);
                textView.setFocusable(false);
                textView.setTextColor(ContextCompat.getColor(context2, R.color.c303133));
            }
        }
    }

    /**
     * 默认选中每组第一个（已有选择的组保持不变）
     */
    private void commitSelection() {
        // Only groups with bound views and no entry in selectedTags get the first option, so a
        // choice made earlier survives a rebind.
        for (int j = 0; j < itemViews.length; j++) {
            if (itemViews[j].length > 0 && selectedTags.get(j) == null) {
                TextView textView = itemViews[j][0];
                String selectedName = itemViews[j][0].getText().toString();
                // Index 0 of the spec list matches view 0 because convert builds the views in
                // spec-list order.
                BigDecimal price = specs.get(j).getSpecList().get(0).getPrice();
                int tag = (int) textView.getTag();
                //刷新指定存储位置
                selectedIds[j] = tag;
                //刷新三个存储列表
                selectedTags.put(j, tag + "");
                selectedPrices.put(j, price);
                selectedNames[j] = selectedName;
            }
        }
        // Fires only when every group has a choice: with three groups, binding position 0 leaves
        // size 1 and sends nothing, and once positions 1 and 2 are bound the size is 3 and the
        // listener gets the full selection. A group with no options never gets an entry, so the
        // size never matches.
        if (selectedTags.size() == itemViews.length)
            listener.onSpecSelected(selectedTags, selectedNames, selectedPrices, goodsId);
        updateItemStyles();

    }

    /**
     * A view is painted as selected when its tag equals the id stored in selectedIds for its own
     * group; every other view is reset to the default text and background colours.
     */
    private void updateItemStyles() {
        for (int i = 0; i < itemViews.length; i++) {
            for (int j = 0; j < itemViews[i].length; j++) {
                // 遍历判断所有textView，判断现在被点击的是哪些。。
                String textValue = itemViews[i][j].getText().toString().trim();
                int tagValue = (int) itemViews[i][j].getTag();
                for (int k = 0; k < selectedIds.length; k++) {
                    if (tagValue == selectedIds[i]) {
                        itemViews[i][j].setTextColor(ContextCompat.getColor(context2, R.color.cffbc0d));
                        itemViews[i][j].setBackgroundColor(ContextCompat.getColor(context2, R.color.cfff3d2));
                    } else {
                        itemViews[i][j].setTextColor(ContextCompat.getColor(context2, R.color.c303133));
                        itemViews[i][j].setBackgroundColor(ContextCompat.getColor(context2, R.color.cf3f3f3));
                    }
                }
            }
        }
    }

    /**
     * 给View绑定事件
     */
    private void bindClickListeners() {
        // Each view gets a new ItemClickListener with code left at 0, replacing any listener set
        // before.
        for (int j = 0; j < itemViews.length; j++) {
            for (int k = 0; k < itemViews[j].length; k++) {
                itemViews[j][k].setOnClickListener(new ItemClickListener(j, k));
            }
        }
    }

    /**
     * clickCode is what updateStockAvailability passes to CodedItemClickListener.
     */
    public final int clickCode = 256;
    public final int focusCode = 257;

    /**
     * Holds a group index (row) and an option index (column); code is set only by the
     * three-argument constructor and onClick does not read it.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int code;
        public int row;
        public int column;

        public ItemClickListener(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public ItemClickListener(int code, int row, int column) {
            this.code = code;
            this.row = row;
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            selectedGroup = row;
            selectedItem = column;
            String selectedName = itemViews[row][column].getText().toString();
            int tag = (int) itemViews[row][column].getTag();
            // The price is taken from the same column of the spec list because the views are built
            // in that order.
            BigDecimal price = specs.get(row).getSpecList().get(column).getPrice();
            // The stores change only when the clicked id differs from the group's current id.
            for (int j = 0; j < selectedIds.length; j++) {
                if (row == j && tag != selectedIds[j]) {
                    selectedIds[row] = tag;
                    selectedTags.put(row, tag + "");
                    selectedPrices.put(row, price);
                    selectedNames[row] = selectedName;
                }
            }
            // The listener is notified and styles are repainted on every click, including a click
            // on the option already chosen.
            listener.onSpecSelected(selectedTags, selectedNames, selectedPrices, goodsId);
            updateItemStyles();
        }

    }


    public class ItemFocusListener implements View.OnFocusChangeListener {
        public int row;
        public int column;

        public ItemFocusListener(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // selectedTags holds ids as strings. The text colour changes only when that string is
            // empty or differs from the column index written as text, while the background always
            // switches between cffbc0d on focus and globalColor off focus.
            String selectedTag = selectedTags.get(row);
            if (hasFocus) {
                v.setBackgroundColor(ContextCompat.getColor(context2, R.color.cffbc0d));
                if (TextUtils.isEmpty(selectedTag))
                    ((TextView) v).setTextColor(ContextCompat.getColor(context2, R.color.c666260));
                else if (!selectedTag.equals(column + ""))
                    ((TextView) v).setTextColor(ContextCompat.getColor(context2, R.color.c666260));
            } else {
                v.setBackgroundColor(ContextCompat.getColor(context2, R.color.globalColor));
                if (TextUtils.isEmpty(selectedTag))
                    ((TextView) v).setTextColor(ContextCompat.getColor(context2, R.color.white));
                else if (!selectedTag.equals(column + ""))
                    ((TextView) v).setTextColor(ContextCompat.getColor(context2, R.color.white));
            }
        }

    }
}
