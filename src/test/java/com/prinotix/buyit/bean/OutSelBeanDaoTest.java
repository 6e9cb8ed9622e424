package com.prinotix.buyit.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutSelBeanDaoTest {

    @Test
    public void cartRowsAreStoredAndReadBackPerShop() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "buyit.db")
                .getWritableDatabase();
        OutSelBeanDao dao = new DaoMaster(db).newSession().getOutSelBeanDao();
        dao.insert(new OutSelBean(null, 1L, 7L, 30L, "img", "Noodles", "Large", "12.00", "10.00", 2, "3,4", "1.00", "", 5));
        dao.insert(new OutSelBean(null, 1L, 8L, 31L, "img", "Tea", "", "5.00", "4.00", 1, "", "0.50", "2", 9));

        List<OutSelBean> rows = dao.queryBuilder().where(OutSelBeanDao.Properties.ShopId.eq(7L)).list();
        assertEquals(1, rows.size());
        OutSelBean row = rows.get(0);
        assertEquals("Noodles", row.getName());
        assertEquals(2, row.getQuantity());
        assertEquals("3,4", row.getSpecIds());
        assertEquals("1.00", row.getPackingFee());
        assertEquals(5, row.getStock());
        db.close();
    }
}
