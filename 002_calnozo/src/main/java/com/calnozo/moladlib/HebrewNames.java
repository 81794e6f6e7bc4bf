package com.calnozo.moladlib;

public class HebrewNames
{
    /**
     * Fourteen months, at index month number minus one, as in the trailing comments. Adar II comes
     * before Adar I.
     */
    static final String[] hebrewMonths = new String[]{
            "ניסן", // 1 - Nisan
            "אייר", // 2 - Iyar
            "סיון", // 3 - Sivan
            "תמוז", // 4 - Tammuz
            "אב", // 5 - Av
            "אלול", // 6 - Elul
            "תשרי", // 7 - Tishre
            "חשון", // 8 - Heshvan
            "כסלו", // 9 - Kislev
            "טבת", // 10 - Tevet
            "שבט", // 11 - Shevat
            "אדר", // 12 - Adar
            "אדר ב", // 13 - Adar II
            "אדר א", // 14 - Adar I
    };

    /**
     * Twelve months, at index month number minus one.
     */
    static final String[] gregorianMonths = new String[]{
            "ינואר", // 1 - January
            "פברואר", // 2 - February
            "מרץ", // 3 - March
            "אפריל", // 4 - April
            "מאי", // 5 - May
            "יוני", // 6 - June
            "יולי", // 7 - July
            "אוגוסט", // 8 - August
            "ספטמבר", // 9 - September
            "אוקטובר", // 10 - October
            "נובמבר", // 11 - November
            "דצמבר", // 12 - December
    };

    /**
     * Seven days, Sunday at index 0.
     */
    static final String[] weekdays = new String[]{
            "ראשון", // 1 - Sunday
            "שני", // 2 - Monday
            "שלישי", // 3 - Tuesday
            "רביעי", // 4 - Wednesday
            "חמישי", // 5 - Thursday
            "שישי", // 6 - Friday
            "שבת", // 7 - Saturday
    };

    /**
     * Holds the same names in the same order as weekdays.
     */
    static final String[] dayNames = new String[]{
            "ראשון", // Sunday
            "שני", // Monday
            "שלישי", // Tuesday
            "רביעי", // Wednesday
            "חמישי", // Thursday
            "שישי", // Friday
            "שבת", // Saturday
    };

    /**
     * Fifty-three portions in reading order, starting with Bereshit.
     */
    static final String[] parashaNames = new String[]{
            "בראשית", // Bereshit
            "נוח", // Noach
            "לך-לך", // Lech Lecha
            "ויירא", // Vayera
            "חיי שרה", // Chayei Sara
            "תולדות", // Toldot
            "ויצא", // Vayetze
            "וישלח", // Vayishlach
            "וישב", // Vayeshev
            "מקץ", // Mikeitz
            "ויגש", // Vayigash
            "ויחי", // Vayechi
            "שמות", // Shemot
            "וארא", // Vaera
            "בוא", // Bo
            "בשלח", // Beshalach
            "יתרו", // Yitro
            "משפטים", // Mishpatim
            "תרומה", // Terumah
            "תצוה", // Tetzaveh
            "כי תשא", // Ki Tisa
            "ויקהל", // Vayakhel
            "פקודי", // Pekudei
            "ויקרא", // Vayikra
            "צו", // Tzav
            "שמיני", // Shmini
            "תזריע", // Tazria
            "מצורע", // Metzora
            "אחרי מות", // Achrei Mot
            "קדושים", // Kedoshim
            "אמור", // Emor
            "בהר סיני", // Behar
            "בחוקותי", // Bechukotai
            "במדבר", // Bamidbar
            "נשוא", // Nasso
            "בהעלותך", // Beha'alotcha
            "שלח לך", // Sh'lach
            "קורח", // Korach
            "חוקת", // Chukat
            "בלק", // Balak
            "פנחס", // Pinchas
            "מטות", // Matot
            "מסעי", // Masei
            "דברים", // Devarim
            "ואתחנן", // Va'etchanan
            "עקב", // Eikev
            "ראה", // Re'eh
            "שופטים", // Shoftim
            "כי תצא", // Ki Teitzei
            "כי תבוא", // Ki Tavo
            "ניצבים", // Nitzavim
            "וילך", // Vayeilech
            "האזינו", // Ha'Azinu
    };

