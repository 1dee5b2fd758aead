/* Stand-in for the IDO watch SDK's BasePresenter (absent SDK): the SDK's greenDAO session (its own database file) and month bounds. */
package com.vallelia.ble.data.manage.presenter.base;

import android.content.Context;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.gps.database.DaoSession;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.Calendar;
import java.util.Date;

public class BasePresenter {
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Context context = BLEManager.getApplication();
            daoSession = new DaoSession(new StandardDatabase(context.openOrCreateDatabase("ido_sdk.db", Context.MODE_PRIVATE, null)));
        }
        return daoSession;
    }

    /** The first millisecond of the month (month 1..12). */
    public Date getMonthStartDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getTime();
    }

    /** The last millisecond of the month (month 1..12). */
    public Date getMonthEndDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
