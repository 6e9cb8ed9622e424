/*
 * List entity that always reports item type 0 to a multi-type adapter.
 */
package com.prinotix.buyit.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EvaluateBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