    /**
     * One row per holiday. The row index matches element 0 of altRules and defaultRules and the
     * position in flags. The array length is tableSize, so baseFlags needs at least as many
     * entries. Each row has two columns, chosen by describe's type argument of 0 or 1, and here
     * both columns match.
     */
    static final String[][] holidayNames = new String[][]{
            {"ראש חודש", // 0 - Rosh Chodesh
                    "ראש חודש", // 0 - Rosh Chodesh
            },
            {"תענית בכורות", // 1 - Ta'anit Bechorot
                    "תענית בכורות", // 1 - Ta'anit Bechorot
            },
            {"פסח", // 2 - Passover (Pesach)
                    "פסח", // 2 - Passover (Pesach)
            },
            {"יום השואה", // 3 - Holocaust Remembrance Day (Yom HaShoah)
                    "יום השואה", // 3 - Holocaust Remembrance Day (Yom HaShoah)
            },
            {"יום הזכרון", // 4 - Memorial Day (Yom Hazikaron)
                    "יום הזכרון", // 4 - Memorial Day (Yom Hazikaron)
            },
            {"יום העצמאות", // 5 - Independence Day (Yom Ha'atzma'ut)
                    "יום העצמאות", // 5 - Independence Day (Yom Ha'atzma'ut)
            },
            {"לג בעומר", // 6 - Lag B'Omer
                    "לג בעומר", // 6 - Lag B'Omer
            },
            {"יום ירושלים", // 7 - Jerusalem Day (Yom Yerushalayim)
                    "יום ירושלים", // 7 - Jerusalem Day (Yom Yerushalayim)
            },
            {"שבועות", // 8 - Shavuot
                    "שבועות", // 8 - Shavuot
            },
            {"יז בתמוז", // 9 - 17 Tammuz
                    "יז בתמוז", // 9 - 17 Tammuz
            },
            {"תשעה באב", // 10 - 9 Av (Tisha B'Av)
                    "תשעה באב", // 10 - 9 Av (Tisha B'Av)
            },
            {"ט'ו באב", // 11 - 15 Av
                    "ט'ו באב", // 11 - 15 Av
            },
            {"ראש השנה", // 12 - Rosh Hashanah
                    "ראש השנה", // 12 - Rosh Hashanah
            },
            {"צום גדליה", // 13 - Tzom Gedalia
                    "צום גדליה", // 13 - Tzom Gedalia
            },
            {"יום כיפור", // 14 - Yom Kippur
                    "יום כיפור", // 14 - Yom Kippur
            },
            {"סוכות", // 15 - Sukkot
                    "סוכות", // 15 - Sukkot
            },
            {"הושענא רבה", // 16 - Hoshana Raba
                    "הושענא רבה", // 16 - Hoshana Raba
            },
            {"שמיני עצרת", // 17 - Shmini Atzeret
                    "שמיני עצרת", // 17 - Shmini Atzeret
            },
            {"שמחת תורה", // 18 - Simchat Torah
                    "שמחת תורה", // 18 - Simchat Torah
            },
            {"חנוכה", // 19 - Chanukah
                    "חנוכה", // 19 - Chanukah
            },
            {"עשרה בטבת", // 20 - Asara B'Tevet
                    "עשרה בטבת", // 20 - Asara B'Tevet
            },
            {"ט'ו בשבט", // 21 - Tu BiShvat
                    "ט'ו בשבט", // 21 - Tu BiShvat
            },
            {"תענית אסתר", // 22 - Ta'anit Esther
                    "תענית אסתר", // 22 - Ta'anit Esther
            },
            {"פורים", // 23 - Purim
                    "פורים", // 23 - Purim
            },
            {"שושן פורים", // 24 - Shushan Purim
                    "שושן פורים", // 24 - Shushan Purim
            },
    };

    /**
     * Five names paired by position with the five shabbatOffsetsDefault. findShabbat reads
     * names[i] for offsets[i], so the two arrays must stay the same length and order.
     */
    static final String[] specialShabbatNames = new String[]{
            "שקלים", // Shabbat Shekalim
            "זכור", // Shabbat Zachor
            "פרה", // Shabbat Parah
            "החודש", // Shabbat HaHodesh
            "הגדול", // Shabbat HaGadol
    };

    /**
     * Paired by position with shabbatOffsetsFour {0, 7}.
     */
    static final String[] haftarahNames = new String[]{
            "חזון", // Shabbat Chazon
            "נחמו", // Shabbat Nachamu
    };

    /**
     * A single name matching the single value in shabbatOffsetsSix.
     */
    static final String[] shuvaName = new String[]{
            "שובה", // Shabbat Shuva
    };

    /**
     * Index 0 is appended to a leap-year holiday entry and index 1 to a leap-year eve entry. Both
     * hold the same text.
     */
    public static final String[] smallSuffix = new String[]{
            " קטן",
            " קטן",
    };
}
