/*
 * Holds a fixed table of countries and flattens it into a list of ContentValues rows for an
 * index-grouped country list. Each table row carries a Korean name, an English name, a dialing
 * code, a group label and a two-letter code. buildCountryList walks the table in order and appends
 * one country row per table row. Before the first country of each run that shares a group label,
 * it inserts a header row. Callers get a single flat list in which header rows (type 1) and
 * country rows (type 0) are interleaved in display order.
 */
package com.syrara.frontier.utility;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Final class with only static members and no state that changes; every call reads the same table.
 */
public final class CountryCodes
{
    /**
     * Each inner array has six columns: Korean name, English name, dialing code, group label,
     * two-letter code and a number. The groups follow the order that buildCountryList depends on.
     * The first 14 rows form the leading group, and the rest run through Korean initial consonants
     * from ㄱ to ㅎ. Rows in the same group must stay next to each other: if a group's rows were
     * split apart, the list would show a second header for that group. Countries in the leading
     * group appear again in their consonant group, so each of them yields two country rows. The
     * dialing codes are kept as strings, including compound forms such as "+1+809".
     */
    private static String[][] countryData =
        {
            {"대한민국",	"Korea",	"+82",		"주요국",	"KR"	,	"0"},
            {"미국",		"U. S. A",	"+1",		"주요국",	"US"	,	"58"},
            {"중국",		"China",	"+86",		"주요국",	"CN"	,	"142"},
            {"일본",		"Japan",	"+81",		"주요국",	"JP"	,	"138"},
            {"호주",		"Austrailia","+61",		"주요국",	"AU"	,	"187"},
            {"캐나다",		"Canada",	"+1",		"주요국",	"CA"	,	"151"},
            {"영국",		"United Kingdom","+44",	"주요국",	"GB"	,	"120"},
            {"프랑스",		"France",	"+33",		"주요국",	"FR"	,	"182"},
            {"독일",		"Germany",	"+49",		"주요국",	"DE"	,	"29"},
            {"러시아",		"Russia",	"+7",		"주요국",	"RU"	,	"32"},
            {"홍콩",		"Hong Kong","+852",		"주요국",	"HK"	,	"188"},
            {"싱가폴",		"Singapore","+65",		"주요국",	"SG"	,	"100"},
            {"대만",		"Taiwan",	"+886",		"주요국",	"TW"	,	"25"},
            {"이탈리아",	"Italy",	"+39",		"주요국",	"IT"	,	"135"},

            {"가나",		"Ghana",	"+233",		"ㄱ",		"GH",		"1"},
            {"가이아나",	"Guyana",	"+592",		"ㄱ",		"GY",		"2"},
            {"감비아",		"Gambia",	"+220",		"ㄱ",		"GM",		"3"},
            {"과델루프",	"Guadeloupe","+590",	"ㄱ",		"GP",		"4"},
            {"과테말라",	"Guatemala","+502",		"ㄱ",		"GT",		"5"},
            {"괌",			"Guam",		"+671",		"ㄱ",		"GU",		"6"},
            {"그라나다",	"Grenada",	"+1+809",	"ㄱ",		"GD",		"7"},
            {"그루지아",	"Georgia",	"+995",		"ㄱ",		"GE",		"8"},
            {"그리스",		"Greece",	"+30",		"ㄱ",		"GR",		"9"},
            {"그린랜드",	"Greenland","+299",		"ㄱ",		"GL",		"10"},
            {"기니아비쏘",	"Guinea Biss","+245",	"ㄱ",		"GW",		"11"},

            {"나미비아",	"Namibia",	"+264",		"ㄴ",		"NA",		"12"},
            {"나우루",		"Nauru",	"+674",		"ㄴ",		"NR",		"13"},
            {"나이지리아",	"Nigeria",	"+234",		"ㄴ",		"NG",		"14"},
            {"남아프리카공화국","South Africa","+27",	"ㄴ",		"ZA",		"15"},
            {"네덜란드령안틸레스","Netherlands Antilles","+599","ㄴ","AN",		"16"},
            {"네델란드",	"Netherlands","+31",	"ㄴ",		"NL",		"17"},
            {"네팔",		"Nepal",	"+977",		"ㄴ",		"NP",		"18"},
            {"노르웨이",	"Norway",	"+47",		"ㄴ",		"NO",		"19"},
            {"뉴질랜드",	"New Zealand","+64",	"ㄴ",		"NZ",		"20"},
            {"뉴칼레도니아","New Caledonia","+687",	"ㄴ",		"NC",		"21"},
            {"니우에",		"Niue",		"+683",		"ㄴ",		"NU",		"22"},
            {"니제르",		"Niger",	"+227",		"ㄴ",		"NE",		"23"},
            {"니카라과",	"Nicaragua","+505",		"ㄴ",		"NI",		"24"},

            {"대만",		"Taiwan",	"+886",		"ㄷ",		"TW",		"25"},
            {"덴마크",		"Denmauk",	"+45",		"ㄷ",		"DK",		"26"},
            {"도미니카",	"Dominica Is.","+1+809","ㄷ",		"DM",		"27"},
            {"도미니카공화국","Dominican Rep.","+1+809","ㄷ",	"DO",		"28"},
            {"독일",		"Germany",	"+49",		"ㄷ",		"DE",		"29"},

            {"라이베리아",	"Liberia",	"+231",		"ㄹ",		"LR",		"30"},
            {"라트비아",	"Latvia",	"+371",		"ㄹ",		"LV",		"31"},
            {"러시아",		"Russia",	"+7",		"ㄹ",		"RU",		"32"},
            {"레바논",		"Lebanon",	"+961",		"ㄹ",		"LB",		"33"},
            {"레위니옹",	"Reunion Is.","+262",	"ㄹ",		"RE",		"34"},
            {"루마니아",	"Romania",	"+40",		"ㄹ",		"RO",		"35"},
            {"룩셈부르크",	"Luxembourg","+352",	"ㄹ",		"LU",		"36"},
            {"르완다",		"Rwanda",	"+250",		"ㄹ",		"RW",		"37"},
            {"리비아",		"Libya",	"+218",		"ㄹ",		"LY",		"38"},
            {"리투아니아",	"Lithuania","+370",		"ㄹ",		"LT",		"39"},
            {"리히텐슈타인","Liechtenstein","+423",	"ㄹ",		"LI",		"40"},

            {"마샬군도",	"Marshall Is.","+692",	"ㅁ",		"MH",		"41"},
            {"마요뜨",		"Mayotte Is.","+269",	"ㅁ",		"YT",		"42"},
            {"마이크로네시아","Micronesia","+691",	"ㅁ",		"FM",		"43"},
            {"마카오",		"Macao",	"+853",		"ㅁ",		"MO",		"44"},
            {"마케도니아",	"Macedonia","+389",		"ㅁ",		"MK",		"45"},
            {"마티니끄",	"Martinique","+596",	"ㅁ",		"MQ",		"46"},
            {"말리",		"Mali",		"+223",		"ㅁ",		"ML",		"47"},
            {"말타",		"Malta",	"+356",		"ㅁ",		"MT",		"48"},
            {"멕시코",		"Mexico",	"+52",		"ㅁ",		"MX",		"49"},
            {"모나코",		"Monaco",	"+377",		"ㅁ",		"MC",		"50"},
            {"모로코",		"Morocco",	"+212",		"ㅁ",		"MA",		"51"},
            {"모리타니아",	"Mauritania.","+222",	"ㅁ",		"MR",		"52"},
            {"모잠비크",	"Mozambique","+258",	"ㅁ",		"MZ",		"53"},
            {"몬테세라트",	"Montserrat.","+1+664",	"ㅁ",		"MS",		"54"},
            {"몰도바",		"Moldova",	"+373",		"ㅁ",		"MD",		"55"},
            {"몰디브",		"Maldives",	"+960",		"ㅁ",		"MV",		"56"},
            {"몽골",		"Mongolia",	"+976",		"ㅁ",		"MN",		"57"},
            {"미국",		"U. S. A",	"+1",		"ㅁ",		"US",		"58"},
            {"미얀마",		"Myanmar",	"+95",		"ㅁ",		"MM",		"59"},

            {"바누아루",	"Vanuatu",	"+678",		"ㅂ",		"VU",		"60"},
            {"바레인",		"Bahrain",	"+973",		"ㅂ",		"BH",		"61"},
            {"바베이도스",	"Barbados",	"+1",		"ㅂ",		"BB",		"62"},
            {"바티칸",		"Vatican City","+379",	"ㅂ",		"VA",		"63"},
            {"바하마",		"Bahamas",	"+1+242",	"ㅂ",		"BS",		"64"},
            {"방글라데시",	"Bangladesh","+880",	"ㅂ",		"BD",		"65"},
            {"버뮤다",		"Bermuda",	"+1+441",	"ㅂ",		"BM",		"66"},
            {"베네주엘라",	"Venezuela","+58",		"ㅂ",		"VE",		"67"},
            {"베넹",		"Benin",	"+229",		"ㅂ",		"BJ",		"68"},
            {"베트남",		"Vietnam",	"+84",		"ㅂ",		"VN",		"69"},
            {"벨기에",		"Belgium",	"+32",		"ㅂ",		"BE",		"70"},
            {"벨리제",		"Belize",	"+501",		"ㅂ",		"BZ",		"71"},
            {"보스니아",	"Bosnia",	"+387",		"ㅂ",		"BA",		"72"},
            {"보츠와나",	"Botswana",	"+267",		"ㅂ",		"BW",		"73"},
            {"볼리비아",	"Bolivia",	"+591",		"ㅂ",		"BO",		"74"},
            {"부탄",		"Bhutan",	"+975",		"ㅂ",		"BT",		"75"},
            {"불가리아",	"Bulgaria",	"+359",		"ㅂ",		"BG",		"76"},

            {"사우디아라비아","Saudi Arabia","+966",	"ㅅ",		"SA",		"77"},
            {"사이프러스",	"Cyprus",	"+357",		"ㅅ",		"CY",		"78"},
            {"산마리노",	"San Marino","+378",	"ㅅ",		"SM",		"79"},
            {"상토메프린시페","Sao Tome & Principe","+239","ㅅ","ST",		"80"},
            {"세네갈",		"Senegal",	"+221",		"ㅅ",		"SN",		"81"},
            {"세이쉘",		"Seychelles","+248",	"ㅅ",		"SC",		"82"},
            {"세인트루시아","St. Lucia","+1+758",	"ㅅ",		"LC",		"83"},
            {"세인트빈센트","St. Vincint",	"+1+809","ㅅ",	"VC",		"84"},
            {"세인트키츠",	"St. Kitts & Nevis","+1+809","ㅅ","KN",		"85"},
            {"세인트헬레나","St. Helean","+290",	"ㅅ",		"SH",		"86"},
            {"소말리아",	"Somalia",	"+252",		"ㅅ",		"SO",		"87"},
            {"솔로몬섬",	"Solomon Is.","+677",	"ㅅ",		"SB",		"88"},
            {"수단",		"Sudan",	"+249",		"ㅅ",		"SD",		"89"},
            {"수리남",		"Suriname",	"+597",		"ㅅ",		"SR",		"90"},
            {"스로베니아",	"Slovenia",	"+386",		"ㅅ",		"SI",		"91"},
            {"스리랑카",	"Sri. Lanka",	"+94",	"ㅅ",		"LK",		"92"},
            {"스와질랜드",	"Swaziland","+268",		"ㅅ",		"SZ",		"93"},
            {"스웨덴",		"Sweden",	"+46",		"ㅅ",		"SE",		"94"},
            {"스위스",		"Switzerland","+41",	"ㅅ",		"CH",		"95"},
            {"스페인",		"Spain",	"+34",		"ㅅ",		"ES",		"96"},
            {"슬로바키아",	"Slovakia",	"+421",		"ㅅ",		"SK",		"97"},
            {"시리아",		"Syria",	"+963",		"ㅅ",		"SY",		"98"},
            {"시에라리온",	"Sierra Leone","+232",	"ㅅ",		"SL",		"99"},
            {"싱가폴",		"Singapore","+65",		"ㅅ",		"SG",		"100"},

            {"쌍피에르미켈론",	"St. Pierre & Miqelon","+508","ㅆ","PM",		"101"},

            {"아랍에미리트공화국",	"U. A. E.","+971","ㅇ",		"AE",		"102"},
            {"아루바",		"Aruba",	"+297",		"ㅇ",		"AW",		"103"},
            {"아르메니아",	"Armenia",	"+374",		"ㅇ",		"AM",		"104"},
            {"아메리칸사모아","American Samoa","+684","ㅇ",		"AS",		"105"},
            {"아이슬랜드",	"Iceland",	"+354",		"ㅇ",		"IS",		"106"},
            {"아이티",		"Haiti",	"+509",		"ㅇ",		"HT",		"107"},
            {"아일랜드",	"Ireland",	"+353",		"ㅇ",		"IE",		"108"},
            {"아제르바이잔","Azerbaijan","+994",	"ㅇ",		"AZ",		"109"},
            {"안귈라",		"Anguilla",	"+1+809",	"ㅇ",		"AI",		"110"},
            {"안도라",		"Andorra",	"+376",		"ㅇ",		"AD",		"111"},
            {"안티구아",	"Antigua",	"+1+809",	"ㅇ",		"AG",		"112"},
            {"알바니아",	"Albania",	"+355",		"ㅇ",		"AL",		"113"},
            {"알제리아",	"Algeria",	"+213",		"ㅇ",		"DZ",		"114"},
            {"앙골라",		"Angola",	"+244",		"ㅇ",		"AO",		"115"},
            {"에리트리아",	"Eritrea",	"+291",		"ㅇ",		"ER",		"116"},
            {"에스토니아",	"Estonia",	"+372",		"ㅇ",		"EE",		"117"},
            {"에콰도르",	"Ecuador",	"+593",		"ㅇ",		"EC",		"118"},
            {"엘살바도르",	"El Salvador","+503",	"ㅇ",		"SV",		"119"},
            {"영국",		"United Kingdom","+44",	"ㅇ",		"GB",		"120"},
            {"오만",		"Oman",		"+968",		"ㅇ",		"OM",		"121"},
            {"오스트리아",	"Austria",	"+43",		"ㅇ",		"AT",		"122"},
            {"온두라스",	"Honduras",	"+504",		"ㅇ",		"HN",		"123"},
            {"요르단",		"Jordan",	"+962",		"ㅇ",		"JO",		"124"},
            {"우간다",		"Uganda",	"+256",		"ㅇ",		"UG",		"125"},
            {"우즈베키스탄","Uzbekistan","+998",	"ㅇ",		"UZ",		"126"},
            {"우크라이나",	"Ukraine",	"+380",		"ㅇ",		"UA",		"127"},
            {"웰리스푸투나","Wallis & Futuna","+681","ㅇ",		"WF",		"128"},
            {"유고",		"Yugo",		"+381",		"ㅇ",		"YU",		"129"},
            {"이디오피아",	"Ethiopia",	"+251",		"ㅇ",		"ET",		"130"},
            {"이라크",		"Iraq",		"+964",		"ㅇ",		"IQ",		"131"},
            {"이란",		"Iran",		"+98",		"ㅇ",		"IR",		"132"},
            {"이스라엘",	"Israel",	"+972",		"ㅇ",		"IL",		"133"},
            {"이집트",		"Egypt",	"+20",		"ㅇ",		"EG",		"134"},
            {"이탈리아",	"Italy",	"+39",		"ㅇ",		"IT",		"135"},
            {"인도",		"India",	"+91",		"ㅇ",		"IN",		"136"},
            {"인도네시아",	"Indonesia","+62",		"ㅇ",		"ID",		"137"},
            {"일본",		"Japan",	"+81",		"ㅇ",		"JP",		"138"},

            {"자이레",		"Zaire",	"+243",		"ㅈ",		"ZR",		"139"},
            {"잠비아",		"Zambia",	"+260",		"ㅈ",		"ZM",		"140"},
            {"적도기니아",	"Equatorial Guinea","+240",	"ㅈ","GQ",		"141"},
            {"중국",		"China",	"+86",		"ㅈ",		"CN",		"142"},
            {"중앙아프리카공화국","Central African Rep.","+236","ㅈ","CF",		"143"},
            {"지부티",		"Djibouti",	"+253",		"ㅈ",		"DJ",		"144"},
            {"지브롤터",	"Gibraltar","+350",		"ㅈ",		"GI",		"145"},
            {"짐바브웨",	"Zimbabwe",	"+263",		"ㅈ",		"ZW",		"146"},

            {"챠드",		"Chad Rep.","+235",		"ㅊ",		"TD",		"147"},
            {"카메룬",		"Cameroon",	"+237",		"ㅋ",		"CM",		"148"},
            {"카자흐스탄",	"Kazakhstan","+7",	"ㅋ",		"KZ",		"149"},
            {"캄보디아",	"Cambodia",	"+855",		"ㅋ",		"KH",		"150"},
            {"캐나다",		"Canada",	"+1",		"ㅋ",		"CA",		"151"},
            {"케냐",		"Kenya",	"+254",		"ㅋ",		"KE",		"152"},
            {"케이만제도",	"Cayman Is.","+1+345",	"ㅋ",		"KY",		"153"},
            {"코스타리카",	"Costa Rica","+506",	"ㅋ",		"CR",		"154"},
            {"콜롬비아",	"Colombia",	"+57",		"ㅋ",		"CO",		"155"},
            {"콩고",		"Congo Rep.","+242",		"ㅋ",		"CD",		"156"},
            {"쿠바",		"Cuba",		"+53",		"ㅋ",		"CU",		"157"},
            {"쿠웨이트",	"Kuwait",	"+965",		"ㅋ",		"KW",		"158"},
            {"쿡제도",		"Cook Is.",	"+682",		"ㅋ",		"CK",		"159"},
            {"크로아티아",	"Croatia",	"+385",		"ㅋ",		"HR",		"160"},
            {"크리스마스제도","Christmas Is.","+61","ㅋ",		"CX",		"161"},
            {"키르기즈스탄","Kyrgyzstan","+996",	"ㅋ",		"KG",		"162"},
            {"키리바티",	"Kiribati",	"+686",		"ㅋ",		"KI",		"163"},

            {"타지키스탄",	"Tajikistan",	"+992",	"ㅌ",		"TJ",		"164"},
            {"탄자니아",	"Tanzania",	"+255",		"ㅌ",		"TZ",		"165"},
            {"태국",		"Thailand",	"+66",		"ㅌ",		"TH",		"166"},
            {"터스케이코스제도","Turks & Caicos Is.","+1+809","ㅌ","TC",		"167"},
            {"트르크메니스탄","Turkmenistan","+993","ㅌ","TM",		"168"},
            {"터키",		"Turkey",	"+90",		"ㅌ",		"TR",		"169"},
            {"토고",		"Togo",		"+228",		"ㅌ",		"TG",		"170"},
            {"통가",		"Tonga Is.",		"+676","ㅌ",		"TO",		"171"},
            {"투발루",		"Tuvalu",	"+688",		"ㅌ",		"TV",		"172"},
            {"트리니다드토바고","Trinidad Tobago","+1+809","ㅌ","TT",		"173"},

            {"파나마",		"Panama",	"+507",		"ㅍ",		"PA",		"174"},
            {"파라과이",	"Paraguay",	"+595",		"ㅍ",		"PY",		"175"},
            {"파키스탄",	"Pakistan",	"+92",		"ㅍ",		"PK",		"176"},
            {"파푸아뉴기니","Papua New Guinea",	"+675","ㅍ",		"PG",		"177"},
            {"포르투칼",	"Portugal",	"+351",		"ㅍ",		"PT",		"178"},
            {"포클랜드섬",	"Falkland Is.",	"+500",	"ㅍ",		"FK",		"179"},
            {"폴란드",		"Poland",	"+48",		"ㅍ",		"PL",		"180"},
            {"푸네르토리코","Puerto Rico","+1+787",	"ㅍ",		"PR",		"181"},
            {"프랑스",		"France",	"+33",		"ㅍ",		"FR",		"182"},
            {"프앙스령기아나","French Guiana","+594","ㅍ",		"GF",		"183"},
            {"핀란드",		"Finland",	"+358",		"ㅍ",		"FI",		"184"},
            {"필리핀",		"Philippines","+63",	"ㅍ",		"PH",		"185"},

            {"헝가리",		"Hungary",	"+36",		"ㅎ",		"HU",		"186"},
            {"호주",		"Austrailia","+61",		"ㅎ",		"AU",		"187"},
            {"홍콩",		"Hong Kong","+852",		"ㅎ",		"HK",		"188"},
        };

