/*
 * Plain JUnit tests of the unit converters' static convert methods, run without Android. The first
 * test pairs each converter's unit list with its convert function and checks every unit against
 * itself and against an unknown target. The second checks single factors, the affine temperature
 * scales and NumberBase, which converts strings.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConvertersTest {

    /**
     * Matches the shared (from, value, to) signature, so each converter's static convert can be
     * stored by method reference.
     */
    interface Conversion {
        double convert(String from, double value, String to);
    }

    @Test
    public void everyListedUnitHasItsFactorAndUnknownUnitsGiveZero() {
        // A LinkedHashMap keeps the listed order, so failures come up converter by converter. Its
        // array keys compare by identity, so each getUnits call is its own entry.
        Map<String[], Conversion> converters = new LinkedHashMap<>();
        converters.put(Acceleration.getUnits(), Acceleration::convert);
        converters.put(Angle.getUnits(), Angle::convert);
        converters.put(Area.getUnits(), Area::convert);
        converters.put(Current.getUnits(), Current::convert);
        converters.put(DigitalStorage.getUnits(), DigitalStorage::convert);
        converters.put(Energy.getUnits(), Energy::convert);
        converters.put(Force.getUnits(), Force::convert);
        converters.put(FuelEconomy.getUnits(), FuelEconomy::convert);
        converters.put(Length.getUnits(), Length::convert);
        converters.put(Mass.getUnits(), Mass::convert);
        converters.put(PowerConverter.getUnits(), PowerConverter::convert);
        converters.put(PressureConverter.getUnits(), PressureConverter::convert);
        converters.put(SpeedConverter.getUnits(), SpeedConverter::convert);
        converters.put(TemperatureConverter.getUnits(), TemperatureConverter::convert);
        converters.put(TimeConverter.getUnits(), TimeConverter::convert);
        converters.put(VolumeConverter.getUnits(), VolumeConverter::convert);
        for (Map.Entry<String[], Conversion> converter : converters.entrySet()) {
            // Each converter must offer at least three units.
            assertTrue(converter.getKey().length >= 3);
            for (String unit : converter.getKey()) {
                // A unit converted to itself must return 7.5 within 1e-9, and converting to
                // "Unknown" must return exactly 0. The unit's name is the failure message.
                assertEquals(unit, 7.5, converter.getValue().convert(unit, 7.5, unit), 1e-9);
                assertEquals(unit, 0, converter.getValue().convert(unit, 7.5, "Unknown"), 0);
            }
        }
    }

    @Test
    public void conversionsFollowTheirFactors() {
        assertEquals(0.3048, Length.convert("Foot", 1, "Meter"), 1e-12);
        assertEquals(1.609344, Length.convert("Mile", 1, "Kilometer"), 1e-12);
        assertEquals(10000, Area.convert("Hectare", 1, "SquareMeter"), 1e-9);
        assertEquals(8192, DigitalStorage.convert("Kilobytes", 1, "Bits"), 0);
        assertEquals(0.001, Current.convert("Milliampere", 1, "Ampere"), 1e-15);
        assertEquals(3600, Energy.convert("Kilowatt-hr", 1, "KiloJoule"), 1e-9);
        assertEquals(1.609344, FuelEconomy.convert("Miles/Liter", 1, "Kilometer/Liter"), 1e-12);
        // Liters per distance is an inverse unit: 5 Liter/100 km is 100 / 5 = 20 km per liter. 20
        // km per liter is 12.4274 miles per liter, and 100 / 12.4274 = 8.04672 liters per 100
        // miles.
        assertEquals(20, FuelEconomy.convert("Liter/100 km", 5, "Kilometer/Liter"), 1e-12);
        assertEquals(8.04672, FuelEconomy.convert("Kilometer/Liter", 20, "Liter/100 miles"), 1e-12);
        assertEquals(9.80665, Acceleration.convert("Gravity", 1, "Meter/Second squared"), 1e-12);
        assertEquals(24, TimeConverter.convert("Day", 1, "Hours"), 1e-12);
        assertEquals(101325, PressureConverter.convert("Atmosphere", 1, "Pascal"), 1e-9);
        assertEquals(9.80665, Force.convert("Kilogram force", 1, "Newton"), 1e-12);
        assertEquals(2240, Force.convert("Ton Force(long)", 1, "Pound force"), 1e-9);
        assertEquals(60, Angle.convert("Minute", 1, "Second"), 1e-12);
        assertEquals(1000, Mass.convert("Kilogram", 1, "Gram"), 1e-9);
        assertEquals(1000, VolumeConverter.convert("Liter", 1, "Milliliter"), 1e-9);
        assertEquals(12, SpeedConverter.convert("Feet/s", 1, "Inch/s"), 1e-12);
        // The per-time speed units divide by their period: 3600 m/h and 60 m/min are both 1 m/s.
        assertEquals(1, SpeedConverter.convert("Meter/h", 3600, "Meter/s"), 1e-9);
        assertEquals(1, SpeedConverter.convert("Meter/min", 60, "Meter/s"), 1e-9);
        assertEquals(1000, PowerConverter.convert("Kilowatt", 1, "Watt"), 1e-9);
        // Compared only within 1e-3, against a rounded expected value.
        assertEquals(293.071, PowerConverter.convert("mbh", 1, "Watt"), 1e-3);
        // These scales are offset as well as scaled: 100 Celsius is 212 Fahrenheit, 0 Delisle
        // ((100 - 100) x 3/2) and 33 Newton (100 x 33/100), and -40 is the same in Fahrenheit and
        // Celsius.
        assertEquals(212, TemperatureConverter.convert("Celsius", 100, "Fahrenheit"), 1e-9);
        assertEquals(0, TemperatureConverter.convert("Celsius", 100, "Delisle"), 1e-9);
        assertEquals(33, TemperatureConverter.convert("Celsius", 100, "Newton"), 1e-9);
        assertEquals(-40, TemperatureConverter.convert("Fahrenheit", -40, "Celsius"), 1e-9);

        // NumberBase takes and returns strings and uses the unit names as they stand. A fraction
        // is cut off ("12.7" gives "12"), a digit not valid in the source base ("2" in Binary)
        // gives "0", and an unknown target gives an empty string.
        assertEquals(4, NumberBase.getUnits().length);
        assertEquals("1010", NumberBase.convert("Deciaml", "10", "Binary"));
        assertEquals("255", NumberBase.convert("Hex", "ff", "Deciaml"));
        assertEquals("17", NumberBase.convert("Binary", "1111", "Octal"));
        assertEquals("2047", NumberBase.convert("Binary", "11111111111", "Deciaml"));
        assertEquals("12", NumberBase.convert("Deciaml", "12.7", "Deciaml"));
        assertEquals("0", NumberBase.convert("Binary", "102", "Deciaml"));
        assertEquals("", NumberBase.convert("Deciaml", "5", "Unknown"));
    }
}
