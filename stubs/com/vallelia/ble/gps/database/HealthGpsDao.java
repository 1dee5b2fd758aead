/* Stand-in for the IDO watch SDK's HealthGpsDao (absent SDK): the greenDAO DAO of HealthGps, in greenDAO's generated form. */
package com.vallelia.ble.gps.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

public class HealthGpsDao extends AbstractDao<HealthGps, Long> {

    public static class Properties {
        public static final Property HealthGpsId = new Property(0, Long.class, "healthGpsId", true, "_id");
        public static final Property DId = new Property(1, long.class, "dId", false, "D_ID");
        public static final Property Year = new Property(2, int.class, "year", false, "YEAR");
        public static final Property Month = new Property(3, int.class, "month", false, "MONTH");
        public static final Property Day = new Property(4, int.class, "day", false, "DAY");
        public static final Property Date = new Property(5, Date.class, "date", false, "DATE");
    }

    public HealthGpsDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HEALTH_GPS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"D_ID\" INTEGER NOT NULL,\"YEAR\" INTEGER NOT NULL,\"MONTH\" INTEGER NOT NULL,\"DAY\" INTEGER NOT NULL,\"DATE\" INTEGER);");
    }

    @Override
    protected HealthGps readEntity(Cursor cursor, int offset) {
        HealthGps entity = new HealthGps();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, HealthGps entity, int offset) {
        entity.setHealthGpsId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDId(cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, HealthGps entity) {
        stmt.clearBindings();
        if (entity.getHealthGpsId() != null) stmt.bindLong(1, entity.getHealthGpsId());
        stmt.bindLong(2, entity.getDId());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        if (entity.getDate() != null) stmt.bindLong(6, entity.getDate().getTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HealthGps entity) {
        stmt.clearBindings();
        if (entity.getHealthGpsId() != null) stmt.bindLong(1, entity.getHealthGpsId());
        stmt.bindLong(2, entity.getDId());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        if (entity.getDate() != null) stmt.bindLong(6, entity.getDate().getTime());
    }

    @Override
    protected Long updateKeyAfterInsert(HealthGps entity, long rowId) {
        entity.setHealthGpsId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(HealthGps entity) {
        return entity == null ? null : entity.getHealthGpsId();
    }

    @Override
    protected boolean hasKey(HealthGps entity) {
        return entity.getHealthGpsId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