    /**
     * Appends to the list it is given and never clears it, so a second call on the same list adds
     * the whole sequence again. The parameter is a raw ArrayList, and every element added is a
     * ContentValues with the keys type, Name, GCode, indexer and NCode. With the table as shown,
     * one call adds 218 entries: 202 country rows plus 16 headers, one for the leading group and
     * one for each of the 15 consonant groups.
     */
    public static void buildCountryList(ArrayList list) {
        // Starting from an empty label forces a header before the very first row, since no group
        // label in the table is empty.
        String oldIndexer = "";
        // Iterates in table order; this order is the display order, and header placement depends
        // on it.
        for (int i = 0; i < countryData.length; i++) {
            // Only columns 0, 2, 3 and 4 are read here: the Korean name, dialing code, group label
            // and two-letter code. The English name and the trailing number are not put into any
            // row.
            String cName = countryData[i][0];
            String gCode = countryData[i][2];
            String indexer = countryData[i][3];
            // The NCode key receives the two-letter code from column 4, not the number in column
            // 5.
            String nCode = countryData[i][4];

            // a header row (type 1) starts each new index group
            if (!oldIndexer.equals(indexer)) {
                // Header row: the group label goes into both Name and indexer, and GCode and NCode
                // are empty strings. A consumer can therefore tell headers apart by type alone or
                // by their empty codes.
                ContentValues values = new ContentValues();
                // A type of 1 marks a header and 0 marks a country; these are the only two values
                // this method writes.
                values.put("type", 1);
                values.put("Name", indexer);
                values.put("GCode", "");
                values.put("indexer", indexer);
                values.put("NCode", "");
                list.add(values);
                // Updating the remembered label here means the next header appears only when the
                // label changes. For example, rows 0 to 13 all share the leading label, so they
                // get one header. At row 14 the label becomes ㄱ, which adds a new header before
                // Ghana.
                oldIndexer = indexer;
            }

            // A fresh ContentValues is created for every country, so each list element is a
            // separate object that can be changed without affecting the others. The country row
            // also carries its group label in indexer, which lets a consumer relate it to the
            // header above it without looking back through the list.
            ContentValues values = new ContentValues();
            values.put("type", 0);
            values.put("Name", cName);
            values.put("GCode", gCode);
            values.put("indexer", indexer);
            values.put("NCode", nCode);
            list.add(values);
        }
    }
}
