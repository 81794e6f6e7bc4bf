/*
 * Fixed name tables read by index: months, weekdays, Torah portions, holidays and special Shabbat
 * readings. HebrewCalendar2 reads holidayNames and the reading arrays by position, so their order
 * must stay aligned with its rule and offset tables.
 */
package com.calnozo.moladlib;

public class HebrewNames {
    static final String[] hebrewMonths;
    static final String[] gregorianMonths;
    static final String[] weekdays;
    static final String[] dayNames;
    static final String[] parashaNames;
    static final String[][] holidayNames;
    static final String[] specialReadingNames;
    static final String[] haftarahNames;
    static final String[] shabbatNames;
    public static final String[] leapSuffixes;

    static {
        // Fourteen names. Index 0 is Nissan and 6 is Tishri, which fits rule row 12, Rosh
        // HaShanah, on day 1 of month 6. Indexes 12 and 13 are two Adar forms.
        hebrewMonths = new String[] { "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul", "Tishri", "Cheshvan", "Kislev", "Tevet", "Shevat", "Adar", "AdarB", "AdarA" };
        gregorianMonths = new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
        weekdays = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
        // Parallel to weekdays, except that index 6 is named Shabbat instead of a numbered day.
        dayNames = new String[] { "Yom 1", "Yom 2", "Yom 3", "Yom 4", "Yom 5", "Yom 6", "Shabbat" };
        parashaNames = new String[] { "Bereshit", "Noach", "Lech-Lecha", "Vayera", "Chayei Sara", "Toldot", "Vayetzei", "Vayishlach", "Vayeshev", "Miketz", "Vayigash", "Vayechi", "Shemot", "Vaera", "Bo", "Beshalach", "Yitro", "Mishpatim", "Terumah", "Tetzaveh", "Ki Tisa", "Vayakhel", "Pekudei", "Vayikra", "Tzav", "Shmini", "Tazria", "Metzora", "Achrei Mot", "Kedoshim", "Emor", "Behar", "Bechukotai", "Bamidbar", "Nasso", "Beha'alotcha", "Sh'lach", "Korach", "Chukat", "Balak", "Pinchas", "Matot", "Masei", "Devarim", "Vaetchanan", "Eikev", "Re'eh", "Shoftim", "Ki Teitzei", "Ki Tavo", "Nitzavim", "Vayeilech", "Ha'Azinu" };
        // One row per rule name index, full name first and short name second. holidayName's column
        // argument picks the spelling, and the row count sets eventCount.
        holidayNames = new String[][] { { "Rosh Chod.", "Rosh" }, { "Ta'annit Bechorot", "T'nit Bechrt" }, { "Pesach", "Pesach" }, { "Yom HaShoah", "Y.HaShoah" }, { "Yom HaZikaron", "Y.Zikaron" }, { "Yom HaAtzmaut", "Y.Atzmaut" }, { "LaG BaOmer", "LaG BaOmer" }, { "Yom Yerushalaim", "Y.Yerush'm" }, { "Shavuot", "Shavuot" }, { "Shiva Asar B'Tammuz", "17 b'Tammuz" }, { "Tisha b'Av", "Tisha b'Av" }, { "T\"U b'Av", "T\"U b'Av" }, { "Rosh HaShanah", "Rsh Shanah" }, { "Tzom Gedaliah", "Tzm Gdliah" }, { "Yom Kippur", "Yom Kippur" }, { "Sukkot", "Sukkot" }, { "Hoshanah Rabah", "Hshnah Rbah" }, { "Shmini Atzeret", "Shmini Atz't" }, { "Simchat Torah", "Smch'Torah" }, { "Chanukah", "Chanukah" }, { "Asarah b'Tevet", "10 b'Tevet" }, { "T\"U b'Shevat", "T\"U b'Shevat" }, { "Ta'annit Esther", "T'nit Esther" }, { "Purim", "Purim" }, { "Shushah Purim", "Shshah Purim" } };
        // Five names, one per shabbatOffsetsDefault window in the same order. haftarahNames and
        // shabbatNames pair with the month 4 and month 6 offsets in the same way.
        specialReadingNames = new String[] { "Shekalim", "Zahor", "Parah", "HaChodesh", "HaGadol" };
        haftarahNames = new String[] { "Hazon", "Nachamu" };
        shabbatNames = new String[] { "Shuva" };
        // Full and short forms, in the same column order as holidayNames.
        leapSuffixes = new String[] { " Katan", " Ktn" };
    }
}
