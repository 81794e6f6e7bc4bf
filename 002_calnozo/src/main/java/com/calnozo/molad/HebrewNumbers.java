package com.calnozo.molad;

class HebrewNumbers {
		static int valueCountA = 1;
		static int valueCountB = 1;
		
		static final int[][] codeTables = {
			{28685, 18078, 2064, 24131, 2137, 7570, 2135, 2936},
			{30175, 21069, 2137, 7523, 153315, 131695}
		};
		
		static String formatDayCount(int day_count) {
			
			if ( day_count == 1 )
				return "יומ 1" ;
				
			return String.valueOf(day_count) + " " + "ימים" ; /* "יָמִים" plural of "יוֹם" */ 
		}
		
		private static char[] unitLetters = {
			'א', /* aleph */
			'ב', /* beth */
			'ג', /* guimel */
			'ד', /* daled */
			'ה', /* hei */
			'ו', /* vav */
			'ז', /* zain */
			'ח', /* heth */
			'ט', /* teth */
		};
			
		private static char[] tensLetters = {
			'י', /* yud */
			'כ', /* chaf(k) */
			'ל', /* lamed */
			'מ', /* meem (mim) */
			'נ', /* nuun (nun) */
			'ס', /* samech */
			'ע', /* hayin (ayin) */
			'פ', /* paf(p) */
			'צ', /* tzadik */
		};
	
		private static char[] hundredsLetters = {
			'ק', /* kuf (kof) */
			'ר', /* resh */
			'ש', /* shin */
			'ת', /* thav (tuff) */
		};

		private static String[] teenForms = {
				"טו",
				"טז",
		};
		
		private static String regularLetters =
			"כמנפצ" ; /* kaf, mem, nun, pe, tzadi */

		private static String finalLetters =
			"ךםןףץ" ; /* kaf, mem, nun, pe, tzadi */
			
		/**
		 * Returns null for n of 1,000,000 or more. Thousands are written only when show_thousands
		 * is set or the remainder is below 100. For example, 5784 gives "ה' תשפ"ד" with
		 * show_thousands and "תשפ"ד" without it.
		 */
		static String formatHebrewNumber(int n, boolean show_thousands) {
		
			String result = "";
			
			if ( n >= 1000000 )
				return null; /* Too large! */
			
			/* Process thousands */
			if ( n >= 1000 ) {
				
				int thousands = n / 1000 ;
				n = n % 1000 ;
				
				if ((show_thousands) || (n < 100)) {
					result = formatBelowThousand(thousands);
					
					/* Post processing on formatted thousands value */
					if ( n > 0 )
						result += " "; /* separator */ 
				}
			}
			
			/* Process hundreds, tens and units; 5000 has none */
			if ( n > 0 )
				result += formatBelowThousand(n);
			
			return result;
		}

		private static String formatBelowThousand(int n) {

			String result = "";
			
			/* Hundreds */
			int hundreds = n/ 100 ;
			if ( hundreds > 0 ) {
				
				int codes = hundredsLetters.length;
				// Hundreds above 400 are built from repeated tav, so 900 gives tav, tav, kuf.
				while ( hundreds > codes ) {

					/* Hundreds above 400 start with tav (400) */ 
					result += hundredsLetters[codes-1];
					hundreds -= codes;
				}
			
				result += hundredsLetters[hundreds-1] ;
				
				/* Discard hundreds from original number */
				n %= 100;
			}

			/* Tens */
			if ( n >= 15 && n <= 16 ) {
				
				/* 15 and 16 are written as 9+6 and 9+7 */
				result += teenForms[n-15];
				
			} else {
				
				if ( n >= 10 ) {
					result += tensLetters[(n/10)-1] ;
					
					/* Discard tens from original number */
					n %= 10;
					
				}
				
				/* Units */
				if ( n > 0 ) {
					result += unitLetters[n-1] ;
				}
			}
				
			/* Post processing on formatted value (ranges 1-999) */
			int len = result.length()-1; 
			// A single letter gets a geresh (5 gives "ה'"). Longer results get gershayim before
			// the last letter, which takes its final form: 740 gives "תש"ם".
			if ( len <= 0 ) {
				
				/* Single letter */
				result += '\''; /* geresh */
				
			} else {

				char c = result.charAt(len); /* last letter */
				int p = regularLetters.indexOf(c);
				if ( p >= 0 ) {
					c = finalLetters.charAt(p); /* convert to final form */
				}

				result = result.substring(0,len) + '"' + c; /* gershayim */
			}
			
			return result;
		}			
}
