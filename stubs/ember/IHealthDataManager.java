/* Stand-in for the IDO watch SDK's IHealthDataManager (absent SDK): the per-device health-record store that glacier/HealthGpsManager implements. */
package ember;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public interface IHealthDataManager<T> {
    List<T> queryByYear(long dId, int year);

    List<T> queryByMonthDateRange(long dId, int year, int month);

    List<T> queryByConditions(long dId, WhereCondition condition, WhereCondition... wheres);

    void deleteByDay(long dId, int year, int month, int day);

    void insertOrUpdate(long dId, T dbInfo);

    List<T> queryByYearMonth(long dId, int year, int month);

    void update(long dId, T dbInfo);

    T queryByDay(long dId, int year, int month, int day);
}
