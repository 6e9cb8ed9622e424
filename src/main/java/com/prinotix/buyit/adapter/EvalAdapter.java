/*
 * Picks a row layout for each EvaluateBean by its item type: type 0 inflates item_eval_txt and
 * type 1 inflates item_eval_pic.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.EvaluateBean;

import java.util.List;

public class EvalAdapter extends BaseMultiItemQuickAdapter<EvaluateBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, EvaluateBean item) {

    }

    public EvalAdapter(List<EvaluateBean> data, Context context) {
        super(data);
        // Item types come from EvaluateBean's getItemType, so each bean must report 0 or 1 to
        // match a layout registered here.
        addItemType(0, R.layout.item_eval_txt);
        addItemType(1, R.layout.item_eval_pic);

        this.context = context;
    }
}
