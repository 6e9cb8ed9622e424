/*
 * Every call fetches the DAO from the shared session. findOne matches shop, product and spec
 * string exactly. queryByShop returns every row for one shop. The three writers insert a row,
 * insert or replace by key, or delete a batch in one transaction.
 */
package app.helper;

import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.OutSelBean;
import com.prinotix.buyit.bean.OutSelBeanDao;

import java.util.List;

/**
 * The takeout cart: one OutSelBean row per shop, product and spec choice, in the greenDAO session
 * that BaseApplication opens.
 */
public class OutSelDbUtils {

    public static OutSelBeanDao getDao() {
        return BaseApplication.daoSession.getOutSelBeanDao();
    }

    // 按店铺、商品和规格查找一行，没有时为 null
    public static OutSelBean findOne(long shopId, long id, String specIds) {
        // limit(1) keeps unique() from throwing when several rows match; the first row found is
        // returned.
        return getDao().queryBuilder()
                .where(OutSelBeanDao.Properties.ShopId.eq(shopId),
                        OutSelBeanDao.Properties.Id.eq(id),
                        OutSelBeanDao.Properties.SpecIds.eq(specIds))
                .limit(1)
                .unique();
    }

    public static List<OutSelBean> queryByShop(long shopId) {
        return getDao().queryBuilder().where(OutSelBeanDao.Properties.ShopId.eq(shopId)).list();
    }

    public static void saveOrReplace(OutSelBean bean) {
        getDao().insertOrReplace(bean);
    }

    public static void insertBean(OutSelBean bean) {
        // A plain insert fails when a row with the same key exists; saveOrReplace overwrites that
        // row instead.
        getDao().insert(bean);
    }

    public static void deleteBeans(List<OutSelBean> beans) {
        // All listed rows are deleted in one transaction, so either all of them go or none do.
        getDao().deleteInTx(beans);
    }
}
