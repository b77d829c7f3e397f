package com.selravo.wjz.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill DAO's save(): a bill whose id the app set before insert is written, and saved again it is updated. */
@RunWith(RobolectricTestRunner.class)
public class UserBillDbDaoTest {

    @Test
    public void saveInsertsANewBillAndUpdatesAStoredOne() {
        UserBillDbDao dao = MyApplication.getInstance().getDaoSession().getUserBillDbDao();
        UserBillDb bill = new UserBillDb();
        bill.setId(AppUtil.generateUniqueId());
        bill.setCash(18);
        dao.save(bill);
        dao.detachAll();
        assertNotNull(dao.load(bill.getId()));

        bill.setCash(20);
        dao.save(bill);
        dao.detachAll();
        assertEquals(1, dao.count());
        assertEquals(20, dao.load(bill.getId()).getCash(), 0.001);
    }
}
