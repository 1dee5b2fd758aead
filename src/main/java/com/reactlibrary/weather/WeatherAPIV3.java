package com.reactlibrary.weather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Groups weather condition codes by display category through list membership. final fixes only the
 * list references, so add() or remove() changes the grouping for every caller. Codes such as 9,
 * 10, 16, 27, 28 and 40 are in no list, so callers need their own fallback.
 */
public class WeatherAPIV3 {

  public static final List<Integer> ListWeatherAPIV3Clear = new ArrayList<Integer>(Arrays.asList(
    // Ensolarado
    1, // Ensolarado.
    2, // Maioritariamente Ensolarado.
    3 // Parcialmente Ensolarado.
  ));

  public static final List<Integer> ListWeatherAPIV3Cloudy = new ArrayList<Integer>(Arrays.asList(
    // Nublado
    4, // Intervalos de Nuvens
    7 // Nublado.
  ));

  public static final List<Integer> ListWeatherAPIV3OvercastSky = new ArrayList<Integer>(Arrays.asList(
    6, // Nuvens Escuras.
    8 // Encoberto.
  ));

  public static final List<Integer> ListWeatherAPIV3Rain = new ArrayList<Integer>(Arrays.asList(
    // Chuva
    14, // Pancadas de Chuva.
    17, // Tempestades.
    18, // Rajadas de Chuva.
    26, // Granizo.
    41, // Chuva Conge ladas.
    42 // Chuva Forte Congeladas.
  ));

  public static final List<Integer> ListWeatherAPIV3RainStorm = new ArrayList<Integer>(Arrays.asList(
    // Tempestade
    15 // Relâmpagos.
  ));

  public static final List<Integer> ListWeatherAPIV3Shower = new ArrayList<Integer>(Arrays.asList(
    // CHUVEIROS
     12, // Aguaceiros.
     13, // Aguaceiros Leves.
     39 // Aguaceiros Esparsosd
  ));

  public static final List<Integer> ListWeatherAPIV3Snow = new ArrayList<Integer>(Arrays.asList(
    19, // Chuviscos.
    20, // Nevoeiros.
    21, // Nevoeiros com Chuviscos.
    22, // Neve.
    23, // Neve Moderada.
    24, // Neve Forte.
    25, // Neve a Queimar a Roupa.
    43, // Aguaceiros Gelados.
    44 // Aguaceiros Fortes Gelados.
  ));

  public static final List<Integer> ListWeatherAPIV3Sleet = new ArrayList<Integer>(Arrays.asList(
    29 // Aguaceiros de Neve.
  ));

  public static final List<Integer> ListWeatherAPIV3ClearNight = new ArrayList<Integer>(Arrays.asList(
    33, // Ensolarado (Noite)
    34 // Maioritiariamente Ensolarado (Noite)
  ));

  /**
   * Code 7 is in both this list and the Cloudy list. A lookup that checks several lists gets
   * whichever of the two it checks first.
   */
  public static final List<Integer> ListWeatherAPIV3CloudyNight = new ArrayList<Integer>(Arrays.asList(
    // Nuvens Nocturnas (As imagens a noite ficarão mais escuras)
    7,
    35, // Parcialmente Ensolarado (Noite)
    36,
    38 // Nublado (Noite)
  ));

  public static final List<Integer> ListWeatherAPIV3Hot = new ArrayList<Integer>(Arrays.asList(
    // Tempo Quente.
    30 // Calor.
  ));

  public static final List<Integer> ListWeatherAPIV3Cold = new ArrayList<Integer>(Arrays.asList(
    // Tempo Frio.
    31 // Frio.
  ));

  public static final List<Integer> ListWeatherAPIV3Breeze = new ArrayList<Integer>(Arrays.asList(
    // Ventoso.
    32 // Ventoso.
  ));

  public static final List<Integer> ListWeatherAPIV3Haze = new ArrayList<Integer>(Arrays.asList(
    // Outros.
    5, // Nevoeiro.
    11, // Nevoeiro Gelado.
    37 // Bruma
  ));
}
