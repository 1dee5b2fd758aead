/*
 * Converts watch blood-oxygen readings into oxygenation history entries and filters out those
 * already stored, matching on the ISO date string. Only new readings are returned, and stored ones
 * are never updated here.
 */
package com.galtavex.bluetooth.mappers;

import com.reactlibrary.dataStorage.models.entities.oxygenation.OxygenationHistory;
import com.reactlibrary.helpers.DateHelpers;
import com.yc.nadalsdk.bean.FitnessOxygenData;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UTESpo2Mappers {
  public static List<OxygenationHistory> convertUteSpo2ItemsToTechnos(
    List<FitnessOxygenData> uteSpo2Items
  ) {
    final List<OxygenationHistory> spo2Oxygenation = new ArrayList<>();
    for(FitnessOxygenData data: uteSpo2Items) {
      final OxygenationHistory history = new OxygenationHistory();
      history.value = data.getOxygenValue();
      // calendarTime must match yyyy-MM-dd HH:mm. Unlike the activity mapper, a bad value is not
      // skipped, and the DateTimeParseException aborts the whole conversion.
      history.date = DateHelpers.formatDateISO(
        LocalDateTime.parse(
          data.getCalendarTime(),
          DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        )
      );
      spo2Oxygenation.add(history);
    }
    return spo2Oxygenation;
  }

  /**
   * Devuelve las Spo2 que no existen en base de datos.
   */
  public static List<OxygenationHistory> getNewSpo2(
    List<OxygenationHistory> uteSpo2AsItems,
    List<OxygenationHistory> technosSpo2FromDb
  ) {
    // Stored dates must be unique, since toMap throws IllegalStateException on a duplicate key.
    final Map<String, OxygenationHistory> map = technosSpo2FromDb.stream()
      .collect(Collectors.toMap(e -> e.date, e -> e));
    final List<OxygenationHistory> newSpo2 = new ArrayList<>();

    for (OxygenationHistory spo2Oxygenation : uteSpo2AsItems) {
      // No está en base de datos, lo insertamos en la lista de nuevos
      if (!map.containsKey(spo2Oxygenation.date)) {
        newSpo2.add(spo2Oxygenation);
      }
    }

    return newSpo2;
  }
}
