/* Stand-in for the IDO watch SDK's greenDAO session (absent SDK): holds the HealthGpsDao that BasePresenter hands out. */
package com.vallelia.ble.gps.database;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final HealthGpsDao healthGpsDao;

    public DaoSession(Database db) {
        super(db);
        HealthGpsDao.createTable(db, true);
        healthGpsDao = new HealthGpsDao(new DaoConfig(db, HealthGpsDao.class), this);
        registerDao(HealthGps.class, healthGpsDao);
    }

    public HealthGpsDao getHealthGpsDao() {
        return healthGpsDao;
    }
}
