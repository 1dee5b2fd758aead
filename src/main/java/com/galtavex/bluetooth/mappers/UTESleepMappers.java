/*
 * Builds nightly sleep summaries from watch sleep segments and reconciles them with stored nights.
 * Segments are grouped by night and each one is converted to an item. getTechnosSleepDatafromItems
 * then totals the converted items by type into the summary. updateWithExistingItems matches
 * summaries on the start time of their first segment, and updateSleepIdsOfItems links each
 * summary's items to the id in the same list position.
 */
package com.galtavex.bluetooth.mappers;

import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistory;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryItem;
import com.reactlibrary.dataStorage.models.entities.sleep.SleepHistoryWithItems;
import com.reactlibrary.helpers.DateHelpers;
import com.galtavex.bluetooth.mappers.intermediateClasses.ItemsInsertUpdate;
import com.yc.nadalsdk.bean.SleepData;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UTESleepMappers {
  public static List<SleepHistoryWithItems> convertUteSleepToTechnos(
    List<SleepData> uteSleepItems
  ) {
    // Segment types above 5 are dropped. groupingBy keeps input order inside each night, and that
    // order decides sleepDateStart further down.
    final Map<String, List<SleepData>> groupedByDay =
      uteSleepItems.stream()
        .filter(e -> e.getSleepType() <= 5)
        .collect(Collectors.groupingBy(e -> {
          // startTime is epoch seconds in the default zone. A 22:30 start is keyed to the
          // following date, while a 20:59 start keeps its own date.
          final LocalDateTime localDateTime = Instant.ofEpochSecond(e.getStartTime())
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime();

          // Si la hora es posterior a las 20h (a partir de las 21:00), el inicio del sueño
          // se registra el día siguiente
          return DateHelpers.formatDateOnlyISO(
            localDateTime.getHour() > 20 ?
              localDateTime.plusDays(1) : localDateTime
          );
        }));
    final List<SleepHistoryWithItems> allDaysHistories = new ArrayList<>();

    for (Map.Entry<String, List<SleepData>> groupedData : groupedByDay.entrySet()) {
      final String date = groupedData.getKey();
      final List<SleepData> itemsByDay = groupedData.getValue();
      final List<SleepHistoryItem> technosItemsByDay = new ArrayList<>();

      for (SleepData sleepData : itemsByDay) {
        technosItemsByDay.add(
          convertUteSleepItemToTechnos(sleepData)
        );
      }
      final SleepHistoryWithItems historyWithItems = new SleepHistoryWithItems();
      // Every night has at least one segment, so the summary can safely read the first item's
      // start.
      historyWithItems.sleepHistory = getTechnosSleepDatafromItems(technosItemsByDay, date);
      historyWithItems.items = technosItemsByDay;

      allDaysHistories.add(historyWithItems);
    }

    return allDaysHistories;
  }

  public static ItemsInsertUpdate<SleepHistoryWithItems> updateWithExistingItems(
    List<SleepHistoryWithItems> itemsFromSdk,
    List<SleepHistory> itemsFromDb
  ) {
    // Unlike the other mappers, a duplicate sleepDateStart in the database keeps the first row
    // instead of throwing.
    final Map<String, SleepHistory> map = itemsFromDb.stream()
      .collect(
        Collectors.toMap(
          e -> e.sleepDateStart,
          e -> e,
          (a, b) -> a
        )
      );
    final List<SleepHistoryWithItems> itemsToInsert = new ArrayList<>();
    final List<SleepHistoryWithItems> itemsToUpdate = new ArrayList<>();

    for (SleepHistoryWithItems sleepFromUte : itemsFromSdk) {
      // Matching is by exact start-time text, so a night whose first segment starts at a different
      // minute is treated as new.
      final SleepHistory lastDbSleep = map.get(sleepFromUte.sleepHistory.sleepDateStart);

      // No está en base de datos, lo insertamos
      if (lastDbSleep == null) {
        itemsToInsert.add(sleepFromUte);
      } else if (
        sleepFromUte.sleepHistory.totalSleepMinutes != lastDbSleep.totalSleepMinutes ||
          sleepFromUte.sleepHistory.lightSleepMinutes != lastDbSleep.lightSleepMinutes ||
          sleepFromUte.sleepHistory.deepSleepMinutes != lastDbSleep.deepSleepMinutes ||
          sleepFromUte.sleepHistory.remSleepMinutes != lastDbSleep.remSleepMinutes ||
          sleepFromUte.sleepHistory.awakeSleepMinutes != lastDbSleep.awakeSleepMinutes
      ) {
        // Ya está en base de datos, lo actualizamos
        lastDbSleep.totalSleepMinutes = sleepFromUte.sleepHistory.totalSleepMinutes;
        lastDbSleep.lightSleepMinutes = sleepFromUte.sleepHistory.lightSleepMinutes;
        lastDbSleep.deepSleepMinutes = sleepFromUte.sleepHistory.deepSleepMinutes;
        lastDbSleep.remSleepMinutes = sleepFromUte.sleepHistory.remSleepMinutes;
        lastDbSleep.awakeSleepMinutes = sleepFromUte.sleepHistory.awakeSleepMinutes;

        // The update wrapper pairs the stored summary, already changed in place, with the freshly
        // converted SDK items, whose idSleepHistory is not set here.
        SleepHistoryWithItems updateSleep = new SleepHistoryWithItems();
        updateSleep.sleepHistory = lastDbSleep;
        updateSleep.items = sleepFromUte.items;

        itemsToUpdate.add(
          updateSleep
        );
      }
    }

    return new ItemsInsertUpdate<>(
      itemsToInsert,
      itemsToUpdate
    );
  }

  /**
   * Asigna a los items de cada sueño el idSleepHistory correspondiente, emparejando cada sueño
   * con el id que ocupa la misma posición en idsToRelate.
   */
  public static void updateSleepIdsOfItems(
    List<SleepHistoryWithItems> technosItems,
    List<Long> idsToRelate
  ) {
    // Pairs by index only up to the shorter list, so extra summaries or ids are ignored. The ids
    // must be in the same order as technosItems.
    int pairCount = Math.min(technosItems.size(), idsToRelate.size());
    for (int i = 0; i < pairCount; i++) {
      final SleepHistoryWithItems technosSleep = technosItems.get(i);
      final long idToRelate = idsToRelate.get(i);

      for (SleepHistoryItem technosItem : technosSleep.items) {
        technosItem.idSleepHistory = idToRelate;
      }
    }
  }

  private static SleepHistoryItem convertUteSleepItemToTechnos(
    SleepData uteSleepItem
  ) {
    // sleepMinutes is taken from the SDK as given, and start and end are formatted to minute
    // precision in the default zone.
    final SleepHistoryItem technosSleepItem = new SleepHistoryItem();

    technosSleepItem.sleepMinutes = uteSleepItem.getSleepTime();
    technosSleepItem.startDate = Instant.ofEpochSecond(uteSleepItem.getStartTime())
      .atZone(ZoneId.systemDefault())
      .format(
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
      );
    technosSleepItem.endDate = Instant.ofEpochSecond(uteSleepItem.getEndTime())
      .atZone(ZoneId.systemDefault())
      .format(
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
      );
    // The type is converted per segment, so the summing switch below sees the converted codes, not
    // the SDK codes.
    technosSleepItem.sleepType = getTechnosSleepTypeFromUte(uteSleepItem.getSleepType());

    return technosSleepItem;
  }

  private static SleepHistory getTechnosSleepDatafromItems(
    List<SleepHistoryItem> technosItems,
    String date
  ) {
    final SleepHistory technosSleep = new SleepHistory();

    // sleepDateStart is the first item's start in input order, not necessarily the earliest start.
    technosSleep.sleepDateStart = technosItems.get(0).startDate;
    technosSleep.sleepDate = date;
    technosSleep.awrrStatus = 0;
    technosSleep.sleepScore = 0;
    technosSleep.breathQuality = 0;

    // Sumaremos las horas según el tipo de sueño
    technosSleep.totalSleepMinutes = 0;
    technosSleep.lightSleepMinutes = 0;
    technosSleep.deepSleepMinutes = 0;
    technosSleep.remSleepMinutes = 0;
    technosSleep.awakeSleepMinutes = 0;

    for (SleepHistoryItem technosItem : technosItems) {
      // Type 1 goes to awake minutes and is kept out of the total, while types 2 to 4 add to both
      // their own field and the total. So light 30, deep 20 and awake 5 give a total of 50.
      switch (technosItem.sleepType) {
        case 1:
          technosSleep.awakeSleepMinutes += technosItem.sleepMinutes;
          break;
        case 2:
          technosSleep.lightSleepMinutes += technosItem.sleepMinutes;
          technosSleep.totalSleepMinutes += technosItem.sleepMinutes;
          break;
        case 3:
          technosSleep.deepSleepMinutes += technosItem.sleepMinutes;
          technosSleep.totalSleepMinutes += technosItem.sleepMinutes;
          break;
        case 4:
          technosSleep.remSleepMinutes += technosItem.sleepMinutes;
          technosSleep.totalSleepMinutes += technosItem.sleepMinutes;
          break;
      }
    }

    return technosSleep;
  }

  /**
   * Convierte el tipo de sueño de UTE al de Technos: 1 -> 3, 3 -> 1, 4 -> 4; cualquier otro
   * tipo se cuenta como sueño ligero (2).
   */
  private static int getTechnosSleepTypeFromUte(int uteSleepType) {
    switch (uteSleepType) {
      case 1: return 3;
      case 3: return 1;
      case 4: return 4;
      default: return 2;
    }
  }
}
